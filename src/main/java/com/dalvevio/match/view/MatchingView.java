/*
 * Shows the user's avatar while an audio match request runs and, for users whose sex value is 2, a
 * button to put matching on hold and a button to cancel the hold. readyData resets the buttons,
 * asks the server for the current hold state and sends the audio match request. The two button
 * taps send hold or cancel requests. The hold state lives in three places that the request
 * callbacks change together: the putUp field, MatchHelper's pause flag and which of the two
 * buttons is visible.
 */
package com.dalvevio.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MatchApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.match.MatchPutup;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.match.MatchHelper;
import com.dalvevio.match.R;
import com.dalvevio.user.UserInfoHelp;

public class MatchingView extends RelativeLayout implements View.OnClickListener {

    private TextView tv_putup;
    private TextView tv_cancel_putup;
    private ImageView iv_icon;
    /**
     * Whether matching is on hold, as last set by a request callback, hiddenAllView or setPutUp.
     */
    private boolean putUp = false;

    public MatchingView(Context context) {
        super(context);
        initView(context);
    }

    public MatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MatchingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    public boolean isPutUp() {
        return putUp;
    }

    /**
     * Changes only the field; the buttons and MatchHelper's pause flag are left as they are.
     */
    public void setPutUp(boolean putUp) {
        this.putUp = putUp;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.matching_layout, this, true);
        iv_icon = findViewById(R.id.iv_icon);
        tv_putup = findViewById(R.id.tv_putup);
        tv_cancel_putup = findViewById(R.id.tv_cancel_putup);
        tv_putup.setOnClickListener(this);
        tv_cancel_putup.setOnClickListener(this);
        // Only sex value 2 gets the hold button here, and the cancel button starts hidden for
        // everyone until a hold succeeds or the server reports one.
        if (UserInfoHelp.getInstance().getUserInfo().getSex() == 2) {
            tv_putup.setVisibility(View.VISIBLE);
            tv_cancel_putup.setVisibility(View.GONE);
        } else {
            tv_putup.setVisibility(View.GONE);
            tv_cancel_putup.setVisibility(View.GONE);
        }
        if (iv_icon != null) {
            iv_icon.setVisibility(View.VISIBLE);
            if (UserInfoHelp.getInstance().getUserInfo().getUserIcon() != null) {
                XLImageView.source(UserInfoHelp.getInstance().getUserInfo().getUserIcon()).imageConfig().asCircle().configImage().into(iv_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_putup) {
            // The buttons switch only when the request returns, so a tap shows no change until
            // then.
            MatchApi.audioPutup(new ApiCallBack<Object>() {
                @Override
                public void apiSuccess(ViiApiResponse<Object> data) {
                    System.out.println();
                    putUp = true;
                    tv_putup.setVisibility(View.GONE);
                    tv_cancel_putup.setVisibility(View.VISIBLE);
                    MatchHelper.getInstance().setPauseMatch(true);
                }

                @Override
                public void apiFailed(String msg) {
                    // A failed hold puts all three places back to the not-held state.
                    putUp = false;
                    MatchHelper.getInstance().setPauseMatch(false);
                    tv_putup.setVisibility(View.VISIBLE);
                    tv_cancel_putup.setVisibility(View.GONE);
                }
            });
        } else if (v.getId() == R.id.tv_cancel_putup) {
            MatchApi.audioCancel(new ApiCallBack<Object>() {
                @Override
                public void apiSuccess(ViiApiResponse<Object> data) {
                    putUp = false;
                    MatchHelper.getInstance().setPauseMatch(false);
                    tv_putup.setVisibility(View.VISIBLE);
                    tv_cancel_putup.setVisibility(View.GONE);
                }

                @Override
                public void apiFailed(String msg) {
                    // A failed cancel keeps the hold: the cancel button stays visible and matching
                    // stays paused.
                    putUp = true;
                    MatchHelper.getInstance().setPauseMatch(true);
                    tv_putup.setVisibility(View.GONE);
                    tv_cancel_putup.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Hides the avatar and both buttons and clears putUp; MatchHelper's pause flag is not changed
     * here.
     */
    public void hiddenAllView() {
        putUp = false;
        tv_putup.setVisibility(View.GONE);
        tv_cancel_putup.setVisibility(View.GONE);
        iv_icon.setVisibility(View.GONE);
    }

    /**
     * Repeats initView's button and avatar setup, then sends two requests without waiting on
     * either: the hold state lookup and the audio match request.
     */
    public void readyData() {
        if (UserInfoHelp.getInstance().getUserInfo().getSex() == 2) {
            tv_putup.setVisibility(View.VISIBLE);
            tv_cancel_putup.setVisibility(View.GONE);
        } else {
            tv_putup.setVisibility(View.GONE);
            tv_cancel_putup.setVisibility(View.GONE);
        }
        if (iv_icon != null) {
            iv_icon.setVisibility(View.VISIBLE);
            if (UserInfoHelp.getInstance().getUserInfo().getUserIcon() != null) {
                XLImageView.source(UserInfoHelp.getInstance().getUserInfo().getUserIcon()).imageConfig().asCircle().configImage().into(iv_icon);
            }
        }
        MatchApi.getPutUp(new ApiCallBack<MatchPutup>() {
            @Override
            public void apiSuccess(ViiApiResponse<MatchPutup> data) {
                if (data != null) {
                    if (data != null && data.data != null) {
                        // The server answer decides the buttons: sex value 1 hides both, and any
                        // other value, not only 2, takes the held or not-held state from isPutUp.
                        if (UserInfoHelp.getInstance().getUserInfo().getSex() == 1) {
                            tv_putup.setVisibility(View.GONE);
                            tv_cancel_putup.setVisibility(View.GONE);
                        } else {
                            if (data.data.isPutUp()) {
                                putUp = true;
                                MatchHelper.getInstance().setPauseMatch(true);
                                tv_putup.setVisibility(View.GONE);
                                tv_cancel_putup.setVisibility(View.VISIBLE);
                            } else {
                                putUp = false;
                                MatchHelper.getInstance().setPauseMatch(false);
                                tv_putup.setVisibility(View.VISIBLE);
                                tv_cancel_putup.setVisibility(View.GONE);
                            }
                        }

                    }

                }

            }

            // On failure the buttons keep the setup made at the top of readyData.
            @Override
            public void apiFailed(String msg) {

            }
        });
        // Neither the result nor a failure of this match request changes the view.
        MatchApi.audioMatch(new ApiCallBack<Object>() {
            @Override
            public void apiSuccess(ViiApiResponse<Object> data) {
                System.out.println();
            }

            @Override
            public void apiFailed(String msg) {

            }
        });
    }
}
