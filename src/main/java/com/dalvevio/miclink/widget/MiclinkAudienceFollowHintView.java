/*
 * Hint bar that shows the other party of the current mic link and offers to follow them. Each call
 * reads the user from the otherUser of MicLinkHelper's stored accept message; if the message or
 * user is missing, the whole view is hidden. The avatar and nickname are always shown, and the
 * follow button only when the user is not yet followed. A tap on the follow button is debounced,
 * re-reads the user, and calls UserFollowApi.followAdd. On success the button is hidden; on
 * failure the error is shown centered.
 */
package com.dalvevio.miclink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.R;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;

public class MiclinkAudienceFollowHintView extends RelativeLayout implements View.OnClickListener {

    private ImageView link_follow_icon;

    private ImageView link_follow_state;

    private TextView link_follow_name;

    public MiclinkAudienceFollowHintView(Context context) {
        super(context);
        initUI(context);
    }

    public MiclinkAudienceFollowHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public MiclinkAudienceFollowHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public MiclinkAudienceFollowHintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    /**
     * Only the follow button gets this view as its click listener; the avatar and name do not
     * react to taps.
     */
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.miclinking_audience_follow_hint_view, this, true);
        link_follow_icon = findViewById(R.id.link_follow_icon);
        link_follow_state = findViewById(R.id.link_follow_state);
        link_follow_state.setOnClickListener(this);
        link_follow_name = findViewById(R.id.link_follow_name);
    }

    /**
     * Hides each child as well as the container, so a later show starts from hidden children.
     */
    public void hiddenAllView() {
        if (link_follow_icon != null) {
            link_follow_icon.setVisibility(View.GONE);
        }
        if (link_follow_name != null) {
            link_follow_name.setVisibility(View.GONE);
        }
        if (link_follow_state != null) {
            link_follow_state.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    public void showMicLinkFollowView() {
        final McuAcceptRequestMessage mcuAcceptRequestMessage = MicLinkHelper.getInstance().getMcuAcceptRequestMessage();
        if (mcuAcceptRequestMessage == null) {
            hiddenAllView();
            return;
        }
        final UserInfoModel userInfoModel = mcuAcceptRequestMessage.otherUser;
        if (userInfoModel == null) {
            hiddenAllView();
            return;
        }

        // The container is made visible before the children are filled in; each child is then
        // shown individually.
        setVisibility(View.VISIBLE);

        if (link_follow_icon != null) {
            link_follow_icon.setVisibility(View.VISIBLE);
            // XLImageView loads the avatar cropped to a circle.
            XLImageView.source(userInfoModel.getUserIcon()).imageConfig().asCircle().configImage().into(link_follow_icon);
        }

        if (link_follow_name != null) {
            link_follow_name.setVisibility(View.VISIBLE);
            link_follow_name.setText(userInfoModel.getNickName());
        }

        // An isFollow of 1 means the user is already followed, so the button is hidden; any other
        // value shows it.
        if (userInfoModel.getIsFollow() == 1) {
            if (link_follow_state != null) {
                link_follow_state.setVisibility(View.GONE);
            }
        } else {
            if (link_follow_state != null) {
                link_follow_state.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before anything else, so one quick double tap sends at
        // most one follow request.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.link_follow_state) {
            // The user is read again instead of cached, so the follow targets the link partner at
            // the time of the tap.
            final McuAcceptRequestMessage mcuAcceptRequestMessage = MicLinkHelper.getInstance().getMcuAcceptRequestMessage();
            if (mcuAcceptRequestMessage == null) {
                hiddenAllView();
                return;
            }
            final UserInfoModel userInfoModel = mcuAcceptRequestMessage.otherUser;
            if (userInfoModel == null) {
                hiddenAllView();
                return;
            }

            // The numeric user id is turned into text by appending an empty string, for example
            // 1234 becomes "1234".
            UserFollowApi.followAdd(getContext(), userInfoModel.getUserId() + "", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // Only the button is hidden; showMicLinkFollowView decides from the stored
                    // user's isFollow, which this callback does not change.
                    if (link_follow_state != null) {
                        link_follow_state.setVisibility(View.GONE);
                    }
                }

                @Override
                public void apiFailed(String msg) {
                    ToastUtil.showToastCenter(getContext(), msg);
                }
            });
        }
    }
}
