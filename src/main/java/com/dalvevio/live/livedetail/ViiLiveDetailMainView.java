/*
 * Builds the overlay of a live room and drives it from room data and from broadcast actions. The
 * overlay holds the buttons, chat, gift animations, mic-link widgets and PK widgets. setInfo
 * stores mRoomInfoModel, fills the child views, restores any link or PK state already in progress
 * and registers one receiver that dispatches on the action string. Mic-link and PK flows go
 * through accepetMicLink, stopMicLink and clearMicLink, which resize the player area with
 * updateMicLinkVideoViewFrame and find sibling views in the hosting AppCompatActivity. State is
 * shared with the MicLinkHelper, PKHelper, MiclinkManager and GiftAnimationManager singletons,
 * whose listeners are pointed back at this view; onDestory unregisters the actions and resets
 * those singletons.
 */
package com.dalvevio.live.livedetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LikeApi;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.bean.mcu.McuFriendListModel;
import com.dalvevio.bean.mcu.McuInfoBean;
import com.dalvevio.bean.mcu.McuModel;
import com.dalvevio.gift.DalvevioGiftDialogFragment;
import com.dalvevio.gift.bean.GiftBean;
import com.dalvevio.gift.bean.GiftEffect;
import com.dalvevio.gift.view.critical.AnimMessage;
import com.dalvevio.gift.view.critical.AtAnimationView;
import com.dalvevio.gift.view.critical.GiftAnimationManager;
import com.dalvevio.gift.view.critical.GiftAnimationView;
import com.dalvevio.gift.view.critical.GiftLianSongView;
import com.dalvevio.gift.view.effect.GiftEffectView;
import com.dalvevio.gift.view.giftext.GiftExtView;
import com.dalvevio.gift.view.graffiti.GiftGraffitiView;
import com.dalvevio.gift.view.graffiti.GraffitiPosition;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.DensityUtil;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.live.AnchorHelper;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.animal.TCHeartLayout;
import com.dalvevio.live.animal.zan.LoveZanView;
import com.dalvevio.live.dialog.ExitDialog;
import com.dalvevio.live.dialog.GuildGiftDialog;
import com.dalvevio.live.dialog.MoreDialog;
import com.dalvevio.live.im.ViiLiveInputView;
import com.dalvevio.live.more.ViiLiveMoreView;
import com.dalvevio.live.player.ViiLivePlayerView;
import com.dalvevio.live.rank.ViiLiveRankCardView;
import com.dalvevio.live.rank.ViiLiveRankView;
import com.dalvevio.live.top5.ViiLiveTopView;
import com.dalvevio.live.user.ViiLiveUserView;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.MiclinkManager;
import com.dalvevio.miclink.listener.MiclinkListener;
import com.dalvevio.miclink.widget.AnchorStartMiclinkDialogFragment;
import com.dalvevio.miclink.widget.AudienceStartMiclinkDialogFragment;
import com.dalvevio.miclink.widget.MicLinkStatusView;
import com.dalvevio.miclink.widget.MiclinkAudienceFollowHintView;
import com.dalvevio.miclink.widget.MiclinkRequestFloatingView;
import com.dalvevio.miclink.widget.MiclinkToast;
import com.dalvevio.miclink.widget.MiclinkingAudienceView;
import com.dalvevio.netty.client.NettyImView;
import com.dalvevio.netty.client.bean.AtMessage;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.client.bean.EffectMessage;
import com.dalvevio.netty.client.bean.GiftMessage;
import com.dalvevio.netty.client.bean.GiftTipMessage;
import com.dalvevio.netty.client.bean.GraffitiMessage;
import com.dalvevio.netty.client.bean.HourRankMessage;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.netty.client.bean.PKReadyMessage;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuCancelRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuCreateRoomMessage;
import com.dalvevio.netty.client.bean.mcu.McuRejectRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuStartMiclinkMessage;
import com.dalvevio.netty.client.bean.mcu.McuStopMiclinkMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.PKView;
import com.dalvevio.pk.dialog.PKInviteDialog;
import com.dalvevio.pk.dialog.PKSelecterDialog;
import com.dalvevio.pk.linstener.PKInviteListener;
import com.dalvevio.pk.linstener.PKSelecterListener;
import com.dalvevio.pk.views.PKRandomView;
import com.dalvevio.tencent.live.LivePushHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own bottom buttons, so the ids onClick branches on must match
 * the buttons that initView wires to this.
 */
public class ViiLiveDetailMainView extends ViiBaseLiveView implements View.OnClickListener {

    /**
     * Set to getContext() in initView; the methods below call getContext() directly.
     */
    private Context mContext;
    /**
     * The chat list. setInfo calls enterIM and onDestory calls exitIM, and the KEYBOARD action
     * moves its bottom margin to follow the keyboard height.
     */
    private NettyImView viiLiveImView;
    /**
     * The comment input. setInfo makes it visible and gives it the room, and the ACTION_INPUT
     * action opens it with text already filled in. Its start margin is also the base that
     * getOldMargin returns.
     */
    private ViiLiveInputView viiLiveInputView;
    private ViiLiveUserView vii_live_user;
    /**
     * The top bar, whose close callback is routed into close() in initView.
     */
    private ViiLiveTopView vii_live_top;
    private ImageView vii_live_close;
    /**
     * Visible only when the room is opened by the pusher; setInfo hides it for viewers.
     */
    private ImageView vii_live_pk;
    /**
     * Shown or hidden in setInfo according to getIsShowMcu of the room's mcu info.
     */
    private ImageView vii_live_miclink;
    /**
     * Hidden for the pusher. A click on it opens the gift dialog and raises the at-message
     * animation.
     */
    private ImageView vii_live_gift;
    /**
     * Pushers forward a click on it to the host's toolsListener; viewers get a MoreDialog.
     */
    private ImageView vii_live_tools;
    /**
     * Called by the more button. It is checked for null, so a click does nothing until the setter
     * has run.
     */
    private ViiLiveDetailView.onSelectMoreListener mOnSelectMoreListener;
    private ViiLiveMoreView vii_live_move;
    /**
     * Fed every touch event by the listener set in initGust; only double taps are handled, by
     * myOnGestureListener.
     */
    private GestureDetector myGestureDetector;// 手势
    /**
     * Gets one addFavor call per CMD_ACTION_2008 action; onRefresh removes its children.
     */
    private TCHeartLayout heart_layout;
    /**
     * Receives love animations at double-tap points for viewers; onRefresh removes its children.
     */
    private LoveZanView ll_love;
    /**
     * Made visible and refreshed on every hour-rank message.
     */
    private ViiLiveRankView vii_live_rank;
    /**
     * Shown only for rank messages that list assistants, and hidden again 5000 ms later.
     */
    private ViiLiveRankCardView vii_live_rank_card;
    private GiftAnimationView viiLiveGiftView;
    private GiftEffectView vii_effect_view;
    /**
     * Its bottom margin is moved by adjustGiftAnimtionViewPostion while the gift dialog is open.
     */
    private AtAnimationView atAnimationView;
    private GiftGraffitiView vii_graffiti_view;// 涂鸦动画
    private GiftExtView vii_live_gift_ext;// 默认礼物
    /**
     * Shown with the latest gift's icon and name when GiftAnimationManager holds more than one
     * queued animation message.
     */
    private GiftLianSongView vii_live_gift_liansong;//连送礼物
    //微连麦
    private MiclinkRequestFloatingView miclinkRequestFloatingView;//连麦申请浮层view
    /**
     * Shown for viewer-side and audio link layouts through accepetMicLink, and hidden by every
     * reset path.
     */
    private MiclinkingAudienceView miclinkingAudienceView;//开始连麦View
    /**
     * Shown when the video frame shrinks in updateMicLinkVideoViewFrame(false), and hidden on
     * reset and in clearMicLink.
     */
    private MiclinkAudienceFollowHintView miclink_follow_view;

