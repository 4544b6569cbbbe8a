/*
 * Shows a centred, undimmed notice that closes itself three seconds after creation or when either
 * button is pressed. The countdown starts in onCreate and is cancelled by the dismiss listener
 * registered in the constructor, so closing by hand stops the pending automatic dismiss. One
 * button also passes false to WifiWarnUtil before closing.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.live.R;

/**
 * 非WiFi下提示弹窗
 */

public class WifiWarnDialog extends Dialog implements View.OnClickListener {

    private Context mContext ;
    private TextView tv_not_warn;
    private TextView tv_know;
    private CountDownTimer timer;

    public WifiWarnDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = getWindow();
        this.mContext = context ;
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.width =width;
        //将属性设置给窗口
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0f ;
        window.setAttributes(lp);

        // The listener is registered in the constructor, so it runs however the dialog is closed,
        // including by the back key.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeTimer();
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_warn);
        setCanceledOnTouchOutside(false);
        initView();
        CountTimer();
    }

    private void initView() {
        tv_not_warn = findViewById(R.id.tv_not_warn);
        tv_know = findViewById(R.id.tv_know);

        tv_know.setOnClickListener(this);
        tv_not_warn.setOnClickListener(this);

    }

    // 3 秒后自动关闭
    private void CountTimer() {
        // The timer runs 3000 ms with 1000 ms ticks; onTick does nothing, and only onFinish has an
        // effect.
        timer = new CountDownTimer(1000 * 3, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Clearing the field first means the dismiss listener's closeTimer call finds null
                // and does nothing.
                closeTimer();
                dismiss();
            }
        }.start();
    }



    public void closeTimer() {
        // The null check lets this run twice in a row, as happens when the timer finishes and then
        // the dismiss listener fires.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_not_warn){
            // Passes false to WifiWarnUtil.setWiFiWarnStatus before closing; the other button only
            // closes.
            WifiWarnUtil.setWiFiWarnStatus(false);
            dismiss();
        }else if(v.getId() == R.id.tv_know){
            dismiss();
        }
    }
}
