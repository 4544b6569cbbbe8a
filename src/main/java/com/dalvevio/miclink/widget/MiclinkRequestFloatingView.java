/*
 * Shows a pending mic-link request in one of two modes, on the side that receives it or on the
 * side that sent it. accepetMicLinkView and sendMicLinkView store the peer id in toUserId, the
 * stream type in streamType and the mode in isSend, show the matching buttons and start a
 * countdown. onClick reads those fields to call McuApi accept, reject or cancelRequest. Every
 * server reply and the end of the countdown lead to hiddenAllView, which cancels the timer, resets
 * the fields and hides the panel.
 */
package com.dalvevio.miclink.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.mcu.McuModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.R;
import com.dalvevio.netty.client.bean.mcu.McuRequestMessage;

public class MiclinkRequestFloatingView extends RelativeLayout implements View.OnClickListener {

    private TextView nick_name_tv;
    private TextView mic_link_type;
    private ImageView user_icon_iv;
    private ImageView timeout_iv;
    private ImageView accept_iv;
    private ImageView reject_iv;

    private McuRequestMessage mcuRequestMessage;
    /**
     * Peer of the request. It holds the requester's id when receiving and the anchor's id when
     * sending. It is reset to 0 on hide and passed to each McuApi call in onClick.
     */
    private long toUserId = 0;
    /**
     * A value of 1 selects the video wording in the receiver's label, and any other value selects
     * the audio wording. It is reset to 0 on hide.
     */
    private int streamType = 0;

    /**
     * At most one countdown runs. CountTimer and hiddenAllView both cancel the current one through
     * closeTimer before replacing or dropping it.
     */
    private CountDownTimer timer;

    //是否是发送请求消息的人
    private boolean isSend = false;

    public MiclinkRequestFloatingView(Context context) {
        super(context);
        initUI(context);
    }

