/*
 * A RelativeLayout overlay that turns PK messages into on-screen state for both sides of a PK
 * round. updataePKingState branches on the message's scene number and sends each message to one
 * handler: countdown then VS then status at the start, status and progress during the round,
 * seats, buff effects, the game-over badges, punishment, and the next-round dialog. Round data
 * that outlives one message (the pking flag, requester, responder, end timestamp) lives in the
 * PKHelper singleton, and this view reads it back later. viewerPK rebuilds status, progress,
 * punishment and seat state from an McuInfoBean snapshot by building messages itself and calling
 * the same handlers directly.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.bean.mcu.McuInfoBean;
import com.dalvevio.bean.mcu.McuPK;
import com.dalvevio.image.glide.SourceWrapper;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.DensityUtil;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.netty.client.bean.pk.PKAnimate;
import com.dalvevio.bean.mcu.McuPK.PKUserInfo;
import com.dalvevio.netty.client.bean.pk.PkBuff;
import com.dalvevio.netty.client.bean.pk.PkGameOver;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.R;
import com.dalvevio.pk.dialog.PKAgainDialog;

import java.util.List;

/**
 * Every child reference below is filled by initView, and each is null-checked before use, so a
 * layout missing an id leaves that part of the overlay inert rather than crashing.
 */
public class PKVideoView extends RelativeLayout {


    /**
     * Shown only to PK participants at round start; hidden again when its count finishes or when
     * the start count is zero.
     */
    private PKCountDownView pk_video_countdown;
    private PKStatusView pkStatusView;
    /**
     * Sits between the countdown and the status view; its close callback is what brings the status
     * view back.
     */
    private PKVSView pkvsView;
    private PKProcessView pkProcessView;
    private PKSeatView pkSeatView;
    private View pk_area;
    // pk 特殊礼物光效播放
    private PKBufImageView pk_buf_effect;
    // pk 特殊礼物头像播放
    private PKBufSmallImageView pk_buf_left;
    /**
     * The left and right small buff views are shown together for buffs but only the left one for
     * animate messages.
     */
    private PKBufSmallImageView pk_buf_right;
    // pk 结束状态
    private ImageView pk_over_left, pk_over_right,pk_over_left_punish, pk_over_right_punish;

    /**
     * Overwritten by every non-null message before the scene branch and read at tap time, so a tap
     * broadcasts the latest value, or 0 if no message has arrived yet.
     */
    private long otherUserId = 0;
    /**
     * Non-null from nextTip until a scene -1 or 1 message closes it and nulls it; hiddenAllView
     * only dismisses it and keeps the reference.
     */
    private PKAgainDialog pkAgainDialog = null;

    /**
     * All four constructors end in initView, so the view is inflated and bound whichever way the
     * framework creates it.
     */
    public PKVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view; the
        // findViewById calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.pk_video_view, this, true);


        pk_video_countdown = findViewById(R.id.pk_video_countdown);

        pkStatusView = findViewById(R.id.pk_video_status);
        // Status, progress and seat views are forced visible on creation; the countdown and VS
        // views keep whatever visibility the layout gives them.
        pkStatusView.setVisibility(VISIBLE);

        pkvsView = findViewById(R.id.pk_video_vs);

        pkProcessView = findViewById(R.id.pk_video_progress);
        pkProcessView.setVisibility(VISIBLE);

        pkSeatView = findViewById(R.id.pk_video_seat);
        pkSeatView.setVisibility(VISIBLE);

        pk_buf_effect = findViewById(R.id.pk_buf_effect);
        pk_buf_left = findViewById(R.id.pk_buf_left);
        pk_buf_right = findViewById(R.id.pk_buf_right);

        pk_over_left = findViewById(R.id.pk_over_left);
        pk_over_right = findViewById(R.id.pk_over_right);
        pk_over_left_punish = findViewById(R.id.pk_over_left_punish);
        pk_over_right_punish = findViewById(R.id.pk_over_right_punish);

