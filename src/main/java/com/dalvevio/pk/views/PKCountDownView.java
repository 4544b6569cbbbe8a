/*
 * Shows a seconds countdown in a single text view and calls back once it finishes. startCountDown
 * cancels any running timer before starting a new one, so at most one timer from this view runs at
 * a time. closeTimer can be called from outside to stop the countdown without any callback.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.pk.R;

/**
 * pk倒计时
 */
public class PKCountDownView extends RelativeLayout {

    public PKCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public PKCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    TextView tv_count_time;
    private CountDownTimer timer;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_countdown_view, this, true);
        tv_count_time = findViewById(R.id.tv_count_time);
    }

    private OnCountDownListener countDownListener;
    /**
     * startTime is in seconds. The listener is read when the timer finishes, not when it starts.
     */
    public void startCountDown(int startTime, OnCountDownListener onCountDownListener){
        closeTimer();
        this.countDownListener = onCountDownListener;
        CountTimer(startTime);
    }

    private void CountTimer(long endTime){
        // Converts seconds to milliseconds and ticks once per second; for example, 10 gives a
        // 10000 ms timer.
        timer = new CountDownTimer(endTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9400 ms remaining shows as 9.
                tv_count_time.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                if(countDownListener != null){
                    countDownListener.onCountDownCompleteListener();
                }

                // Clears the field, so a later closeTimer call has nothing left to cancel.
                closeTimer();
            }
        }.start();
    }

    public void closeTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    public interface OnCountDownListener{
        void onCountDownCompleteListener();
    }
}
