/*
 * Shows a centred, full-width prompt when the balance is too low, with a cancel button and a pay
 * button. The constructor sizes the window before onCreate inflates the layout and wires both
 * buttons to onClick. onClick opens the recharge dialog for the pay button and closes the prompt
 * for either button.
 */
package com.dalvevio.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvevio.library.module.ModuleMaster;

/**
 * 余额不足弹框
 *
 */
public class NoBalanceDialog extends Dialog implements View.OnClickListener {

    private TextView tv_cancel;
    private TextView tv_sure;
    private Context mContext;

    public NoBalanceDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = getWindow();
        mContext = context;
        //设置布局填充父容器
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The default display's width in pixels. With the decor padding set to zero, the dialog
        // spans the whole screen width.
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        attributes.gravity = Gravity.CENTER;
        //去除背景昏暗度
        attributes.dimAmount = 0.0f;
        window.setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_balance);
        initView();
    }

    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_pay);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_pay) {
            // The recharge dialog opens with the context this dialog was built with, and the
            // prompt then dismisses either way.
            ModuleMaster.getInstance().getLiveModule().showRechargeDialog(mContext);
        }
        dismiss();
    }
}
