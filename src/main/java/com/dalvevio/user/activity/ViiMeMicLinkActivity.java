/*
 * Shows four on/off switches for the McuSetting values and saves them through McuApi. initView
 * builds a McuSetting with all four values at 0, so taps before the server replies act on those
 * defaults. initData fetches the stored settings and, when data arrives, replaces the object and
 * redraws the images in initUIData. Each tap flips one value between 0 and 1, updates its image,
 * then sends all four values to McuApi.addSettings and toasts the server's message or error. The
 * shared mcuSetting field is the state that the images and every save read.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.mcu.McuSetting;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.user.R;

/**
 * <br> Description: 连麦设置
 */
public class ViiMeMicLinkActivity extends BaseActivity implements View.OnClickListener {
    private ImageView tv_miclink_accepet_all_switch;
    private ImageView tv_miclink_accepet_friend_switch;
    private ImageView tv_miclink_audio_switch;
    private ImageView tv_miclink_video_switch;

    private boolean isOpenWarn = false;

    public static Intent createIntent(final Context context) {
        Intent intent = new Intent(context, ViiMeMicLinkActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_miclink_layout;
    }

    @Override
    protected void initView() {
        tv_miclink_accepet_all_switch = (ImageView) findViewById(R.id.tv_miclink_accepet_all_switch);
        tv_miclink_accepet_friend_switch = (ImageView) findViewById(R.id.tv_miclink_accepet_friend_switch);
        tv_miclink_audio_switch = (ImageView) findViewById(R.id.tv_miclink_audio_switch);
        tv_miclink_video_switch = (ImageView) findViewById(R.id.tv_miclink_video_switch);
        tv_miclink_accepet_all_switch.setOnClickListener(this);
        tv_miclink_accepet_friend_switch.setOnClickListener(this);
        tv_miclink_audio_switch.setOnClickListener(this);
        tv_miclink_video_switch.setOnClickListener(this);

        // Gives onClick an object to toggle before getSettings replies; initUIData is not called
        // for these defaults.
        mcuSetting = new McuSetting();
        mcuSetting.setOpenForAnyone(0);
        mcuSetting.setOpenForFriend(0);
        mcuSetting.setOpenAudio(0);
        mcuSetting.setOpenVideo(0);
    }

    @Override
    protected void initData() {
        // A failed fetch is ignored, so the defaults from initView stay in use.
        McuApi.getSettings(new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                if (response != null && response.data != null) {
                    // The server's settings replace the defaults. If data is null, the
                    // defaults stay in place.
                    mcuSetting = (McuSetting) response.data;
                    initUIData();
                }
            }

            @Override
            public void apiFailed(String message) {

            }
        });

    }

    /**
     * Any value other than 0 shows as open here, so a stored 2 displays open; onClick instead
     * treats only 1 as open, and a tap on that 2 sets it to 1, leaving the image still open.
     */
    private void initUIData() {
        if (mcuSetting == null) {
            return;
        }
        if (mcuSetting.getOpenForAnyone() == 0) {
            tv_miclink_accepet_all_switch.setImageResource(R.drawable.vii_bt_close);

        } else {
            tv_miclink_accepet_all_switch.setImageResource(R.drawable.vii_bt_open);
        }

        if (mcuSetting.getOpenForFriend() == 0) {
            tv_miclink_accepet_friend_switch.setImageResource(R.drawable.vii_bt_close);

        } else {
            tv_miclink_accepet_friend_switch.setImageResource(R.drawable.vii_bt_open);
        }

        if (mcuSetting.getOpenAudio() == 0) {
            tv_miclink_audio_switch.setImageResource(R.drawable.vii_bt_close);

        } else {
            tv_miclink_audio_switch.setImageResource(R.drawable.vii_bt_open);
        }

        if (mcuSetting.getOpenVideo() == 0) {
            tv_miclink_video_switch.setImageResource(R.drawable.vii_bt_close);

        } else {
            tv_miclink_video_switch.setImageResource(R.drawable.vii_bt_open);
        }
    }

    /**
     * Shared by initView, initData, initUIData and onClick; replaced as a whole by the server's
     * object when one arrives.
     */
    private McuSetting mcuSetting;

    @Override
    public void onClick(View view) {
        // One value changes per tap: 1 becomes 0 and any other value becomes 1, and the matching
        // image is swapped right away.
        int id = view.getId();
        if (id == R.id.tv_miclink_accepet_all_switch) {
            if (mcuSetting.getOpenForAnyone() == 1) {
                mcuSetting.setOpenForAnyone(0);
                tv_miclink_accepet_all_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSetting.setOpenForAnyone(1);
                tv_miclink_accepet_all_switch.setImageResource(R.drawable.vii_bt_open);
            }
        } else if (id == R.id.tv_miclink_accepet_friend_switch) {
            if (mcuSetting.getOpenForFriend() == 1) {
                mcuSetting.setOpenForFriend(0);
                tv_miclink_accepet_friend_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSetting.setOpenForFriend(1);
                tv_miclink_accepet_friend_switch.setImageResource(R.drawable.vii_bt_open);
            }
        } else if (id == R.id.tv_miclink_audio_switch) {
            if (mcuSetting.getOpenAudio() == 1) {
                mcuSetting.setOpenAudio(0);
                tv_miclink_audio_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSetting.setOpenAudio(1);
                tv_miclink_audio_switch.setImageResource(R.drawable.vii_bt_open);
            }
        } else if (id == R.id.tv_miclink_video_switch) {
            if (mcuSetting.getOpenVideo() == 1) {
                mcuSetting.setOpenVideo(0);
                tv_miclink_video_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSetting.setOpenVideo(1);
                tv_miclink_video_switch.setImageResource(R.drawable.vii_bt_open);
            }
        }
        // The save runs after every click and sends the whole setting, not just the flipped value.
        // The arguments go in the order audio, anyone, friend, video and must match addSettings'
        // parameters. A failure only shows a toast; the local value and image keep the new state.
        McuApi.addSettings(new ApiCallBack() {
                               @Override
                               public void apiSuccess(ViiApiResponse response) {
                                   // Toasts through the application context taken from AppMaster,
                                   // not through this activity.
                                   ToastUtil.show(AppMaster.getInstance().getAppContext(), response.message);
                               }

                               @Override
                               public void apiFailed(String message) {
                                   ToastUtil.show(AppMaster.getInstance().getAppContext(), message);
                               }
                           }
                , mcuSetting.getOpenAudio()
                , mcuSetting.getOpenForAnyone()
                , mcuSetting.getOpenForFriend()
                , mcuSetting.getOpenVideo());
    }

    @Override
    protected CharSequence setTitle() {
        return "连麦设置";
    }

}
