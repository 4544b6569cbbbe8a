/*
 * Shows a transparent, full-width banner at the top of the screen for about two seconds and then
 * dismisses it. showMessageNotification starts the countdown and shows the dialog. The first show
 * runs onCreate, which inflates the chat layout and styles the window through initView. The timer
 * field is shared between calls, so a new call replaces a running countdown.
 */
package com.dalvevio.widget.notification;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalvevio.library.util.DensityUtil;
import com.dalvevio.widget.R;

import java.util.Map;

public class NewsMessageNotification extends Dialog implements INotification {
    private View viewTop;
    private CountDownTimer timer;

    public NewsMessageNotification(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewTop = LayoutInflater.from(getContext()).inflate(R.layout.notification_chat_layout,null);
        setContentView(viewTop);
        setCanceledOnTouchOutside(false);
        hideSystemUI(viewTop);
        initView();
    }


    public void hideSystemUI(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 隐藏导航栏，沉浸式粘性模式
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void initView(){

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_NOT_TOUCH_MODAL keeps touches outside the banner going to the windows behind it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL ;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dip2px(60f);
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        window.setBackgroundDrawable( new ColorDrawable(0) );
        window.setDimAmount(0);
    }


    @Override
    public void showMessageNotification(Map<String, String> extra) {
        // The extra map is never read, so any map, even null, works; starting the timer before
        // show makes the two seconds count from this call.
        CountTimer();
        super.show();
    }

    /**
     * 2秒倒计时
     */
    private void CountTimer() {
        // A second call within the two seconds cancels the old countdown, so the banner stays up
        // for two seconds after the latest call; for example, calls at 0 and 1500 ms dismiss it at
        // 3500 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer =new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                NewsMessageNotification.this.dismiss();
            }
        }.start();
    }
}
