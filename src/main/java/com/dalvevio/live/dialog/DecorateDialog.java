/*
 * Full-width bottom sheet that shows the decorate layout with no dim and closes on an outside tap;
 * it wires no click handlers and reports nothing back.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dalvevio.live.R;

/**
 * 美化
 */
public class DecorateDialog extends Dialog {

    private Context mContext;

    public DecorateDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window dialogWindow = this.getWindow();
        this.mContext = context;
        // Clearing the decor padding lets the full display width set below reach both edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置宽度
        lp.width = display.getWidth();
        // A dim amount of 0 keeps the screen behind the sheet at full brightness.
        lp.dimAmount = 0f;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_decorate);
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initView() {

    }
}