    //PK
    private PKInviteDialog pkInviteDialog;
    /**
     * Hidden by most PK callbacks; closePkInvit(true) shows it and starts its invite countdown.
     */
    private PKRandomView vii_live_pk_randowm;
    /**
     * Shows the PK state: pkSelectState after a random match, pkVideoViewState while a PK runs,
     * and viewerPK for someone joining a running PK.
     */
    private PKView vii_live_pk_view;

    private MoreDialog mMoreDialog;
    private ExitDialog mExitDialog;

    /**
     * Installs the callback run by the more button.
     */
    public void setOnSelectMoreListener(ViiLiveDetailView.onSelectMoreListener mOnSelectMoreListener) {
        this.mOnSelectMoreListener = mOnSelectMoreListener;
    }

    /**
     * Installs the host callbacks used for share, tools and every close path.
     */
    public void setDetailToolsListener(LiveDetailToolsListener detailToolsListener) {
        this.detailToolsListener = detailToolsListener;
    }

    /**
     * Stays null until setDetailToolsListener runs. Every call site checks it, so share, tools and
     * close requests do nothing without a host.
     */
    private LiveDetailToolsListener detailToolsListener = null;

    /**
     * Copied in setInfo when the room has anchor info. close() shows the exit dialog only when
     * mAnchorId is not empty, and passes the icon URL to it.
     */
    private String mAnchorId;
    private String mAnchorUrl;

    /**
     * shareListener is called from the MoreDialog share button and from the ACTION_SHARE_UI
     * broadcast. toolsListener is called from the tools button when the room is the pusher's, and
     * closeListener is called from every close path in close().
     */
    public interface LiveDetailToolsListener {
        void shareListener();

        void toolsListener();

        void closeListener();
    }

    /**
     * Each of the four constructors calls its matching super constructor and then initView, so the
     * layout and listeners exist however the view is created.
     */
    public ViiLiveDetailMainView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveDetailMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveDetailMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveDetailMainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates widget_live_detail_main with attachToRoot true, so the layout's children become
     * children of this view and findViewById works right after. Only the more, PK, miclink, gift,
     * tools and close buttons get this class as click listener.
     */
    private void initView(Context context) {
        mContext = getContext();
        LayoutInflater.from(context).inflate(R.layout.widget_live_detail_main, this, true);
        viiLiveImView = findViewById(R.id.vii_live_im);
        viiLiveInputView = findViewById(R.id.vii_live_comment);
        vii_live_user = findViewById(R.id.vii_live_user);
        vii_live_top = findViewById(R.id.vii_live_top);
        // The top bar's close goes through close() like the close button, so the same follow and
        // exit-dialog rules apply to both.
        vii_live_top.setLiveTopViewListener(new ViiLiveTopView.LiveTopViewListener() {
            @Override
            public void closeListener() {
                close();
            }
        });
        vii_live_close = findViewById(R.id.vii_live_close);
        vii_live_pk = findViewById(R.id.vii_live_pk);

        vii_live_miclink = findViewById(R.id.vii_live_miclink);

        vii_live_gift = findViewById(R.id.vii_live_gift);
        vii_live_tools = findViewById(R.id.vii_live_tools);
        heart_layout = findViewById(R.id.heart_layout);
        ll_love = findViewById(R.id.ll_love);
        vii_live_move = findViewById(R.id.vii_live_move);
        vii_live_rank = findViewById(R.id.vii_live_rank);
        vii_live_rank_card = findViewById(R.id.vii_live_rank_card);

        vii_live_move.setOnClickListener(this);
        vii_live_pk.setOnClickListener(this);
        vii_live_miclink.setOnClickListener(this);

        vii_live_gift.setOnClickListener(this);
        vii_live_tools.setOnClickListener(this);
        vii_live_close.setOnClickListener(this);
        initGust();
        viiLiveGiftView = findViewById(R.id.vii_gift_view);
        atAnimationView = findViewById(R.id.vii_at_view);
        // 涂鸦动画
        vii_graffiti_view = findViewById(R.id.vii_graffiti_view);
        // 礼物特效
        vii_effect_view = findViewById(R.id.vii_effect_view);
        // 默认礼物
        vii_live_gift_ext = findViewById(R.id.vii_live_gift_ext);
        // 连送礼物
        vii_live_gift_liansong = findViewById(R.id.vii_live_gift_liangsong);

        //微连麦
        miclinkRequestFloatingView = findViewById(R.id.miclink_request_view);
        miclinkingAudienceView = findViewById(R.id.miclink_audience_view);
        miclink_follow_view = findViewById(R.id.miclink_follow_view);

        //PK
        vii_live_pk_view = findViewById(R.id.vii_live_pk_view);
        vii_live_pk_randowm = findViewById(R.id.vii_live_pk_randowm);

    }

