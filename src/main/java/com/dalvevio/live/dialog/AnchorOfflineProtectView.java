/*
 * Bottom sheet holding one switch for offline protection. Its state lives in the PusherInfoModel's
 * offlineProtect flag, where 1 means on. initView draws the switch from that flag. A click flips
 * the flag in the model, redraws the switch and sends the new value to the server with
 * StreamApi.setLiveConfig.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalvevio.api.StreamApi;
import com.dalvevio.live.AnchorHelper;
import com.dalvevio.live.R;

/**
 * 离线保护设置弹框
 */
public class AnchorOfflineProtectView extends Dialog implements View.OnClickListener {

    private ImageView img_float_switch;
    private Context mContext;

    public AnchorOfflineProtectView(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window dialogWindow = this.getWindow();
        this.mContext = context;
        // Clearing the decor padding lets the sheet span the full display width set below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置宽度
        lp.width = display.getWidth();
        lp.dimAmount = 0f;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_protect_setting);
        setCanceledOnTouchOutside(true);
        // Views are found after setContentView, so the switch icon reflects the model each time
        // the dialog is created.
        initView();

    }

    private void initView() {
        img_float_switch = (ImageView) findViewById(R.id.img_float_switch);

        img_float_switch.setOnClickListener(this);

        // Without pusher info, the switch keeps the layout's default image.
        if (AnchorHelper.getInstance().getPusherInfoModel() != null) {
            if(AnchorHelper.getInstance().getPusherInfoModel().getOfflineProtect() == 1){
                img_float_switch.setImageResource(R.drawable.vii_bt_open);
            }else{
                img_float_switch.setImageResource(R.drawable.vii_bt_close);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_float_switch) {
            // The click reads the model straight from AnchorHelper, so pusher info has to exist
            // whenever this dialog is shown.
            if(AnchorHelper.getInstance().getPusherInfoModel().getOfflineProtect() == 1){
                AnchorHelper.getInstance().getPusherInfoModel().setOfflineProtect(0);
                img_float_switch.setImageResource(R.drawable.vii_bt_close);
                // Offline protection is the third value, with the first two left empty. For
                // example, on (1) becomes off and sends "", "", "0".
                StreamApi.setLiveConfig(this.getContext(), AnchorHelper.getInstance().getPusherInfoModel().getLiveId(),  "", "", "0", null);
            }else{
                AnchorHelper.getInstance().getPusherInfoModel().setOfflineProtect(1);
                img_float_switch.setImageResource(R.drawable.vii_bt_open);
                StreamApi.setLiveConfig(this.getContext(), AnchorHelper.getInstance().getPusherInfoModel().getLiveId(),   "", "", "1", null);
            }
        }
    }
}
