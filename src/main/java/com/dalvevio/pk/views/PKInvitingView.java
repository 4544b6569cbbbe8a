/*
 * Drives the PK matchmaking panel: both players' avatars, a status line and three buttons. Every
 * countdown runs through the shared PKHelper singleton, which also holds the current user, the PK
 * user and the timeout config. A matching countdown and a retry countdown alternate: when matching
 * runs out the panel shows failure and starts the retry countdown, and when that runs out matching
 * starts again. Only the close and cancel buttons leave this loop, both through canclePK. canclePK
 * cancels the server request, stops the timer, clears the PK user and notifies the invite
 * listener.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.PKApi;
import com.dalvevio.bean.ConfigBean;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.R;

public class PKInvitingView extends RelativeLayout implements View.OnClickListener {

    public PKInvitingView(Context context) {
        super(context);
        initView(context);
    }

    public PKInvitingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKInvitingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKInvitingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private TextView pk_invite_close;
    private TextView pk_invite_no;
    private TextView pk_invite_ok;

    private TextView pk_invite_state;
    private ImageView pk_invite_f_avatar;
    private TextView pk_invite_f_nick;
    private ImageView pk_invite_t_avatar;
    private TextView pk_invite_t_nick;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_inviting_view, this, true);
        pk_invite_close = findViewById(R.id.pk_invite_close);
        pk_invite_close.setOnClickListener(this);
        pk_invite_no = findViewById(R.id.pk_invite_no);
        pk_invite_no.setOnClickListener(this);
        pk_invite_ok = findViewById(R.id.pk_invite_ok);
        pk_invite_ok.setOnClickListener(this);

        pk_invite_state = findViewById(R.id.pk_invite_state);
        pk_invite_f_avatar = findViewById(R.id.pk_invite_f_avatar);
        pk_invite_f_nick = findViewById(R.id.pk_invite_f_nick);
        pk_invite_t_avatar = findViewById(R.id.pk_invite_t_avatar);
        pk_invite_t_nick = findViewById(R.id.pk_invite_t_nick);
    }

    @Override
    public void onClick(View v) {
        // The remaining seconds are copied and stored in PKHelper first, because canclePK ends in
        // hiddenAllView, which resets timeDown to 0.
        if (v.getId() == R.id.pk_invite_close) {
            long mtimeDown = timeDown;
            PKHelper.getInstance().setTimeDown(mtimeDown);
            canclePK(true);
        } else if (v.getId() == R.id.pk_invite_no) {
            // Shows a cancellation toast, then cancels with hidden=false, while close passes true.
            // The flag only reaches closePkInvit.
            ToastUtil.show(getContext(), "您已取消本次PK");
            canclePK(false);
        } else if (v.getId() == R.id.pk_invite_ok) {
            // Sends a new random PK request with no callback, then restarts the matching
            // countdown.
            PKApi.randomPKRequest(null);
            startPiPei();
        }
    }

    /**
     * The flag is forwarded unchanged to closePkInvit. The server request is cancelled, the timer
     * removed and the PK user cleared before the listener runs, and the view is hidden afterwards.
     */
    private void canclePK(boolean hidden) {
        PKApi.cancelRandomPK(null);
        PKHelper.getInstance().removeDownTimer();

        PKHelper.getInstance().setPkUser(null);

        if (PKHelper.getInstance().getPkInviteListener() != null) {
            PKHelper.getInstance().getPkInviteListener().closePkInvit(hidden);
        }
        hiddenAllView();

    }

    /**
     * Each side is filled only when its model is non-null; with no opponent (a random match) the
     * opponent side shows the layout's waiting state.
     */
    public void inVitedUserPannel() {
        UserInfoModel userInfoModel = PKHelper.getInstance().MeInfo();
        if (userInfoModel != null) {
            XLImageView.source(userInfoModel.getUserIcon())
                    .imageConfig()
                    .asCircle()
                    .configImage()
                    .into(pk_invite_f_avatar);
            pk_invite_f_nick.setText(userInfoModel.getNickName());
        }

        UserInfoModel pkuserInfoModel = PKHelper.getInstance().getPkUser();
        if (pkuserInfoModel != null) {
            XLImageView.source(pkuserInfoModel.getUserIcon())
                    .imageConfig()
                    .asCircle()
                    .configImage()
                    .into(pk_invite_t_avatar);
            pk_invite_t_nick.setText(pkuserInfoModel.getNickName());
        } else {
            pk_invite_t_avatar.setImageResource(R.drawable.vii_default_icon);
            pk_invite_t_nick.setText("等待对手");
        }
    }

    /**
     * Also resets timeDown, so any value read after this call is 0.
     */
    public void hiddenAllView() {
        setVisibility(GONE);
        timeDown = 0;
    }

    /**
     * Refreshes both avatars first. A busy result skips matching and goes straight to the retry
     * countdown.
     */
    public void updataePKInviteState(boolean isBusy) {
        inVitedUserPannel();
        if (isBusy) {
            reInviteTimerDown();
        } else {
            startPiPei();
        }
    }

    /**
     * Seconds left in the current matching countdown, updated only on matching ticks; it holds 10
     * until a countdown starts.
     */
    private long timeDown = 10;

    /**
     * A direct invite uses requestTimeout and a random match uses randomRequestTimeout; both come
     * from the PK section of the shared config.
     */
    private void startPiPei() {
        ConfigBean configBean = PKHelper.getInstance().getConfigBean();
        ConfigBean.PkProp pkProp = configBean.getPkProp();
        if (PKHelper.getInstance().getPkUser() != null) {
            timeDown = pkProp.getRequestTimeout();// 本次匹配时长
        } else {
            timeDown = pkProp.getRandomRequestTimeout();// 本次匹配时长
        }
        inviteTimerDown(timeDown);
    }

    /**
     * The parameter shadows the field; the field is updated only from the tick values.
     */
    private void inviteTimerDown(long timeDown) {
        if (pk_invite_close != null) {
            pk_invite_close.setVisibility(VISIBLE);
        }
        if (pk_invite_ok != null) {
            pk_invite_ok.setVisibility(GONE);
        }

        PKHelper.getInstance().playDownTimer(timeDown, new PKHelper.TimerCallBack() {
            @Override
            public void onTick(int millTime) {
                // Each tick re-asserts the matching status and relabels the cancel button with the
                // remaining count, for example 取消匹配(7).
                updateInviteState(true);
                PKInvitingView.this.timeDown = millTime;
                if (pk_invite_no != null) {
                    pk_invite_no.setVisibility(VISIBLE);
                    pk_invite_no.setText("取消匹配(" + String.valueOf(millTime) + ")");
                }
            }

            @Override
            public void onFinish() {
                // Matching ran out: mark it failed and move to the retry countdown.
                updateInviteState(false);
                reInviteTimerDown();
            }
        });
    }

    private void updateInviteState(boolean isMatching) {
        if (pk_invite_state != null) {
            pk_invite_state.setVisibility(VISIBLE);
            if (isMatching) {
                pk_invite_state.setText("匹配中...");
            } else {
                pk_invite_state.setText("匹配失败");
            }
        }
    }

    /**
     * Retry phase. Close is hidden, so only 取消PK or waiting out the countdown remain. The ok
     * button counts down as 重新匹配(n), and tapping it starts a new request early.
     */
    private void reInviteTimerDown() {
        if (pk_invite_close != null) {
            pk_invite_close.setVisibility(GONE);
        }
        if (pk_invite_no != null) {
            pk_invite_no.setVisibility(VISIBLE);
            pk_invite_no.setText("取消PK");
        }

        ConfigBean configBean = PKHelper.getInstance().getConfigBean();
        ConfigBean.PkProp pkProp = configBean.getPkProp();
        long timeDown;
        // A direct invite reuses requestTimeout here; a random match waits randomRepairTimeout
        // before retrying.
        if (PKHelper.getInstance().getPkUser() != null) {
            timeDown = pkProp.getRequestTimeout();// 重新匹配时长
        } else {
            timeDown = pkProp.getRandomRepairTimeout();// 重新匹配时长
        }
        PKHelper.getInstance().playDownTimer(timeDown, new PKHelper.TimerCallBack() {
            @Override
            public void onTick(int millTime) {
                updateInviteState(false);
                if (pk_invite_ok != null) {
                    pk_invite_ok.setVisibility(VISIBLE);
                    pk_invite_ok.setText("重新匹配(" + String.valueOf(millTime) + ")");
                }
            }

            @Override
            public void onFinish() {
                updateInviteState(false);
                // The retry window has elapsed, so matching restarts automatically and the loop
                // continues through inviteTimerDown.
                startPiPei();
            }
        });
    }
}