    /**
     * The touch listener returns true for every event, so this view consumes each touch sequence.
     * That lets the detector see both the down and the up events it needs to recognise a double
     * tap, and the view's own onTouchEvent is not reached.
     */
    private void initGust() {
        myGestureDetector = new GestureDetector(getContext(), new myOnGestureListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                myGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Clears the heart and love animations, then runs the full onDestory teardown. Broadcast
     * actions and IM stay off until setInfo is called again.
     */
    public void onRefresh() {
        if (heart_layout != null) {
            heart_layout.removeAllViews();
        }
        if (ll_love != null) {
            ll_love.removeAllViews();
        }
        onDestory();
    }

    /**
     * Entry point once room data is available. Gift animations are released and receivers are
     * registered before the null check, so both happen even for a null model. A non-null model
     * then fills the child views, restores link or PK state from getMcuInfo, and picks the button
     * set for the pusher or a viewer.
     */
    public void setInfo(RoomInfoModel roomInfoModel) {
        mRoomInfoModel = roomInfoModel;
        GiftAnimationManager.release();
        //注册广播
        initReceiver();
        if (null != mRoomInfoModel) {
            vii_live_user.setInfo(mRoomInfoModel);
            vii_live_top.setInfo(mRoomInfoModel);
            viiLiveImView.enterIM(mRoomInfoModel);

            // Without anchor info, mAnchorId stays at its earlier value, and close() cannot show
            // the exit dialog if that value is empty.
            if (null != roomInfoModel.getAnchorInfo()) {
                mAnchorId = roomInfoModel.getAnchorInfo().getAnchorId();
                mAnchorUrl = roomInfoModel.getAnchorInfo().getUserIcon();
            }

            // Restores a link or PK already running when the room is entered. A status above 0
            // with role 3 shrinks the frame. Status 1 with stream type 2 replays an accept as a
            // viewer, and other stream types hide the audience view. Status 2 goes to the PK
            // viewer setup.
            McuInfoBean mcuInfoBean = roomInfoModel.getMcuInfo();
            if (mcuInfoBean != null) {
                //微连麦
                if (mcuInfoBean.getIsShowMcu() > 0) {
                    vii_live_miclink.setVisibility(View.VISIBLE);
                } else {
                    vii_live_miclink.setVisibility(View.GONE);
                }
                //是否连麦
                int mcuStatus = mcuInfoBean.getMcuStatus();
                if (mcuStatus > 0) {
                    if (mcuInfoBean.getMcuRole() == 3) {
                        updateMicLinkVideoViewFrame(false);
                    }
                }
                //连麦状态
                if (mcuStatus == 1) {//连麦
                    if (mcuInfoBean.getMcuStreamType() == 2) {//语音连麦，统一处理，在列表显示
                        // Builds an accept message from the room info rather than from a
                        // broadcast, so the shared accepetMicLink path lays out the link for
                        // someone joining mid-link. Passing true treats this device as a viewer,
                        // which sets MicLinkHelper's link flag to false.
                        McuAcceptRequestMessage requestMessage = new McuAcceptRequestMessage();
                        requestMessage.mcuRole = mcuInfoBean.getMcuRole();
                        requestMessage.mcuStreamType = mcuInfoBean.getMcuStreamType();
                        requestMessage.otherUser = mcuInfoBean.getOtherUser();
                        accepetMicLink(requestMessage, true);
                    } else {
                        if (miclinkingAudienceView != null) {
                            miclinkingAudienceView.setVisibility(View.GONE);
                            miclinkingAudienceView.hiddenAllView();
                        }
                    }
                } else if (mcuStatus == 2) {//PK

                    pkingViewerHandler(mcuInfoBean);

                }
            }

            // Example: for the pusher, more, gift and default-gift views become GONE and the close
            // and PK buttons become VISIBLE. For a viewer, PK and close are GONE and the
            // default-gift view is refreshed instead.
            if (mRoomInfoModel.isFromPusher()) {
                vii_live_move.setVisibility(GONE);
                if (vii_live_gift != null) {
                    vii_live_gift.setVisibility(GONE);
                }
                if (vii_live_gift_ext != null) {
                    vii_live_gift_ext.setVisibility(GONE);
                }
                if (vii_live_close != null) {
                    vii_live_close.setVisibility(VISIBLE);
                }
                if (vii_live_pk != null) {
                    vii_live_pk.setVisibility(VISIBLE);
                }
            } else {
                if (vii_live_pk != null) {
                    vii_live_pk.setVisibility(GONE);
                }
                if (vii_live_gift_ext != null) {
                    vii_live_gift_ext.refreshGiftExt();
                }
                if (vii_live_close != null) {
                    vii_live_close.setVisibility(View.GONE);
                }
            }

            // The input view is made visible and given the room for both roles.
            if (viiLiveInputView != null) {
                viiLiveInputView.setVisibility(View.VISIBLE);
                viiLiveInputView.setRoomInfo(mRoomInfoModel);
            }

        }
    }

    /**
     * DoubleClickCheck drops a second tap that comes too quickly after the first. The whole
     * dispatch sits in a try-catch, so an exception from any branch is printed instead of
     * propagating, for example a host that is not an AppCompatActivity.
     */
    @Override
    public void onClick(View v) {
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }

        try {
            if (v.getId() == R.id.vii_live_tools) {
                // For a viewer, the MoreDialog gets the anchor id as a string built with + "", or
                // an empty string when the room has no anchor info. Its share button calls the
                // host's shareListener.
                if (mRoomInfoModel.isFromPusher()) {
                    if (detailToolsListener != null) {
                        detailToolsListener.toolsListener();
                    }
                } else {
                    if (mRoomInfoModel != null) {
                        String anchorId = "";
                        if (null != mRoomInfoModel.getAnchorInfo()) {
                            anchorId = mRoomInfoModel.getAnchorInfo().getAnchorId() + "";
                        }
                        mMoreDialog = new MoreDialog(getContext(), anchorId, new MoreDialog.MoreDialogListener() {
                            @Override
                            public void shareListener() {

                                if (detailToolsListener != null) {
                                    detailToolsListener.shareListener();
                                }
                            }
                        });
                        mMoreDialog.show();
                    }
                }
            } else if (v.getId() == R.id.vii_live_gift) {
                // Raises the at-message animation to a bottom margin of 323 px while the gift
                // dialog is open. Dismissing the dialog passes 0, which restores getOldMargin() +
                // 20.
                adjustGiftAnimtionViewPostion(323);
                DalvevioGiftDialogFragment fragment = (DalvevioGiftDialogFragment) DalvevioGiftDialogFragment.newInstance("1")
                        .setOutCancel(true);
                // Needs the context to be an AppCompatActivity for its support fragment manager;
                // the dismiss listener is attached right after show.
                fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager());
                fragment.setGiftDialogFragmentListener(new DalvevioGiftDialogFragment.GiftDialogFragmentListener() {
                    @Override
                    public void onDismissListener() {
                        adjustGiftAnimtionViewPostion(0);
                    }
                });
            } else if (v.getId() == R.id.vii_live_close) {

                close();

            } else if (v.getId() == R.id.vii_live_move) {
                if (mOnSelectMoreListener != null) {
                    mOnSelectMoreListener.onSelect();
                }
            } else if (v.getId() == R.id.vii_live_miclink) {

                // A true "isPauseMatch" preference blocks starting a link, with a toast. Otherwise
                // the link targets the room's own anchor through sendMicLink.
                if (SP.readBoolean("isPauseMatch", false)) {
                    MiclinkToast.show(getContext(), "当前正在语音匹配中");
                } else {

                    sendMicLink(mRoomInfoModel.getAnchorInfo());

                }

            } else if (v.getId() == R.id.vii_live_pk) {

                // PK is refused with a toast when the same preference is set, or when
                // MicLinkHelper reports an active link.
                if (SP.readBoolean("isPauseMatch", false)) {
                    MiclinkToast.show(getContext(), "当前正在语音匹配中");
                } else {
                    if (MicLinkHelper.getInstance().isMicLink()) {
                        MiclinkToast.show(getContext(), "正在连麦中");
                    } else {
                        PKSelecterDialog pkSelecterDialog = new PKSelecterDialog(getContext());
                        pkSelecterDialog.show();
                        // Installs the PK listeners after the selector dialog is shown, so
                        // PKHelper callbacks reach this view's PK widgets.
                        pkListenerHandler();
                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushers, and viewers whose follow info has isFollow 1, close at once through the host. Other
     * viewers with a known anchor id get an ExitDialog, whose onClose calls closeListener whatever
     * isClose holds. If none of these apply, for example a viewer with no anchor id, nothing
     * happens. A successful ACTION_FOLLOW_UI sets isFollow to 1, so after following, the dialog is
     * skipped.
     */
    public void close() {
        if (mRoomInfoModel != null && mRoomInfoModel.isFromPusher()) {
            if (null != detailToolsListener) {
                detailToolsListener.closeListener();
            }
        } else if (mRoomInfoModel != null && null != mRoomInfoModel.getFollowInfo()
                && mRoomInfoModel.getFollowInfo().getIsFollow() == 1) {
            if (null != detailToolsListener) {
                detailToolsListener.closeListener();
            }
        } else if (!StringUtil.isEmpty(mAnchorId)) {
            mExitDialog = new ExitDialog(getContext());
            mExitDialog.setAnchorInfo(mAnchorId,mAnchorUrl);
            mExitDialog.setOnCloseListener(new ExitDialog.onCloseListener() {
                @Override
                public void onClose(boolean isClose) {
                    if (null != detailToolsListener) {
                        detailToolsListener.closeListener();
                    }
                }
            });
            mExitDialog.show();
        }
    }

    /**
     * The rank view is always made visible and refreshed. The card appears only when the message
     * has assistants, and a runnable posted to a new Handler hides it after 5000 ms. Example: a
     * message with two assistants shows the card for five seconds, while an empty or null list
     * leaves the card's visibility as it was.
     */
    public void handleHourRankMsg(HourRankMessage message) {
        if (vii_live_rank != null) {
            vii_live_rank.setVisibility(VISIBLE);
            vii_live_rank.refreshHourRankView(message);
        }
        if (message.getAssistants() != null && message.getAssistants().size() > 0) {
            if (vii_live_rank_card != null) {
                vii_live_rank_card.setVisibility(VISIBLE);
                vii_live_rank_card.updateRankCard(message);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    vii_live_rank_card.setVisibility(GONE);
                }
            }, 5000);
        }
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        // clearAction lists the same fourteen actions in a different order. Both lists have to
        // change together, or onDestory leaves a registration behind.
        String[] actions = new String[]{
                "ACTION_SHARE_UI",
                "ACTION_FOLLOW_UI",
                "CMD_ACTION_2008",
                "CMD_ACTION_2012",
                "CMD_ACTION_2015",
                "CMD_ACTION_2013",
                "CMD_ACTION_2016",
                "CMD_ACTION_2022",
                "CMD_ACTION_3001",
                "ACTION_INPUT",
                "CMD_ACTION_PKREADY",
                "CMD_ACTION_PKING",
                "CMD_ACTION_MICLINK",
                "KEYBOARD"};

        //判断广播
        if (AnchorHelper.getInstance().isAnchorPusher() && !AnchorHelper.getInstance().isStartLive()) {
            return;
        }

        Log.e("action====>", "action++++++++++++++++");

        // One receiver handles every action by comparing the action string. Each branch that reads
        // "CMD_DATA" returns on a null parcel and then casts it to the type that action carries,
        // so a parcel of another type throws ClassCastException.
        NettyBroadcastManager.getInstance().addAction(getContext(), actions, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.e("action====>", action + "");

                // A user who is not logged in gets the login flow instead of a follow. On success
                // the local isFollow becomes 1, so close() later skips the exit dialog, and
                // ALL_FOLLOW_UPDATE is broadcast with the anchor id and "1" for other receivers. A
                // failed call changes nothing.
                if (action.equals("ACTION_FOLLOW_UI")) {
                    LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
                    if (loginModule.isLogin(getContext())) {
                        if (null != mRoomInfoModel) {
                            if (null != mRoomInfoModel.getAnchorInfo()) {
                                UserFollowApi.followAdd(getContext(), mRoomInfoModel.getAnchorInfo().getAnchorId(), new ApiCallBack() {
                                    @Override
                                    public void apiSuccess(ViiApiResponse rsp) {
                                        if (null != mRoomInfoModel.getFollowInfo()) {
                                            mRoomInfoModel.getFollowInfo().setIsFollow(1);
                                        }
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("user_id", mRoomInfoModel.getAnchorInfo().getAnchorId() + "");
                                        mBundle.putString("isFollow", "1");
                                        NettyBroadcastManager.getInstance().sendBundleBroadcast(ConstantUtil.ALL_FOLLOW_UPDATE,mBundle);
                                    }

                                    @Override
                                    public void apiFailed(String message) {

                                    }
                                });
                            }
                        }
                    } else {
                        loginModule.Login(getContext());
                    }

                } else if (action.equals("ACTION_SHARE_UI")) {
                    if (detailToolsListener != null) {
                        detailToolsListener.shareListener();
                    }

                } else if (action.equals("CMD_ACTION_2008")) {
                    // Each CMD_ACTION_2008 action adds one heart.
                    if (intent != null && heart_layout != null) {
                        heart_layout.addFavor();
                    }
                } else if (action.equals("CMD_ACTION_2016")) {
                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }
                    HourRankMessage hourRankMessage = (HourRankMessage) message;
                    handleHourRankMsg(hourRankMessage);
                } else if (action.equals("CMD_ACTION_2012")) {
                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    GiftMessage giftMessage = (GiftMessage) message;

                    if (giftMessage != null) {
                        // Copies the sender, the effect count and the gift into an AnimMessage
                        // typed 2012 and queues it. If the queue holds more than one message after
                        // adding, the combo view shows this gift. Example: a first gift gives size
                        // 1 and no combo view; a second gift that arrives before the queue drains
                        // gives size 2 and shows the combo view.
                        AnimMessage animMessage = new AnimMessage();
                        animMessage.setMsgType(2012);
                        animMessage.setUserName(giftMessage.getNickName());
                        animMessage.setHeadUrl(giftMessage.getUserIcon());
                        animMessage.setGiftNum(giftMessage.getEffectCount());
                        animMessage.setGiftName(giftMessage.getGiftName());
                        animMessage.setGiftIcon(giftMessage.getGiftIcon());
                        GiftAnimationManager.addAnimalMessage(animMessage);

                        if (GiftAnimationManager.animalMessageSize() > 1) {
                            if (vii_live_gift_liansong != null) {
                                GiftBean giftBean = new GiftBean();
                                giftBean.setPic(giftMessage.getGiftIcon());
                                giftBean.setName(giftMessage.getGiftName());
                                vii_live_gift_liansong.setVisibility(VISIBLE);
                                vii_live_gift_liansong.refreshGiftLianSong(giftBean);
                            }
                        }

                    } else {
                        if (vii_live_gift_liansong != null) {
                            vii_live_gift_liansong.setVisibility(GONE);
                        }
                    }

                } else if (action.equals("CMD_ACTION_2022")) {

                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    AtMessage giftMessage = (AtMessage) message;
                    if (giftMessage != null) {
                        // Shares the gift animation queue under type 2022. The content is "@" plus
                        // the target's nickname plus the text, with no separator, so "Ann" and
                        // "hi" become "@Annhi".
                        AnimMessage animMessage = new AnimMessage();
                        animMessage.setMsgType(2022);
                        animMessage.setUserName(giftMessage.getNickName());
                        animMessage.setHeadUrl(giftMessage.getUserIcon());
                        animMessage.setGiftNum(giftMessage.getEffectCount());
                        animMessage.setMsgContent("@" + giftMessage.getAtNickName() + giftMessage.getSayContent());
                        GiftAnimationManager.addAnimalMessage(animMessage);
                    }
                } else if (action.equals("CMD_ACTION_2015")) {//处理涂鸦消息
                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    GraffitiMessage giftMessage = (GraffitiMessage) message;
                    // The view is made visible before the gift list is checked, so an empty
                    // graffiti message still shows it without displaying anything.
                    if (giftMessage != null && vii_graffiti_view != null) {
                        vii_graffiti_view.setVisibility(VISIBLE);
                        List<GraffitiMessage.GraffitiGifts> gifts = giftMessage.getGifts();
                        if (gifts != null && gifts.size() > 0) {
                            List<GraffitiPosition> gList = new ArrayList<>();
                            // Flattens every path point of every gift into one list, each point
                            // tagged with its own gift's id and icon. Example: a gift with three
                            // points and another with two give five positions, three with the
                            // first gift's id and two with the second's.
                            for (GraffitiMessage.GraffitiGifts graffitiGifts : gifts) {
                                String giftId = graffitiGifts.getGiftId();
                                String giftIcon = graffitiGifts.getGiftIcon();
                                for (GraffitiMessage.GraffitiGiftPath path : graffitiGifts.getPath()) {
                                    // Coordinates are boxed with Long.valueOf and narrowed by
                                    // ValueOf.toInt; the last two constructor arguments are always
                                    // 0 and null here.
                                    GraffitiPosition position = new GraffitiPosition(ValueOf.toInt(Long.valueOf(path.getX())), ValueOf.toInt(Long.valueOf(path.getY())), giftId, giftIcon, 0, null);
                                    gList.add(position);
                                }
                            }
                            vii_graffiti_view.displayGraffitiView(gList);
                        }
                    }
                } else if (action.equals("CMD_ACTION_2013")) {//处理特效消息
                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    EffectMessage giftMessage = (EffectMessage) message;
                    if (vii_effect_view != null) {
                        if (giftMessage == null || giftMessage.getEffect() == null) {
                            return;
                        } else {
                            EffectMessage.GiftEffects giftEffects = giftMessage.getEffect();
                            // Effects with status 2 are dropped. Any other status is copied field
                            // by field into a GiftEffect, status included, and played.
                            if (giftEffects.getStatus() == 2) {
                                return;
                            } else {
                                vii_effect_view.setVisibility(VISIBLE);
                                GiftEffect effect = new GiftEffect();
                                effect.setId(giftEffects.getId());
                                effect.setProductId(giftEffects.getProductId());
                                effect.setEffectType(giftEffects.getEffectType());
                                effect.setNum(giftEffects.getNum());
                                effect.setPlayDuration(giftEffects.getPlayDuration());
                                effect.setPlayPosition(giftEffects.getPlayPosition());
                                effect.setWebpUrl(giftEffects.getWebpUrl());
                                effect.setStatus(giftEffects.getStatus());
                                vii_effect_view.showEffectView(effect);
                            }
                        }
                    }
                } else if (action.equals("KEYBOARD")) {//处理键盘
                    // KEYBOARD_DATA carries a height as a string. A non-zero value becomes the
                    // chat list's bottom margin directly, and 0 restores getOldMargin(). Example:
                    // "640" gives 640 px, while "0" gives qb_px_10 plus the input view's start
                    // margin. An empty or null string changes nothing.
                    if (intent != null) {
                        String data = intent.getStringExtra("KEYBOARD_DATA");
                        if (!StringUtil.isEmptyOrNullStr(data)) {
                            int inputHeights = ValueOf.toInt(data);
                            if (viiLiveImView != null) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viiLiveImView.getLayoutParams();
                                layoutParams.bottomMargin = inputHeights == 0 ? getOldMargin() : inputHeights;
                                viiLiveImView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                } else if (action.equals("CMD_ACTION_3001")) {//处理礼物提示
                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    // A new dialog is created and shown for every CMD_ACTION_3001 message, with
                    // the parcel cast to GiftTipMessage.
                    GuildGiftDialog guildGiftDialog = new GuildGiftDialog(getContext());
                    guildGiftDialog.setMessage((GiftTipMessage) message);
                    guildGiftDialog.show();

                } else if (action.equals("ACTION_INPUT")) {//处理输入框打开问题
                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");
                    if (message == null) {
                        return;
                    }
                    if (viiLiveInputView != null) {
                        // The message's sayContent becomes the input's starting text.
                        viiLiveInputView.openInputDialog(message.getSayContent());
                    }

                } else if (action.equals("CMD_ACTION_PKREADY")) {//PK申请响应

                    // The activity's status view is hidden before the message is checked, so even
                    // a PK-ready action without data clears it. The PK listeners are then
                    // installed again before pkInitView.
                    MicLinkStatusView statusView = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_status_view);
                    if (statusView != null) {
                        statusView.setVisibility(View.GONE);
                        statusView.hiddenAllView();
                    }

                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    pkListenerHandler();

                    PKReadyMessage readyMessage = (PKReadyMessage) message;
                    pkInitView(readyMessage);

                } else if (action.equals("CMD_ACTION_PKING")) {//PK中

                    // Same status-view clearing as PK ready, then pkingHandler switches the PK
                    // view into its running state.
                    MicLinkStatusView statusView = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_status_view);
                    if (statusView != null) {
                        statusView.setVisibility(View.GONE);
                        statusView.hiddenAllView();
                    }

                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    PKIngMessage ingMessage = (PKIngMessage) message;
                    pkingHandler(ingMessage);

                } else if (action.equals("CMD_ACTION_MICLINK")) {

                    // The mic-link listener is installed before the null check, so helper
                    // callbacks reach this view even when the action carries no message.
                    micLinkListenerHandler();

                    BaseMessage message = (BaseMessage) intent.getParcelableExtra("CMD_DATA");

                    if (message == null) {
                        return;
                    }

                    if (message instanceof McuStartMiclinkMessage) {//连麦指令消息处理（开启）

                        if (null != miclinkRequestFloatingView) {
                            miclinkRequestFloatingView.setVisibility(View.GONE);
                            miclinkRequestFloatingView.hiddenAllView();
                        }

                        // Only the ids, room, role, status, other user and stream type are copied
                        // into the accept message; sdkAppId, userSig and the stream and layout
                        // fields are not set on this path.
                        McuStartMiclinkMessage startMiclinkMessage = (McuStartMiclinkMessage) message;

                        McuAcceptRequestMessage requestMessage = new McuAcceptRequestMessage();

                        requestMessage.fromUserId = startMiclinkMessage.fromUserId;
                        requestMessage.toUserId = startMiclinkMessage.toUserId;
                        requestMessage.mcuId = startMiclinkMessage.mcuId;
                        requestMessage.setRoomId(startMiclinkMessage.getRoomId());
                        requestMessage.mcuRole = startMiclinkMessage.mcuRole;
                        requestMessage.mcuStatus = startMiclinkMessage.mcuStatus;
                        requestMessage.otherUser = startMiclinkMessage.otherUser;
                        requestMessage.mcuStreamType = startMiclinkMessage.mcuStreamType;

                        // The user named as from or to in the message joins as a participant
                        // (isViewer false); everyone else in the room gets the viewer layout.
                        if (isLinker(requestMessage)) {
                            accepetMicLink(requestMessage, false);
                        } else {
                            accepetMicLink(requestMessage, true);
                        }

                    } else if (message instanceof McuAcceptRequestMessage) {//连麦指令消息处理（接收）

                        //同意连麦、开始连麦
                        MicLinkHelper.getInstance().setMicLink(true);

                        if (null != miclinkRequestFloatingView) {
                            miclinkRequestFloatingView.setVisibility(View.GONE);
                            miclinkRequestFloatingView.hiddenAllView();
                        }

                        McuAcceptRequestMessage requestMessage = (McuAcceptRequestMessage) message;
                        // Passed as a participant, so accepetMicLink sets the link flag again and
                        // builds the video or audio layout.
                        accepetMicLink(requestMessage, false);
                    } else if (message instanceof McuRequestMessage) {//收到连麦申请
                        if (null != miclinkRequestFloatingView) {
                            miclinkRequestFloatingView.setVisibility(View.VISIBLE);
                            // Shows the incoming request so the receiving side can answer it.
                            miclinkRequestFloatingView.accepetMicLinkView((McuRequestMessage) message);
                        }
                    } else if (message instanceof McuRejectRequestMessage) {//拒绝连麦申请
                        // Clears the link flag and the request overlay after the other side
                        // refuses.
                        MicLinkHelper.getInstance().setMicLink(false);
                        ToastUtil.showToastCenter(getContext(), "主播已拒绝连麦申请");
                        if (null != miclinkRequestFloatingView) {
                            miclinkRequestFloatingView.setVisibility(View.GONE);
                            miclinkRequestFloatingView.hiddenAllView();
                        }
                    } else if (message instanceof McuCancelRequestMessage) {//取消连麦申请(通知主播端)
                        // Clears the link flag and the request overlay when the requester
                        // withdraws.
                        MicLinkHelper.getInstance().setMicLink(false);
                        ToastUtil.showToastCenter(getContext(), "用户已取消连麦申请");
                        if (null != miclinkRequestFloatingView) {
                            miclinkRequestFloatingView.setVisibility(View.GONE);
                            miclinkRequestFloatingView.hiddenAllView();
                        }
                    } else if (message instanceof McuStopMiclinkMessage) {//结束连麦
                        MicLinkHelper.getInstance().setMicLink(false);
                        // stopMicLink resets the frame, clears every overlay and restarts the
                        // normal push or playback.
                        stopMicLink();
                    } else if (message instanceof McuCreateRoomMessage) { //创建房间
                        // Room creation is handed to MiclinkManager without changing any view
                        // here.
                        MiclinkManager.getInstance().connectOtherRoom((McuCreateRoomMessage) message);
                    }

                }

            }
        });
    }

