/*
 * Lets the host switch four link-mic settings on or off: open to anyone, to friends, audio and
 * video. The settings come either from the constructor or, when that is null, from
 * McuApi.getSettings once the view is built. initUIData draws each switch icon from the current
 * values. Every switch tap flips one value in the shared model, redraws its icon and sends all
 * four values back through McuApi.addSettings, showing the server's message as a toast.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.mcu.McuSetting;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;

public class MicLinkDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    /**
     * Shared by loading, drawing and toggling; stays null until it is passed in or the fetch
     * succeeds, and switch taps are ignored until then.
     */
    private McuSetting mcuSettings;
    private LinearLayout mic_link_close;
    private ImageView mic_link_all_switch;
    private ImageView mic_link_friend_switch;
    private ImageView mic_link_audio_switch;
    private ImageView mic_link_video_switch;

    /**
     * Sizes the window to the full display width, bottom centre, with no dimming and no decor
     * padding.
     */
    public MicLinkDialog(Context context, McuSetting setting) {
        super(context, R.style.DialogTimeRankStyle);
        Window mWindow = getWindow();
        mContext = context;
        mcuSettings = setting;
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        int width = mWindow.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = width;
        params.dimAmount = 0f;  // 设置对话框之外的区域的透明度
        params.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mWindow.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_micklink_layout);
        setCanceledOnTouchOutside(true);//点击外部可消失
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    private void initView() {
        mic_link_close = findViewById(R.id.mic_link_close);
        mic_link_all_switch = findViewById(R.id.mic_link_all_switch);
        mic_link_friend_switch = findViewById(R.id.mic_link_friend_switch);
        mic_link_audio_switch = findViewById(R.id.mic_link_audio_switch);
        mic_link_video_switch = findViewById(R.id.mic_link_video_switch);
        mic_link_close.setOnClickListener(this);
        mic_link_all_switch.setOnClickListener(this);
        mic_link_friend_switch.setOnClickListener(this);
        mic_link_audio_switch.setOnClickListener(this);
        mic_link_video_switch.setOnClickListener(this);
        // Fetches only when no settings were passed in; the views are bound before this so the
        // callback can draw on them.
        if (mcuSettings == null) {
            McuApi.getSettings(new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    if (response != null) {
                        // Casts the response payload to McuSetting; a null payload leaves the
                        // model null and initUIData returns without drawing.
                        mcuSettings = (McuSetting) response.data;
                        initUIData();
                    }
                }

                @Override
                public void apiFailed(String message) {
                    // Uses the application context so the toast does not depend on this dialog's
                    // context.
                    ToastUtil.show(AppMaster.getInstance().getAppContext(), message);
                }
            });
        } else {
            initUIData();
        }
    }

    /**
     * Maps each value to an icon: 0 draws the closed icon, and any other value draws the open one.
     */
    private void initUIData() {
        if (mcuSettings == null) {
            return;
        }
        if (mcuSettings.getOpenForAnyone() == 0) {
            mic_link_all_switch.setImageResource(R.drawable.vii_bt_close);
        } else {
            mic_link_all_switch.setImageResource(R.drawable.vii_bt_open);
        }
        if (mcuSettings.getOpenForFriend() == 0) {
            mic_link_friend_switch.setImageResource(R.drawable.vii_bt_close);
        } else {
            mic_link_friend_switch.setImageResource(R.drawable.vii_bt_open);
        }
        if (mcuSettings.getOpenAudio() == 0) {
            mic_link_audio_switch.setImageResource(R.drawable.vii_bt_close);
        } else {
            mic_link_audio_switch.setImageResource(R.drawable.vii_bt_open);
        }
        if (mcuSettings.getOpenVideo() == 0) {
            mic_link_video_switch.setImageResource(R.drawable.vii_bt_close);
        } else {
            mic_link_video_switch.setImageResource(R.drawable.vii_bt_open);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.mic_link_close) {
            dismiss();
            return;
        }
        // 设置尚未加载时不处理开关
        if (mcuSettings == null) {
            return;
        }
        // Each toggle turns 1 into 0 and any other value into 1, so an unexpected 2 becomes 1; the
        // model and icon change before the request is sent.
        if (viewId == R.id.mic_link_all_switch) {
            if (mcuSettings.getOpenForAnyone() == 1) {
                mcuSettings.setOpenForAnyone(0);
                mic_link_all_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSettings.setOpenForAnyone(1);
                mic_link_all_switch.setImageResource(R.drawable.vii_bt_open);
            }
        } else if (viewId == R.id.mic_link_friend_switch) {
            if (mcuSettings.getOpenForFriend() == 1) {
                mcuSettings.setOpenForFriend(0);
                mic_link_friend_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSettings.setOpenForFriend(1);
                mic_link_friend_switch.setImageResource(R.drawable.vii_bt_open);
            }
        } else if (viewId == R.id.mic_link_audio_switch) {
            if (mcuSettings.getOpenAudio() == 1) {
                mcuSettings.setOpenAudio(0);
                mic_link_audio_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSettings.setOpenAudio(1);
                mic_link_audio_switch.setImageResource(R.drawable.vii_bt_open);
            }
        } else if (viewId == R.id.mic_link_video_switch) {
            if (mcuSettings.getOpenVideo() == 1) {
                mcuSettings.setOpenVideo(0);
                mic_link_video_switch.setImageResource(R.drawable.vii_bt_close);
            } else {
                mcuSettings.setOpenVideo(1);
                mic_link_video_switch.setImageResource(R.drawable.vii_bt_open);
            }
        }
        // Sends every value after each switch tap, in the order audio, anyone, friend, video,
        // which differs from the order of the switches.
        McuApi.addSettings(new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                // Shows the server's message from the response object on success.
                ToastUtil.show(AppMaster.getInstance().getAppContext(), response.message);
            }

            @Override
            public void apiFailed(String message) {
                ToastUtil.show(AppMaster.getInstance().getAppContext(), message);
            }
        }, mcuSettings.getOpenAudio(), mcuSettings.getOpenForAnyone(), mcuSettings.getOpenForFriend(), mcuSettings.getOpenVideo());
    }
}
