/*
 * Shows a centered dialog as wide as the screen, with no background dimming, that offers two
 * choices. One opens the user module's protection entry when that module exists, and the other
 * runs a Wi-Fi check. Either choice then closes the dialog, and touching outside it does nothing.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.live.R;

public class YouthProtectionDialog extends Dialog {

    private Context mContext;
    private TextView tv_enter_protection;
    private TextView tv_know;

    public YouthProtectionDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = getWindow();
        this.mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The width is read from the default display when the dialog is built, so the dialog spans
        // the screen width at that moment.
        int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth;
        lp.gravity = Gravity.CENTER;
        // A dim amount of zero leaves the screen behind the dialog fully visible.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_youth_protection);
        setCanceledOnTouchOutside(false);
        // Listeners are bound after setContentView, since findViewById needs the layout in place.
        initView();
    }

    private void initView() {
        tv_know = findViewById(R.id.tv_know);
        tv_enter_protection = findViewById(R.id.tv_enter_protection);

        tv_enter_protection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModule userModule = ModuleMaster.getInstance().getUserModule();
                // If no user module is registered, the dialog still closes and does nothing else.
                if (userModule != null) {
                    userModule.goProtection(getContext());
                }
                dismiss();
            }
        });

        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiWarnUtil.checkWifi(getContext(), false, false);
                dismiss();
            }
        });
    }
}