    /**
     * Margin restored when the keyboard closes or the gift dialog is dismissed. It equals qb_px_10
     * plus the input view's start margin, or qb_px_62 when there is no input view.
     * adjustGiftAnimtionViewPostion adds 20 to this value.
     */
    private int getOldMargin() {
        int margin = getResources().getDimensionPixelSize(R.dimen.qb_px_10);
        if (viiLiveInputView == null) {
            return getResources().getDimensionPixelSize(R.dimen.qb_px_62);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viiLiveInputView.getLayoutParams();
        return layoutParams.getMarginStart() + margin;
    }

    /**
     * Unregisters the actions that initReceiver added, through
     * NettyBroadcastManager.destroyActions.
     */
    private void clearAction() {

        Log.e("action====>", "clearAction++++++++++++++++");

        String[] actions = new String[]{"ACTION_SHARE_UI", "ACTION_FOLLOW_UI",
                "CMD_ACTION_2008", "CMD_ACTION_2012", "CMD_ACTION_2013",
                "CMD_ACTION_2015", "CMD_ACTION_3001",
                "CMD_ACTION_2016",
                "CMD_ACTION_2022",
                "ACTION_INPUT", "CMD_ACTION_PKREADY",

                "CMD_ACTION_PKING",
                "CMD_ACTION_MICLINK",
                "KEYBOARD"
        };
        NettyBroadcastManager.getInstance().destroyActions(actions);
    }

    /**
     * Actions are removed first, so no broadcast handler runs against views that are being reset.
     * Then the child views and IM shut down, and clearMicLink clears the link and PK overlays and
     * restores the full frame. The MicLinkHelper and PKHelper singletons are destroyed, the PK
     * views are hidden, and the gift animation queue is released.
     */
    public void onDestory() {
        clearAction();
        if (vii_live_top != null) {
            vii_live_top.onDestory();
        }
        if (vii_live_user != null) {
            vii_live_user.onDestory();
        }
        if (viiLiveImView != null) {
            viiLiveImView.exitIM();
        }
        clearMicLink();

        MicLinkHelper.getInstance().destroy();
        PKHelper.getInstance().destroy();

        if (vii_live_pk_randowm != null) {
            vii_live_pk_randowm.setVisibility(View.GONE);
            vii_live_pk_randowm.hiddenAllView();
        }

        if (vii_live_pk_view != null) {
            vii_live_pk_view.hiddenAllView();
            vii_live_pk_view.setVisibility(View.GONE);
        }
        GiftAnimationManager.release();
    }

    /**
     * 0 means restore, which sets getOldMargin() + 20; any other value is used as the bottom
     * margin in pixels. Example: the gift button passes 323, and the dialog's dismiss passes 0.
     */
    public void adjustGiftAnimtionViewPostion(int marginBottom) {
        if (null != atAnimationView) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) atAnimationView.getLayoutParams();
            layoutParams.bottomMargin = marginBottom == 0 ? getOldMargin() + 20 : marginBottom;
            atAnimationView.setLayoutParams(layoutParams);
        }

    }


    /**
     * Only viewers react to a double tap. A love animation is drawn at the raw screen coordinates
     * and LikeApi.getRuleBreaks is called with the live id and room id and no callback. The
     * superclass result, false, is returned.
     */
    class myOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mRoomInfoModel != null && !mRoomInfoModel.isFromPusher()) {
                float x = e.getRawX();
                float y = e.getRawY();
                ll_love.addLoveView(x, y);
                LikeApi.getRuleBreaks(getContext(), mRoomInfoModel.getLiveInfo().getLiveId(), mRoomInfoModel.getLiveInfo().getRoomId(), null);
            }
            return super.onDoubleTap(e);
        }
    }

    /**
     * RTC连麦处理--------------------------------------------------------
     */

    private void clearMicLink() {
        // Resets all link UI: the PK views, the request and audience views, the follow hint and
        // the activity's status view. It then restores the full-size frame and destroys
        // MicLinkHelper and MiclinkManager state. stopMicLink and onDestory call it.
        clearPk();
        if (null != miclinkRequestFloatingView) {
            miclinkRequestFloatingView.setVisibility(View.GONE);
            miclinkRequestFloatingView.hiddenAllView();
        }
        if (null != miclinkingAudienceView) {
            miclinkingAudienceView.setVisibility(View.GONE);
            miclinkingAudienceView.hiddenAllView();
        }

        if (miclink_follow_view != null) {
            miclink_follow_view.setVisibility(GONE);
            miclink_follow_view.hiddenAllView();
        }

        // The status view belongs to the activity layout rather than this view, so it is found
        // through the activity, which must be an AppCompatActivity.
        MicLinkStatusView statusView = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_status_view);
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
            statusView.hiddenAllView();
        }

        updateMicLinkVideoViewFrame(true);
        MicLinkHelper.getInstance().destroy();
        MiclinkManager.getInstance().destory();
    }

    /**
     * Installs the mic-link listener, then opens the viewer or anchor start dialog depending on
     * isFromPusher. The viewer dialog receives the room and the target anchor; the anchor dialog
     * receives only the room.
     */
    private void sendMicLink(AnchorInfoBean anchorInfoBean) {

        micLinkListenerHandler();

        if (!mRoomInfoModel.isFromPusher()) {

            AudienceStartMiclinkDialogFragment fragment = AudienceStartMiclinkDialogFragment.newInstance(mRoomInfoModel, anchorInfoBean);
            fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "AudienceStartMiclinkDialogFragment");

        } else {
            AnchorStartMiclinkDialogFragment fragment = AnchorStartMiclinkDialogFragment.newInstance(mRoomInfoModel);
            fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "AnchorStartMiclinkDialogFragment");
        }
    }

    /**
     * True when the logged-in user id equals the message's from id or to id.
     */
    private boolean isLinker(McuAcceptRequestMessage message) {
        return DalvevioLogin.getUserId() == message.fromUserId || DalvevioLogin.getUserId() == message.toUserId;
    }


    /**
     * Handles an accepted or started link for one device. isViewer true shows only the audience
     * overlay. false makes this device a participant: its push or playback is stopped and the link
     * is started in the shared video views.
     */
    private void accepetMicLink(McuAcceptRequestMessage requestMessage, boolean isViewer) {

        // A message with status 2 that does not involve this user only clears the link flag and
        // shrinks the frame.
        if (requestMessage.mcuStatus == 2 && !isLinker(requestMessage)) {
            MicLinkHelper.getInstance().setMicLink(false);
            updateMicLinkVideoViewFrame(false);
            return;
        }

        // The link flag is the opposite of isViewer: viewers record no active link, participants
        // record one.
        MicLinkHelper.getInstance().setMicLink(!isViewer);

        if (isViewer) {//观众端处理
            if (miclinkingAudienceView != null) {
                miclinkingAudienceView.setVisibility(View.VISIBLE);
                miclinkingAudienceView.viewerLinkView(requestMessage);
            }

            // A viewer's overlay also shrinks the frame when the stream type is 1 and the role is
            // 3.
            if (requestMessage.mcuStreamType == 1) {
                if (requestMessage.mcuRole == 3) {
                    updateMicLinkVideoViewFrame(false);
                }
            }
            return;
        }

        // The message is stored in MicLinkHelper before any stream changes. The pusher stops
        // pushing and reuses anchor_video_view; a viewer takes the player's cloud video view and
        // cleans the player. If neither view is found, pusherVideoView stays null and is passed on
        // as null.
        MicLinkHelper.getInstance().setMcuAcceptRequestMessage(requestMessage);
        TXCloudVideoView pusherVideoView = null;
        boolean isAnchor = false;
        if (mRoomInfoModel != null && mRoomInfoModel.isFromPusher()) {
            LivePushHelper.getInstance().destoryPusher();
            pusherVideoView = ((AppCompatActivity) getContext()).findViewById(R.id.anchor_video_view);
            isAnchor = true;
            Log.e("RTC", "主播层面" + pusherVideoView + "---");
        } else {//观众端连麦处理，需要停止拉流
            Log.e("RTC", "观众层面");
            ViiLivePlayerView viiLivePlayerView = ((AppCompatActivity) getContext()).findViewById(R.id.vii_live_view);
            if (viiLivePlayerView != null) {
                pusherVideoView = viiLivePlayerView.cloudVideoView();
                viiLivePlayerView.cleanVideoView();
                Log.e("RTC", "观众层面" + pusherVideoView);
            }
        }

        if (pusherVideoView != null) {
            pusherVideoView.setVisibility(View.VISIBLE);
        }

        // Stream type 1 with role 3 starts MiclinkManager with both video views. Every other
        // combination goes to audioLinkView, which is told whether this device is the anchor.
        if (requestMessage.mcuStreamType == 1 && requestMessage.mcuRole == 3) {
            updateMicLinkVideoViewFrame(false);
            TXCloudVideoView playerVideoView = ((AppCompatActivity) getContext()).findViewById(R.id.anchor_2_anchor_view);
            if (playerVideoView != null) {
                playerVideoView.setVisibility(View.VISIBLE);
            }
            MiclinkManager.getInstance().start(requestMessage, pusherVideoView, playerVideoView);
        } else {
            if (null != miclinkingAudienceView) {
                miclinkingAudienceView.setVisibility(View.VISIBLE);
                miclinkingAudienceView.audioLinkView(requestMessage, pusherVideoView, isAnchor);
            }
        }


    }


    /**
     * The frame is reset and clearMicLink clears the overlays and singleton state before the
     * streams restart. The anchor then shows its own preview, stops and clears the second anchor
     * view, and resumes pushing into the preview. A viewer sends a "RESETPLAY" local broadcast on
     * the application context.
     */
    private void stopMicLink() {
        updateMicLinkVideoViewFrame(true);
        clearMicLink();
        if (miclinkingAudienceView != null) {
            miclinkingAudienceView.setVisibility(View.GONE);
            miclinkingAudienceView.hiddenAllView();
        }
        if (mRoomInfoModel != null && mRoomInfoModel.isFromPusher()) {

            TXCloudVideoView pusherVideoView = ((AppCompatActivity) getContext()).findViewById(R.id.anchor_video_view);
            if (pusherVideoView != null) {
                pusherVideoView.setVisibility(View.VISIBLE);
            }
            TXCloudVideoView playerVideoView = ((AppCompatActivity) getContext()).findViewById(R.id.anchor_2_anchor_view);
            if (playerVideoView != null) {
                playerVideoView.setVisibility(View.GONE);
                playerVideoView.clearLastFrame(true);
                playerVideoView.stop(true);
            }
            LivePushHelper.getInstance().resetPush(pusherVideoView);
        } else {
            Intent resetPlayIntent = new Intent("RESETPLAY");
            LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext()).sendBroadcast(resetPlayIntent);
        }
    }

    /**
     * Replaces MicLinkHelper's listener with one bound to this view. It runs before every start
     * dialog and on every CMD_ACTION_MICLINK action.
     */
    private void micLinkListenerHandler() {
        MicLinkHelper.getInstance().setMiclinkListener(new MiclinkListener() {
            @Override
            public void micLinkDialog(McuFriendListModel.McuFriendModel friendModel) {//开始连麦

                if (friendModel == null) {
                    return;
                }

                // The friend's id is turned into a string with + "" so sendMicLink can treat the
                // friend like the room's anchor; that call installs this listener again.
                AnchorInfoBean anchorInfoBean = new AnchorInfoBean();
                anchorInfoBean.setUserIcon(friendModel.userIcon);
                anchorInfoBean.setNickName(friendModel.nickName);
                anchorInfoBean.setAnchorId(friendModel.userId + "");

                sendMicLink(anchorInfoBean);

            }

            @Override
            public void stopLink() {
                stopMicLink();
            }

            @Override
            public void accepetLink(McuModel model) {
                if (null != miclinkRequestFloatingView) {
                    miclinkRequestFloatingView.setVisibility(View.GONE);
                    miclinkRequestFloatingView.hiddenAllView();
                }

                // Copies every field of the model, including credentials, stream ids, mix flag and
                // layout configs, then joins as a participant. The broadcast start path copies
                // fewer fields.
                McuAcceptRequestMessage acceptRequestMessage = new McuAcceptRequestMessage();
                acceptRequestMessage.fromUserId = model.getFromUserId();
                acceptRequestMessage.toUserId = model.getToUserId();
                acceptRequestMessage.mcuId = model.getMcuId();
                acceptRequestMessage.setRoomId(model.getRoomId());
                acceptRequestMessage.sdkAppId = model.getSdkAppId();
                acceptRequestMessage.userSig = model.getUserSig();
                acceptRequestMessage.selfUserId = model.getSelfUserId();
                acceptRequestMessage.trtcStreamId = model.getTrtcStreamId();
                acceptRequestMessage.cdnStreamId = model.getCdnStreamId();
                acceptRequestMessage.mcuRole = model.getMcuRole();
                acceptRequestMessage.mcuStatus = model.getMcuStatus();
                acceptRequestMessage.otherUser = model.getOtherUser();
                acceptRequestMessage.mcuStreamType = model.getMcuStreamType();
                acceptRequestMessage.isStartMix = model.getIsStartMix();
                acceptRequestMessage.encodeConfig = model.getEncodeConfig();
                acceptRequestMessage.selfLayoutConfig = model.getSelfLayoutConfig();
                acceptRequestMessage.otherLayoutConfig = model.getOtherLayoutConfig();
                accepetMicLink(acceptRequestMessage, false);
            }

            @Override
            public void onSelectedLink(AnchorInfoBean anchorInfoBean, int isAudio) {
                //选择连麦类型
                if (null != miclinkRequestFloatingView) {
                    // The chosen type is passed through unchanged as isAudio to the outgoing
                    // request overlay.
                    miclinkRequestFloatingView.setVisibility(View.VISIBLE);
                    miclinkRequestFloatingView.sendMicLinkView(anchorInfoBean, isAudio);
                }

            }

            @Override
            public void onCancelLink() {
                //取消连麦
                if (null != miclinkRequestFloatingView) {
                    miclinkRequestFloatingView.setVisibility(View.GONE);
                    miclinkRequestFloatingView.hiddenAllView();
                }
            }
        });
    }


    /**
     * Always hides the audience overlay first. isReset true gives MATCH_PARENT in both directions
     * with top margin 0. false gives MATCH_PARENT width, dip2px(320) height and dip2px(135) top
     * margin.
     */
    private void updateMicLinkVideoViewFrame(boolean isReset) {

        if (miclinkingAudienceView != null) {
            miclinkingAudienceView.setVisibility(View.GONE);
        }

        // The three views are found in the activity, and any that is missing is skipped.
        LinearLayout linearLayout = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_video_view);
        ViiLivePlayerView topVideoView = ((AppCompatActivity) getContext()).findViewById(R.id.vii_live_view);
        RelativeLayout.LayoutParams params = null;
        MicLinkStatusView statusView = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_status_view);

        // On reset, the status view, the follow hint and the second anchor view are hidden along
        // with the size change.
        if (isReset) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            if (statusView != null) {
                statusView.hiddenAllView();
            }
            if (miclink_follow_view != null) {
                miclink_follow_view.setVisibility(GONE);
                miclink_follow_view.hiddenAllView();
            }

            TXCloudVideoView playerVideoView = ((AppCompatActivity) getContext()).findViewById(R.id.anchor_2_anchor_view);
            if (playerVideoView != null) {
                playerVideoView.setVisibility(View.GONE);
            }

        } else {
            // When shrinking, the status view's start margin is also set to dip2px(135) before
            // showMicLinkView, and the follow hint is shown.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(320.0F));
            params.topMargin = DensityUtil.dip2px(135.0F);
            if (statusView != null) {
                RelativeLayout.LayoutParams statusParam = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
                statusParam.setMarginStart(DensityUtil.dip2px(135.0F));
                statusView.setLayoutParams(statusParam);
                statusView.showMicLinkView();
            }

            if(miclink_follow_view != null){
                miclink_follow_view.setVisibility(VISIBLE);
                miclink_follow_view.showMicLinkFollowView();
            }

        }
        // One RelativeLayout.LayoutParams object is set on both views, so they get identical size
        // and margins; this assumes both views sit in RelativeLayout parents.
        if (linearLayout != null) {
            linearLayout.setLayoutParams(params);
        }
        if (topVideoView != null) {
            topVideoView.setLayoutParams(params);
        }
    }


    /**
     * pk处理-----------------------------------------------------------
     */

    private void pkListenerHandler() {
        // A random match that succeeds hides the random view and shows the PK view in its selected
        // state, telling it whether this side started the match.
        PKHelper.getInstance().setPkSelecterListener(new PKSelecterListener() {
            @Override
            public void randomPK(boolean isClicker) {//随机pk成功

                if (vii_live_pk_randowm != null) {
                    vii_live_pk_randowm.setVisibility(GONE);
                    vii_live_pk_randowm.hiddenAllView();
                }

                if (vii_live_pk_view != null) {
                    vii_live_pk_view.setVisibility(VISIBLE);
                    vii_live_pk_view.pkSelectState(isClicker);
                }
            }
        });

        /**
         * pk发起监听
         */
        PKHelper.getInstance().setPkInviteListener(new PKInviteListener() {
            // startPK dismisses a showing invite dialog and hides the random view.
            @Override
            public void startPK() { //开始pk
                if (null != pkInviteDialog && pkInviteDialog.isShowing()) {
                    pkInviteDialog.dismiss();
                }

                if (vii_live_pk_randowm != null) {
                    vii_live_pk_randowm.setVisibility(GONE);
                    vii_live_pk_randowm.hiddenAllView();
                }

            }

            @Override
            public void closePkInvit(boolean isClose) {//取消PK
                // isClose true shows the random view and starts its invite countdown; false hides
                // it. Either way the PK view is hidden.
                if (isClose) {
                    if (vii_live_pk_randowm != null) {
                        vii_live_pk_randowm.setVisibility(VISIBLE);
                        vii_live_pk_randowm.inviteTimerDown();
                    }
                } else {
                    if (vii_live_pk_randowm != null) {
                        vii_live_pk_randowm.setVisibility(GONE);
                        vii_live_pk_randowm.hiddenAllView();
                    }
                }

                if (vii_live_pk_view != null) {
                    vii_live_pk_view.hiddenAllView();
                    vii_live_pk_view.setVisibility(View.GONE);
                }
            }

            // The end of a PK also runs stopMicLink, which restores the normal push or playback
            // after the shared session.
            @Override
            public void ovPK() {//PK结束

                if (vii_live_pk_randowm != null) {
                    vii_live_pk_randowm.setVisibility(GONE);
                    vii_live_pk_randowm.hiddenAllView();
                }

                if (vii_live_pk_view != null) {
                    vii_live_pk_view.hiddenAllView();
                    vii_live_pk_view.setVisibility(View.GONE);
                }
                stopMicLink();
            }
        });
    }

    /**
     * Hides both PK views. clearMicLink calls it, so every link reset also clears PK.
     */
    private void clearPk(){
        if (vii_live_pk_randowm != null) {
            vii_live_pk_randowm.setVisibility(View.GONE);
            vii_live_pk_randowm.hiddenAllView();
        }

        if (vii_live_pk_view != null) {
            vii_live_pk_view.setVisibility(View.GONE);
            vii_live_pk_view.hiddenAllView();
        }
    }

    /**
     * Reacts to a PK-ready message after hiding the activity's status view. A null message returns
     * before any change.
     */
    private void pkInitView(PKReadyMessage readyMessage) {

        if (readyMessage == null) {
            return;
        }

        MicLinkStatusView statusView = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_status_view);
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
            statusView.hiddenAllView();
        }


        // Handle type 0 opens the invite dialog, unless one is already showing, so a repeated
        // ready message does not stack a second dialog.
        if (readyMessage.getHandleType() == 0) {
            if (null != pkInviteDialog && pkInviteDialog.isShowing()) {
                return;
            }

            pkInviteDialog = new PKInviteDialog(getContext(), readyMessage);
            pkInviteDialog.show();

        } else {
            // Every other handle type hides both PK views. Types 1 and 2 also show a toast, and
            // other values only hide the views.
            if (vii_live_pk_randowm != null) {
                vii_live_pk_randowm.setVisibility(View.GONE);
                vii_live_pk_randowm.hiddenAllView();
            }

            if (vii_live_pk_view != null) {
                vii_live_pk_view.setVisibility(View.GONE);
                vii_live_pk_view.hiddenAllView();
            }

            if (readyMessage.getHandleType() == 1) {//取消pk
                ToastUtil.showToastCenter(getContext(),"你已取消本次PK");
            } else if (readyMessage.getHandleType() == 2) {//受邀不同意pk
                ToastUtil.showToastCenter(getContext(),"好友拒绝了本次PK");
            }
        }
    }

    /**
     * Switches to a running PK from a broadcast. It hides the status view, installs the PK
     * listeners again, hides the random view and shows the PK view through pkVideoViewState.
     */
    private void pkingHandler(PKIngMessage ingMessage) {
        if (ingMessage == null) {
            return;
        }

        MicLinkStatusView statusView = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_status_view);
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
            statusView.hiddenAllView();
        }

        pkListenerHandler();

        if (vii_live_pk_randowm != null) {
            vii_live_pk_randowm.setVisibility(View.GONE);
            vii_live_pk_randowm.hiddenAllView();
        }

        if (vii_live_pk_view != null) {
            vii_live_pk_view.setVisibility(View.VISIBLE);
            vii_live_pk_view.pkVideoViewState(ingMessage);
        }

    }

    /**
     * Runs the same steps as pkingHandler for someone entering a room whose mcu status is 2. It
     * uses the room's McuInfoBean and viewerPK instead of a broadcast message.
     */
    private void pkingViewerHandler(McuInfoBean readyMessage){
        if (readyMessage == null) {
            return;
        }

        MicLinkStatusView statusView = ((AppCompatActivity) getContext()).findViewById(R.id.mic_link_status_view);
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
            statusView.hiddenAllView();
        }

        pkListenerHandler();

        if (vii_live_pk_randowm != null) {
            vii_live_pk_randowm.setVisibility(View.GONE);
            vii_live_pk_randowm.hiddenAllView();
        }

        if (vii_live_pk_view != null) {
            vii_live_pk_view.setVisibility(View.VISIBLE);
            vii_live_pk_view.viewerPK(readyMessage);
        }

    }



}
