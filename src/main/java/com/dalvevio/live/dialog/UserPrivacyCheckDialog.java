/*
 * Centered, full-width consent dialog that records agreement and then moves on to a follow-up
 * step, or finishes the host Activity on exit. Agreeing stores the "vii_privacy" flag through SP,
 * then either opens YouthProtectionDialog or runs a Wi-Fi check, and then dismisses.
 */
package com.dalvevio.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.TimeUtil;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.live.R;

public class UserPrivacyCheckDialog extends Dialog {

    private Context mContext;
    private TextView tv_agree;
    private TextView tv_exit;


    /**
     * Uses the DialogExitStyle theme at full display width, centered and with no dimming; mContext
     * is kept for the exit button.
     */
    public UserPrivacyCheckDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = getWindow();
        mContext = context;
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = displayWidth;
        params.gravity = Gravity.CENTER | Gravity.CENTER ;
        params.dimAmount = 0f;
        window.setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy_check);

        // Touching outside does not close the dialog; consent needs an explicit choice.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        tv_exit = findViewById(R.id.tv_exit);
        tv_agree = findViewById(R.id.tv_agree);

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before either branch runs, so it is saved whichever path
                // follows.
                SP.apply("vii_privacy", true);
                // YouthProtectionDialog opens only when TimeUtil.inTime() is true and
                // TimeUtil.isSameData, given the current time in milliseconds as a string, is
                // false. Otherwise WifiWarnUtil.checkWifi runs with both flags false.
                if (TimeUtil.inTime() && !TimeUtil.isSameData(System.currentTimeMillis() + "")) {
                    new YouthProtectionDialog(getContext()).show();
                } else {
                    WifiWarnUtil.checkWifi(getContext(), false, false);
                }
                dismiss();
            }
        });

        // This button does not dismiss the dialog. If the dialog was built with a context that is
        // not an Activity, the tap does nothing.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() is a theme wrapper, so finish the Activity passed to the constructor
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }


}
