/*
 * Shows a transparent, full-width banner at the top of the screen with a circular avatar, then
 * after three seconds posts a MatchEvent on the default EventBus and closes itself.
 * showMessageNotification shows the dialog. The first show runs onCreate, which inflates the
 * layout, finds the icon and styles the window through initView. The timer field links the show
 * path to onFinish and to onDetachedFromWindow, which cancels it.
 */
package com.dalvevio.widget.notification;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalvevio.bean.event.MatchEvent;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.DensityUtil;
import com.dalvevio.widget.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MatchNotification extends Dialog implements INotification{
    private View viewTop;
    private CountDownTimer timer;

    private ImageView nf_match_icon;


    public MatchNotification(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewTop = LayoutInflater.from(getContext()).inflate(R.layout.notification_match_layout,null);
        setContentView(viewTop);
        setCanceledOnTouchOutside(false);
        hideSystemUI(viewTop);

        nf_match_icon = (ImageView) findViewById(R.id.nf_match_icon);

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
        // Assignment replaces any existing window flags; FLAG_NOT_TOUCH_MODAL lets touches outside
        // the banner reach the windows behind it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL ;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dip2px(60f);
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        // A zero colour is fully transparent and a zero dim amount leaves the screen behind
        // undimmed, so only the layout is visible.
        window.setBackgroundDrawable( new ColorDrawable(0) );
        window.setDimAmount(0);
    }


    @Override
    public void showMessageNotification(Map<String, String> extra) {
        // Without an avatar key nothing is shown and no timer starts, so no MatchEvent is posted.
        if (extra == null || extra.size() == 0 || !extra.containsKey("avatar")){
            return;
        }
        String avatar = extra.get("avatar");
        // The dialog is shown before nf_match_icon is touched because the first show runs
        // onCreate, which is where the icon is found; until then it is null.
        super.show();
        if (!TextUtils.isEmpty(avatar) && nf_match_icon != null){
            nf_match_icon.setVisibility(View.VISIBLE);
            XLImageView.source(avatar).imageConfig().asCircle().configImage().into(nf_match_icon);
        }

        CountTimer();
    }

    /**
     * 3秒倒计时
     */
    private void CountTimer() {
        // Fires once after 3000 ms; the 1000 ms ticks do nothing.
        timer =new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                MatchEvent event = new MatchEvent();
                event.enterMatch = true;
                event.params = null;
                EventBus.getDefault().post(event);
                dismiss();
            }
        }.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here means a banner removed before the three seconds end never posts the
        // MatchEvent.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
