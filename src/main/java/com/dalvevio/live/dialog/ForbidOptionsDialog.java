/*
 * Offers a bottom sheet of four mute options plus cancel, and turns the tapped row into an action
 * code for ActionCallback. The constructor makes the window full-width, bottom-aligned and
 * undimmed. onCreate inflates the layout and wires every row to onClick, which reports the code
 * and then dismisses.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevio.live.R;

/**
 * 禁言设置
 */

public class ForbidOptionsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rr_option1;
    private RelativeLayout rr_option2;
    private RelativeLayout rr_option3;
    private RelativeLayout rr_option4;
    private TextView tv_cancel;
    /**
     * Must be set through setCallback before any option row is tapped, because onClick calls it
     * for each of the four option rows.
     */
    private ActionCallback callback;
    public ForbidOptionsDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        final Window window = getWindow();
        this.mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        int x = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = x;
        lp.dimAmount = 0.0f;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(@Nullable Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        setContentView(R.layout.dialog_forbid_options);
        setCanceledOnTouchOutside(true);
        initView();
    }
    private void initView(){
        rr_option1 = (RelativeLayout) findViewById(R.id.rr_option1);
        rr_option2 = (RelativeLayout) findViewById(R.id.rr_option2);
        rr_option3 = (RelativeLayout) findViewById(R.id.rr_option3);
        rr_option4 = (RelativeLayout) findViewById(R.id.rr_option4);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rr_option1.setOnClickListener(this);
        rr_option2.setOnClickListener(this);
        rr_option3.setOnClickListener(this);
        rr_option4.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * action receives one of 1, 2, 3 or -1 from onClick.
     */
    public interface ActionCallback {
        void onAction(int action);
    }

    @Override
    public void onClick(View v) {
        // Rows one to three map to 1, 2 and 3 and the fourth row maps to -1. Cancel keeps 0 and is
        // never reported. For example, tapping rr_option4 calls onAction(-1) and then dismisses.
        int action = 0;
        if(v.getId() == R.id.tv_cancel){
            action = 0;
        }else if(v.getId() == R.id.rr_option1){
            action = 1;
            callback.onAction(action);
        }else if(v.getId() == R.id.rr_option2){
            action = 2;
            callback.onAction(action);
        }else if(v.getId() == R.id.rr_option3){
            action = 3;
            callback.onAction(action);
        }else if(v.getId() == R.id.rr_option4){
            action = -1;
            callback.onAction(action);
        }
        // Every tap, cancel included, closes the sheet after any callback has run.
        dismiss();
    }
}