        pk_area = findViewById(R.id.pk_video_area);
        // A tap on the PK area sends a local broadcast with action NEXTPLAY and the opposing user
        // id as the otherUserId extra.
        pk_area.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("PK--->", "pk_area.setOnClickListener---" + otherUserId);
                Intent intent = new Intent();
                intent.setAction("NEXTPLAY");
                intent.putExtra("otherUserId", otherUserId);
                // The application context from AppMaster picks the LocalBroadcastManager instance,
                // so receivers registered against the app context get it no matter where this view
                // lives.
                LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext()).sendBroadcast(intent);
            }
        });
    }

    /**
     * Hides only the buff overlays and the four game-over badges and dismisses the dialog;
     * countdown, VS, status, progress and seat views are left as they are.
     */
    public void hiddenAllView() {
        if (pk_buf_effect != null) {
            pk_buf_effect.setVisibility(GONE);
        }
        if (pk_buf_left != null) {
            pk_buf_left.setVisibility(GONE);
        }
        if (pk_buf_right != null) {
            pk_buf_right.setVisibility(GONE);
        }
        if (pk_over_left != null) {
            pk_over_left.setVisibility(GONE);
        }
        if (pk_over_right != null) {
            pk_over_right.setVisibility(GONE);
        }
        if (pk_over_left_punish != null) {
            pk_over_left_punish.setVisibility(GONE);
        }
        if (pk_over_right_punish != null) {
            pk_over_right_punish.setVisibility(GONE);
        }

        if (pkAgainDialog != null) {
            if (pkAgainDialog.isShowing()) {
                pkAgainDialog.dismiss();
            }
        }
    }


    /**
     * Hides the three buff views; animations already started with fill-after are not cancelled
     * here.
     */
    private void clearBufPk() {
        if (pk_buf_effect != null) {
            pk_buf_effect.setVisibility(GONE);
        }
        if (pk_buf_left != null) {
            pk_buf_left.setVisibility(GONE);
        }
        if (pk_buf_right != null) {
            pk_buf_right.setVisibility(GONE);
        }
    }


    /**
     * Any non-null message makes this view visible, sets the pking flag and replaces otherUserId
     * before branching, so even an exit message sets pking true briefly. Scene values outside -1
     * to 8 get only these side effects.
     */
    public void updataePKingState(final PKIngMessage pkIngMessage) {

        if (pkIngMessage == null) {
            return;
        }

        this.setVisibility(VISIBLE);

        PKHelper.getInstance().setPking(true);
        otherUserId = pkIngMessage.getPkUserId();
        Log.e("PK--->", pkIngMessage.getScene() + "---" + otherUserId);

        if (pkIngMessage.getScene() == -1) {
            //退出PK
            PKHelper.getInstance().setPking(false);
            // Exit tears down every PK overlay, closes and drops the dialog, hides the status view
            // and only then tells the status listener the PK is over.
            clearOverPk();
            clearBufPk();
            if (pkAgainDialog != null) {
                pkAgainDialog.closeAgainDialog();
                pkAgainDialog = null;
            }
            if (pkStatusView != null) {
                pkStatusView.setVisibility(GONE);
            }

            if (PKHelper.getInstance().getPkStatusListener() != null) {
                PKHelper.getInstance().getPkStatusListener().pkOver();
            }
        } else if (pkIngMessage.getScene() == 0) {
            //PK结束
            pkOver(pkIngMessage);
        } else if (pkIngMessage.getScene() == 1) {
            //开始PK
            clearOverPk();
            // A new round clears leftover buff views along with the game-over badges cleared just
            // above, and drops any next-round dialog, so nothing from the previous round stays on
            // screen.
            clearBufPk();
            if (pkAgainDialog != null) {
                pkAgainDialog.closeAgainDialog();
                pkAgainDialog = null;
            }
            if (pkStatusView != null) {
                pkStatusView.setVisibility(GONE);
            }

            // The invite listener is called before the new requester, responder and end timestamp
            // are stored below.
            if (PKHelper.getInstance().getPkInviteListener() != null) {
                PKHelper.getInstance().getPkInviteListener().startPK();
            }
            PKHelper.getInstance().setPkRequester(pkIngMessage.getRequester());
            PKHelper.getInstance().setPkResponder(pkIngMessage.getResponder());
            PKHelper.getInstance().setPkEndTimestamp(pkIngMessage.getPkEndTimestamp());

            // isPker is asked only after the requester and responder are stored. Participants get
            // the countdown, which leads on to VS; everyone else goes straight to VS.
            if (PKHelper.getInstance().isPker()) {
                showCountDown(pkIngMessage);
            } else {

                // Hidden in case a countdown from an earlier message is still visible on a
                // non-participant's screen.
                if (pk_video_countdown != null) {
                    pk_video_countdown.setVisibility(GONE);
                }

                showVS(pkIngMessage);
            }
        } else if (pkIngMessage.getScene() == 2) {
            //PK打赏时
            updatePKSeat(pkIngMessage);
        } else if (pkIngMessage.getScene() == 3) {
            //PK进行时
            PKHelper.getInstance().setPkRequester(pkIngMessage.getRequester());
            // Each in-progress message refreshes the shared requester, responder and end timestamp
            // before the status and progress views redraw from the same message.
            PKHelper.getInstance().setPkResponder(pkIngMessage.getResponder());
            PKHelper.getInstance().setPkEndTimestamp(pkIngMessage.getPkEndTimestamp());


            if (pkStatusView != null) {
                pkStatusView.viewerStatusView(pkIngMessage);
            }

            updateProgress(pkIngMessage);
        } else if (pkIngMessage.getScene() == 4) {
            //PK 主播发起停止
            PKHelper.getInstance().setPkEndTimestamp(pkIngMessage.getPkEndTimestamp());
            // Only participants see a toast; the user id in the message, turned into a string, is
            // compared with the anchor to choose between the "you stopped" and "your friend
            // stopped" text.
            if (PKHelper.getInstance().isPker()) {
                if (PKHelper.getInstance().isAnchor("" + pkIngMessage.getUserId())) {
                    ToastUtil.show(getContext(), "你已中止了本场PK");
                } else {
                    ToastUtil.show(getContext(), "好友已中止了本场PK");
                }
            }
        } else if (pkIngMessage.getScene() == 5) {
            //PK 使用buf
            clearOverPk();
            // A buff clears the game-over badges but not earlier buff views, which the new buff
            // may then replace.
            showBuf(pkIngMessage);
        } else if (pkIngMessage.getScene() == 6) {
            // Hides the plain result badges and shows the punish badges, whose drawables pkOver
            // set to the same result. Then punish shows the punished status if a punish end time
            // is present.
            punishOverPk();
            //PK 惩罚
            punish(pkIngMessage);
        } else if (pkIngMessage.getScene() == 7) {
            //PK 下一轮
            if (PKHelper.getInstance().isPker()) {
                // The next-round dialog is offered only to participants.
                nextTip(pkIngMessage);
            }
        } else if (pkIngMessage.getScene() == 8) {
            //PK 动画消息
            showAnimate(pkIngMessage);
        }
    }


    /**
     * Runs the countdown for startCounts ticks and shows VS with the same message when it
     * completes. A start count of 0 just hides the countdown and returns, so VS is not shown from
     * this path.
     */
    private void showCountDown(final PKIngMessage pkIngMessage) {

        if (pkIngMessage == null) {
            return;
        }

        int startCounts = pkIngMessage.getStartCounts();

        if (startCounts == 0) {
            if (pk_video_countdown != null) {
                pk_video_countdown.setVisibility(GONE);
            }
            return;
        }

        if (pkStatusView != null) {
            // The status view is hidden for the length of the countdown; showVS's close callback
            // brings it back.
            pkStatusView.setVisibility(GONE);
        }

        if (pk_video_countdown != null) {
            pk_video_countdown.setVisibility(VISIBLE);
            pk_video_countdown.startCountDown(startCounts, new PKCountDownView.OnCountDownListener() {
                @Override
                public void onCountDownCompleteListener() {
                    if (pk_video_countdown != null) {
                        pk_video_countdown.setVisibility(GONE);
                    }

                    showVS(pkIngMessage);
                }
            });
        }
    }

    /**
     * isPunished is false when VS closes and true only from punish.
     */
    private void showStatus(final PKIngMessage pkIngMessage, boolean isPunished) {
        if (pkStatusView != null) {
            pkStatusView.setVisibility(VISIBLE);
            pkStatusView.updatePkStatus(pkIngMessage, isPunished);
        }
    }

    /**
     * VS replaces the status view while it plays. When PKVSView calls closeVS, the VS view is
     * hidden and reset and the status view is redrawn from the captured message as not punished.
     */
    private void showVS(final PKIngMessage pkIngMessage) {
        if (pkStatusView != null) {
            pkStatusView.setVisibility(GONE);
        }
        if (pkvsView != null) {
            pkvsView.setVisibility(VISIBLE);
            pkvsView.updatePkVsState(pkIngMessage, new PKVSView.PKVSListener() {
                @Override
                public void closeVS() {
                    if (pkvsView != null) {
                        pkvsView.setVisibility(GONE);
                        pkvsView.hiddenAllView();
                    }

                    if (pkStatusView != null) {
                        pkStatusView.setVisibility(VISIBLE);
                    }

                    showStatus(pkIngMessage, false);
                }
            });
        }
    }

    /**
     * Builds the asset path from the buff type, e.g. type 3 gives
     * SourceWrapper.assets("pk_3.webp"). Effect type 1 shows the user's icon on both side views at
     * once. Effect type 2 plays the large effect first, and its close callback slides in both side
     * views. Other effect types show nothing.
     */
    private void showBuf(PKIngMessage pkIngMessage) {
        if (pkIngMessage == null) {
            return;
        }

        PkBuff pkBuff = pkIngMessage.getBuff();

        if (pkBuff == null) {
            return;
        }

        String bufPath = SourceWrapper.assets("pk_" + pkBuff.getType() + ".webp");

        PKUserInfo userInfo = pkIngMessage.getUserInfo();
        // Stays empty when the message has no user info, so the views still get a non-null icon
        // string.
        String userIcon = "";

        if (userInfo != null) {
            userIcon = userInfo.getUserIcon();
        }


        if (pkBuff.getEffectType() == 1) {
            // Checks the wrapped asset path, not the raw type, before showing anything.
            if (pk_buf_left != null && !TextUtils.isEmpty(bufPath)) {
                pk_buf_left.setVisibility(VISIBLE);
                pk_buf_left.show(userIcon, bufPath);
            }
            if (pk_buf_right != null && !TextUtils.isEmpty(bufPath)) {
                pk_buf_right.setVisibility(VISIBLE);
                pk_buf_right.show(userIcon, bufPath);
            }
        } else if (pkBuff.getEffectType() == 2) {
            bufEffectHandler(userIcon, bufPath);
        }
    }

    /**
     * Uses the same pk_<type>.webp path scheme as showBuf. Effect type 1 shows only the left side
     * view. For effect type 2, bufEffectHandler's show (with its slide-in callback) runs first,
     * then the effect view is shown again with the same icon and path and no listener.
     */
    private void showAnimate(PKIngMessage pkIngMessage) {
        if (pkIngMessage == null) {
            return;
        }

        PKAnimate pkAnimate = pkIngMessage.getAnimate();

        if (pkAnimate == null) {
            return;
        }

        String bufPath = SourceWrapper.assets("pk_" + pkAnimate.getType() + ".webp");

        PKUserInfo userInfo = pkIngMessage.getUserInfo();
        String userIcon = "";

        if (userInfo != null) {
            userIcon = userInfo.getUserIcon();
        }

        if (pkAnimate.getEffectType() == 1) {

            if (pk_buf_left != null && !TextUtils.isEmpty(bufPath)) {
                pk_buf_left.setVisibility(VISIBLE);
                pk_buf_left.show(userIcon, bufPath);
            }
        } else if (pkAnimate.getEffectType() == 2) {
            bufEffectHandler(userIcon, bufPath);
            if (pk_buf_effect != null && !TextUtils.isEmpty(bufPath)) {
                pk_buf_effect.setVisibility(VISIBLE);
                pk_buf_effect.show(userIcon, bufPath, null);
            }
        }
    }

    /**
     * Makes the progress bar visible and hands the whole message to it; there is no null check
     * here, unlike most other handlers.
     */
    private void updateProgress(PKIngMessage selfPKState) {
        if (pkProcessView != null) {
            pkProcessView.setVisibility(VISIBLE);
            pkProcessView.updateProgress(selfPKState);
        }
    }

    /**
     * Used both for scene 2 messages and for the seat message viewerPK builds.
     */
    private void updatePKSeat(final PKIngMessage pkUserState) {
        if (pkUserState == null) {
            return;
        }
        if (pkSeatView != null) {
            pkSeatView.setVisibility(VISIBLE);
            pkSeatView.updateSeatState(pkUserState);
        }
    }

    /**
     * Game-over state 0 shows "equal" on both sides, 1 shows left winner and right loser, and -1
     * the reverse. Any other value leaves every badge hidden. The punish badges get the same
     * drawables but stay GONE until punishOverPk reveals them.
     */
    private void pkOver(PKIngMessage selfPKState) {

        if (selfPKState == null) {
            return;
        }

        PkGameOver pkGameOver = selfPKState.getGameOver();
        if (pkGameOver == null) {
            return;
        }
        // Clearing first means a repeated game-over message never leaves badges from a different
        // outcome showing.
        clearOverPk();
        int state = pkGameOver.getState();
        if (state == 0) {
            if (pk_over_left != null) {
                pk_over_left.setVisibility(VISIBLE);
                pk_over_left.setBackgroundResource(R.drawable.pk_equal);
            }

            if (pk_over_right != null) {
                pk_over_right.setVisibility(VISIBLE);
                pk_over_right.setBackgroundResource(R.drawable.pk_equal);
            }

            if (pk_over_left_punish != null) {
                pk_over_left_punish.setVisibility(GONE);
                pk_over_left_punish.setBackgroundResource(R.drawable.pk_equal);
            }

            if (pk_over_right_punish != null) {
                pk_over_right_punish.setVisibility(GONE);
                pk_over_right_punish.setBackgroundResource(R.drawable.pk_equal);
            }

        } else if (state == 1) {
            if (pk_over_left != null) {
                pk_over_left.setVisibility(VISIBLE);
                pk_over_left.setBackgroundResource(R.drawable.pk_winner);
            }

            if (pk_over_right != null) {
                pk_over_right.setVisibility(VISIBLE);
                pk_over_right.setBackgroundResource(R.drawable.pk_loser);
            }
            if (pk_over_left_punish != null) {
                pk_over_left_punish.setVisibility(GONE);
                pk_over_left_punish.setBackgroundResource(R.drawable.pk_winner);
            }

            if (pk_over_right_punish != null) {
                pk_over_right_punish.setVisibility(GONE);
                pk_over_right_punish.setBackgroundResource(R.drawable.pk_loser);
            }
        } else if (state == -1) {
            if (pk_over_left != null) {
                pk_over_left.setVisibility(VISIBLE);
                pk_over_left.setBackgroundResource(R.drawable.pk_loser);
            }

            if (pk_over_right != null) {
                pk_over_right.setVisibility(VISIBLE);
                pk_over_right.setBackgroundResource(R.drawable.pk_winner);
            }
            if (pk_over_left_punish != null) {
                pk_over_left_punish.setVisibility(GONE);
                pk_over_left_punish.setBackgroundResource(R.drawable.pk_loser);
            }

            if (pk_over_right_punish != null) {
                pk_over_right_punish.setVisibility(GONE);
                pk_over_right_punish.setBackgroundResource(R.drawable.pk_winner);
            }
        } else {
            clearOverPk();
        }


        //MVP 光效
        if (pkGameOver.getMvp() != null) {
            // An MVP is shown with the shared large-effect path using the fixed pk_mvp.webp asset
            // and the MVP's icon, so the side views also slide in when it closes.
            String bufPath = SourceWrapper.assets("pk_mvp.webp");
            PKUserInfo mvpUserInfo = pkGameOver.getMvp();
            bufEffectHandler(mvpUserInfo != null ? mvpUserInfo.getUserIcon() : "", bufPath);
        }
    }


    /**
     * Hides the plain and punish result badges but keeps their drawables for a later punishOverPk.
     */
    private void clearOverPk() {
        if (pk_over_left != null) {
            pk_over_left.setVisibility(GONE);
        }

        if (pk_over_right != null) {
            pk_over_right.setVisibility(GONE);
        }

        if (pk_over_left_punish != null) {
            pk_over_left_punish.setVisibility(GONE);
        }

        if (pk_over_right_punish != null) {
            pk_over_right_punish.setVisibility(GONE);
        }
    }

    /**
     * Swaps the plain result badges for the punish variants, which keep whatever drawables pkOver
     * set last.
     */
    private void punishOverPk(){
        if (pk_over_left != null) {
            pk_over_left.setVisibility(GONE);
        }

        if (pk_over_right != null) {
            pk_over_right.setVisibility(GONE);
        }

        if (pk_over_left_punish != null) {
            pk_over_left_punish.setVisibility(VISIBLE);
        }

        if (pk_over_right_punish != null) {
            pk_over_right_punish.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing if the effect view is missing or the path is empty. Otherwise the effect plays,
     * and when PKBufImageView reports it closed, both side views show the icon and path it passes
     * back, with the slide-in animation.
     */
    private void bufEffectHandler(String userIcon, String bufPath) {
        if (pk_buf_effect != null && !TextUtils.isEmpty(bufPath)) {
            pk_buf_effect.setVisibility(VISIBLE);
            pk_buf_effect.show(userIcon, bufPath, new PKBufImageView.PKBufImageViewListener() {

                @Override
                public void closePKBuf(String userIcon, String path) {
                    showBufLeft(userIcon, path, true);
                    showBufRight(userIcon, path, true);
                }
            });
        }
    }


    /**
     * Its only caller passes show true. The view slides in from 160dp to the left of its place to
     * its place over 600 ms, and fill-after keeps it at the end position.
     */
    private void showBufLeft(String userIcon, String path, boolean show) {
        if (pk_buf_left != null) {
            pk_buf_left.setVisibility(VISIBLE);
            pk_buf_left.show(userIcon, path);
        }
        if (show) {

            //使用动画
            TranslateAnimation translateAnimation = new TranslateAnimation(-DensityUtil.dip2px(160), 0, 0, 0);
            translateAnimation.setDuration(600);
            translateAnimation.setFillAfter(true);
            pk_buf_left.startAnimation(translateAnimation);
        }
    }

    /**
     * Mirror of showBufLeft: starts 160dp to the right and slides to its place over 600 ms.
     */
    private void showBufRight(String userIcon, String path, boolean show) {
        if (pk_buf_right != null) {
            pk_buf_right.setVisibility(VISIBLE);
            pk_buf_right.show(userIcon, path);
        }

        if (show) {
            TranslateAnimation translateAnimation = new TranslateAnimation(DensityUtil.dip2px(160), 0, 0, 0);
            translateAnimation.setDuration(600);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setFillAfter(true);
            pk_buf_right.startAnimation(translateAnimation);
        }

    }


    /**
     * Shows the punished status only when the punish end timestamp is positive; a message with 0
     * or a negative value changes nothing.
     */
    private void punish(final PKIngMessage pkUserMessage) {
        if (pkUserMessage == null) {
            return;
        }

        if (pkUserMessage.getPunishEndTimestamp() > 0) {
            showStatus(pkUserMessage, true);
        }
    }

    /**
     * Allows one next-round dialog at a time: a showing dialog blocks a new one, and a dismissed
     * one is replaced.
     */
    private void nextTip(PKIngMessage pkIngMessage) {
        if (pkIngMessage == null) {
            return;
        }
        if (pkAgainDialog != null && pkAgainDialog.isShowing()) {
            return;
        }
        pkAgainDialog = new PKAgainDialog(getContext(), pkIngMessage);
        pkAgainDialog.show();
    }


    /**
     * Turns the snapshot's tmpResult into up to three made-up messages (scene 3 for progress, 6
     * for punishment, 2 for seats) and calls their handlers directly. It skips updataePKingState,
     * so the pking flag, otherUserId and this view's visibility are not touched.
     */
    public void viewerPK(McuInfoBean mcuInfoBean) {
        if (mcuInfoBean == null) {
            return;
        }
        McuPK mcuPK = mcuInfoBean.getTmpResult();
        if (mcuPK == null) {
            return;
        }
        McuPK.PkResult pkResult = mcuPK.getPkResult();

        if (pkResult != null) {
            PKIngMessage pkUserState = new PKIngMessage();
            pkUserState.setScene(3);
            pkUserState.setUserVal(pkResult.getUserVal());
            pkUserState.setPkUserVal(pkResult.getPkUserVal());
            // A positive end timestamp in the snapshot also updates the shared value; 0 or less
            // falls back to the last stored value, so a snapshot with 0 keeps the current
            // countdown end.
            if (pkResult.getPkEndTimestamp() > 0) {
                PKHelper.getInstance().setPkEndTimestamp(pkResult.getPkEndTimestamp());
                pkUserState.setPkEndTimestamp(pkResult.getPkEndTimestamp());
            } else {
                pkUserState.setPkEndTimestamp(PKHelper.getInstance().getPkEndTimestamp());

            }
            Log.e("PK--->", pkUserState.toString());

            if (pkStatusView != null) {
                pkStatusView.setVisibility(VISIBLE);
                pkStatusView.viewerStatusView(pkUserState);
            }

            updateProgress(pkUserState);
        }

        McuPK.PKPunishment PKPunishment = mcuPK.getPunishment();

        // The punishment message carries the stored PK end timestamp, not one from the snapshot.
        if (PKPunishment != null && PKPunishment.getPunishEndTimestamp() > 0) {

            PKIngMessage pkIngMessage = new PKIngMessage();
            pkIngMessage.setPunishEndTimestamp(PKPunishment.getPunishEndTimestamp());
            pkIngMessage.setPkEndTimestamp(PKHelper.getInstance().getPkEndTimestamp());
            pkIngMessage.setScene(6);

            punish(pkIngMessage);
        }

        McuPK.PKWheelWar pkWheelWar = mcuPK.getWheelWar();
        List<McuPK.PkProcesses> pkProcessesList = mcuPK.getProcesses();
        // A seat update goes out if either the wheel-war assists or the process list is present.
        // An empty process list is not copied, so the seats get only the assists.
        if (pkWheelWar != null || pkProcessesList != null) {

            PKIngMessage pkIngMessage = new PKIngMessage();
            if (pkWheelWar != null) {
                pkIngMessage.setAssists(PKHelper.mcuChangeToPKUserInfo(pkWheelWar.getAssists()));
                pkIngMessage.setPkAssists(PKHelper.mcuChangeToPKUserInfo(pkWheelWar.getPkAssists()));
            }

            if (pkProcessesList != null && pkProcessesList.size() > 0) {
                pkIngMessage.setProcesses(PKHelper.mcuChangeToPkProcesses(pkProcessesList));
            }
            pkIngMessage.setScene(2);

            updatePKSeat(pkIngMessage);
        }
    }
}
