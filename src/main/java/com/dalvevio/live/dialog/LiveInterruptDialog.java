/*
 * Centered notice dialog showing a title, a subtitle and a "got it" button that counts down from
 * the given number of seconds. The countdown starts in onCreate. Either a button tap or the end of
 * the countdown closes the dialog; when isForceColseLive is 1, both also open the anchor finish
 * screen with FLAG_ACTIVITY_CLEAR_TOP and finish the host Activity. closeTimer cancels the
 * countdown, and the overridden setOnDismissListener runs it on dismissal, but only after some
 * caller has set a listener.
 */
package com.dalvevio.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvevio.live.R;
import com.dalvevio.live.activity.ViiLiveAnchorFinishActivity;

public class LiveInterruptDialog extends Dialog {
    private TextView tv_exit;
    private TextView tv_stop;
    private TextView tv_warn;
    private String mTitle;
    private String mSubTitle;
    /**
     * Countdown length in seconds; for example, 10 gives a timer of 10,000 ms.
     */
    private int mCutDown;
    private Context mContext;
    CountDownTimer timer;
    private int mIsForceColseLive;
    private String mRoomId, mLiveId;

    /**
     * When isForceColseLive is 1, the context must be an Activity, because both closing paths cast
     * it and call finish().
     */
    public LiveInterruptDialog(Context context, String title, String subTitle, int cutDown, int isForceColseLive, String roomId, String liveID) {
        super(context, R.style.DialogExitStyle);
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mCutDown = cutDown;
        this.mIsForceColseLive = isForceColseLive;
        this.mRoomId = roomId;
        mLiveId = liveID;

        Window window = getWindow();
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The dialog is as wide as the default display, and with dimAmount 0 the content behind it
        // is not darkened.
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0;
        window.setAttributes(lp);
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeTimer();
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_interrupt);
        setCanceledOnTouchOutside(false);
        initView();
        // Starts after initView because each tick writes to tv_exit.
        CountTimer();
    }

    //代码赋值
    private void initView() {
        tv_exit = findViewById(R.id.tv_exit);
        // Shows the full count until the first tick replaces it.
        tv_exit.setText("我知道了（" + mCutDown + "s）");
        tv_stop = findViewById(R.id.tv_stop);
        tv_warn = findViewById(R.id.tv_warn);

        tv_warn.setText(mSubTitle);
        tv_stop.setText(mTitle);

        tv_exit.setOnClickListener(new View.OnClickListener() { //点击我知道了
            @Override
            public void onClick(View v) {
                // Cancels the timer first so onFinish cannot open the finish screen a second time
                // after this tap.
                if (mIsForceColseLive == 1) { //是否程序强制关闭直播（1：是）
                    closeTimer();
                    mContext.startActivity(ViiLiveAnchorFinishActivity.createIntent(mContext, mRoomId, mLiveId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ((Activity) mContext).finish();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });

    }

    private void CountTimer() {
        // Ticks every second. The label uses integer division, so 9,980 ms remaining shows as 9s.
        timer = new CountDownTimer(mCutDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                tv_exit.setText("我知道了（" + millisUntilFinished / 1000 + "s）");

            }

            @Override
            public void onFinish() {
                // Same force-close branch as the button, taken here when the user never tapped.
                if (mIsForceColseLive == 1) {
                    mContext.startActivity(ViiLiveAnchorFinishActivity.createIntent(mContext, mRoomId, mLiveId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ((Activity) mContext).finish();
                }
                closeTimer();
                dismiss();
            }
        };
        timer.start();
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