    public MiclinkRequestFloatingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initUI(context);
    }

    public MiclinkRequestFloatingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initUI(context);
    }

    public MiclinkRequestFloatingView(Context context, AttributeSet attributeSet, int i, int j) {
        super(context, attributeSet, i, j);
        initUI(context);
    }

    /**
     * Inflates with attach set to true, so the children are found on this view. Every constructor
     * calls this, so the view fields are set once construction finishes.
     */
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.miclink_request_floating_view, this, true);
        nick_name_tv = findViewById(R.id.nick_name_tv);
        mic_link_type = findViewById(R.id.mic_link_type);
        user_icon_iv = findViewById(R.id.user_icon_iv);
        timeout_iv = findViewById(R.id.timeout_iv);
        accept_iv = findViewById(R.id.accept_iv);
        reject_iv = findViewById(R.id.reject_iv);
        accept_iv.setOnClickListener(this);
        reject_iv.setOnClickListener(this);
        timeout_iv.setOnClickListener(this);
    }

    /**
     * Shared exit for the timer's finish and for the success or failure of each server call. The
     * timer is cancelled first because a later onTick would make mic_link_type visible again.
     * isSend is not reset here; the next show call sets it.
     */
    public void hiddenAllView() {
        closeTimer();
        if (nick_name_tv != null) {
            nick_name_tv.setVisibility(View.GONE);
        }
        if (mic_link_type != null) {
            mic_link_type.setVisibility(View.GONE);
        }
        if (user_icon_iv != null) {
            user_icon_iv.setVisibility(View.GONE);
        }
        if (accept_iv != null) {
            accept_iv.setVisibility(View.GONE);
        }
        if (reject_iv != null) {
            reject_iv.setVisibility(View.GONE);
        }
        if (timeout_iv != null) {
            timeout_iv.setVisibility(View.GONE);
        }
        toUserId = 0;
        streamType = 0;
        this.setVisibility(View.GONE);
    }

    /**
     * Receiving side. It records the requester as the peer, shows accept and reject and runs a
     * 60-second countdown. A null message leaves the view unchanged.
     */
    public void accepetMicLinkView(McuRequestMessage mcuRequestMessage) {
        if (mcuRequestMessage == null) {
            return;
        }
        isSend = false;
        this.setVisibility(View.VISIBLE);
        this.mcuRequestMessage = mcuRequestMessage;
        toUserId = mcuRequestMessage.getFromUserId();
        streamType = mcuRequestMessage.mcuStreamType;
        if (user_icon_iv != null) {
            user_icon_iv.setVisibility(View.VISIBLE);
            XLImageView.source(mcuRequestMessage.fromUserIcon).imageConfig().asCircle().configImage().into(user_icon_iv);
        }
        if (nick_name_tv != null) {
            nick_name_tv.setVisibility(View.VISIBLE);
            nick_name_tv.setText(mcuRequestMessage.fromNickName);
        }
        if (mic_link_type != null) {
            mic_link_type.setVisibility(View.VISIBLE);
        }
        if (accept_iv != null) {
            accept_iv.setVisibility(View.VISIBLE);
        }
        if (reject_iv != null) {
            reject_iv.setVisibility(View.VISIBLE);
        }
        // For example, mcuStreamType 1 builds the video label, and each tick then shows that label
        // followed by the seconds left in parentheses.
        CountTimer("申请" + (mcuRequestMessage.mcuStreamType == 1 ? "视频" : "音频") + "连麦", false);
    }

    /**
     * 请求连麦时间超时
     */
    public void timeOutMicLinkView() {
        // Reached only from the sender's countdown in its last two seconds. It swaps the cancel
        // button for timeout_iv and leaves the other views as they are.
        if (reject_iv != null) {
            reject_iv.setVisibility(View.GONE);
        }
        if (timeout_iv != null) {
            timeout_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sending side. The peer is the anchor, and accept stays hidden because the sender can only
     * withdraw, so reject_iv acts as the cancel button. The label text is empty, so ticks show
     * only the number in parentheses.
     */
    public void sendMicLinkView(AnchorInfoBean anchorInfoBean, int streamType) {
        if (anchorInfoBean == null) {
            return;
        }
        isSend = true;
        this.setVisibility(View.VISIBLE);
        toUserId = ValueOf.toLong(anchorInfoBean.getAnchorId());
        this.streamType = streamType;
        if (user_icon_iv != null) {
            user_icon_iv.setVisibility(View.VISIBLE);
            XLImageView.source(anchorInfoBean.getUserIcon()).imageConfig().asCircle().configImage().into(user_icon_iv);
        }
        if (nick_name_tv != null) {
            nick_name_tv.setVisibility(View.VISIBLE);
            nick_name_tv.setText(anchorInfoBean.getNickName());
        }
        if (mic_link_type != null) {
            mic_link_type.setVisibility(View.VISIBLE);
        }

        if (reject_iv != null) {
            reject_iv.setVisibility(View.VISIBLE);
        }
        if (accept_iv != null) {
            accept_iv.setVisibility(View.GONE);
        }
        if (timeout_iv != null) {
            timeout_iv.setVisibility(View.GONE);
        }
        CountTimer("", true);
    }

    /**
     * The tick logic reads the isSend parameter, not the field. The sender gets 62 s: it counts
     * down to 3, then shows the timeout state while timeLeft is 2 or less. The receiver gets 60 s
     * and counts all the way down. In both modes onFinish hides everything.
     */
    private void CountTimer(final String countDowmText, final boolean isSend) {
        closeTimer();
        int length = 60;
        if (isSend) {
            length = 62;
        }
        timer = new CountDownTimer(1000 * length, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. With 2500 ms left, timeLeft is 2, which already
                // enters the sender's timeout branch.
                long timeLeft = millisUntilFinished / 1000;
                if (isSend) { // 请求端的超时
                    if (timeLeft <= 2) {
                        timeOutMicLinkView();
                        if (mic_link_type != null) {
                            mic_link_type.setVisibility(View.VISIBLE);
                            mic_link_type.setText("连麦申请超时");
                        }
                    } else {
                        if (mic_link_type != null) {
                            mic_link_type.setVisibility(View.VISIBLE);
                            mic_link_type.setText(countDowmText + "(" + timeLeft + ")");
                        }
                    }
                } else {
                    if (mic_link_type != null) {
                        mic_link_type.setVisibility(View.VISIBLE);
                        mic_link_type.setText(countDowmText + "(" + timeLeft + ")");
                    }
                }
            }

            @Override
            public void onFinish() {
                // Because timer is already null after this call, the closeTimer inside
                // hiddenAllView does nothing.
                closeTimer();
                hiddenAllView();
            }

        }.start();
    }

    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.accept_iv) {
            McuApi.accept(new ApiCallBack<McuModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<McuModel> response) {
                    MiclinkToast.show(getContext(), response.message);
                    // The listener is optional. With none registered the accepted data is not
                    // passed on, but the panel still closes.
                    if (MicLinkHelper.getInstance().getMiclinkListener() != null) {
                        MicLinkHelper.getInstance().getMiclinkListener().accepetLink(response.data);
                    }
                    hiddenAllView();
                }

                @Override
                public void apiFailed(String message) {
                    MiclinkToast.show(getContext(), message);
                    hiddenAllView();
                }
            }, toUserId, streamType);
        } else if (v.getId() == R.id.reject_iv) {
            // The isSend value set by the last show call decides whether this button withdraws our
            // own request or declines the incoming one.
            if (isSend) {
                McuApi.cancelRequest(new ApiCallBack<Object>() {
                    @Override
                    public void apiSuccess(ViiApiResponse<Object> response) {
                        MiclinkToast.show(getContext(), "您取消了连麦申请");
                        hiddenAllView();
                    }

                    @Override
                    public void apiFailed(String message) {
                        MiclinkToast.show(getContext(), message);
                        hiddenAllView();
                    }
                }, streamType, toUserId);
            } else {
                McuApi.reject(new ApiCallBack<Object>() {
                    @Override
                    public void apiSuccess(ViiApiResponse<Object> response) {
                        MiclinkToast.show(getContext(), "您拒绝了连麦申请");
                        hiddenAllView();
                    }

                    @Override
                    public void apiFailed(String message) {
                        MiclinkToast.show(getContext(), message);
                        hiddenAllView();
                    }
                }, toUserId, streamType);
            }

        }
    }
}
