/*
 * Shows a short countdown before going live in a text view inflated from its own layout, then
 * reports the end through a listener. startCountDown cancels any running timer and starts a fresh
 * one. Each tick writes the remaining whole seconds, and on finish the listener is notified and
 * the timer reference is cleared. The timer field is the only state these calls share.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

/**
 * 类描述：开播倒计时
 */
public class ViiLiveCountDownView extends ViiBaseLiveView implements View.OnClickListener{

    /**
     * Receives the remaining seconds on every tick; it is looked up once in initView.
     */
    TextView tv_count_time;//直播计时器


    public ViiLiveCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so the countdown layout is attached and tv_count_time is set
     * before any countdown can start.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_count_down,this,true);

        tv_count_time = findViewById(R.id.tv_count_time);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Closing first means at most one timer writes to tv_count_time, even if this is called again
     * mid-countdown.
     */
    public void startCountDown(){
        closeTimer();
        CountTimer();
    }

  /**
   * Null when no countdown is running; set by CountTimer and cleared by closeTimer.
   */
  CountDownTimer timer;

    /**
     * Runs for 4000 ms with a tick every 1000 ms.
     */
    private void CountTimer() {
        timer = new CountDownTimer(4000, 1000) {
            //每隔1s更新tv_count_time
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 2999 ms left shows 2.
                tv_count_time.setText(millisUntilFinished/1000+"");
            }
            //结束时回调并关闭计时器
            @Override
            public void onFinish() {

                // With no listener set the countdown still ends, just without notice.
                if (countDownListener != null){
                    countDownListener.onCountDownCompleteListener();
                }

                // Clears the reference so a later startCountDown finds no running timer.
                closeTimer();
            }
        }.start();
    }


    /**
     * Does nothing when no timer is set, so repeated calls have no effect.
     */
    public void closeTimer(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }

    }

    private onCountDownListener countDownListener;

    public void setCountDownListener(onCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Implemented by the owner to learn when the countdown reaches its end.
     */
    public interface onCountDownListener{
        void onCountDownCompleteListener();
    }
}
