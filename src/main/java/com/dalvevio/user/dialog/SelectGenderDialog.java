/*
 * Shows a full-width dialog anchored at the bottom of the screen with three options. Each option
 * reports a numeric gender code to the listener and then closes the dialog: 1 for ll_man, 2 for
 * ll_girl and 0 for ll_no_show.
 */
package com.dalvevio.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalvevio.user.R;

/**
 * @description 选择性别
 */
public class SelectGenderDialog extends Dialog implements View.OnClickListener {
    private onGenderListener onGenderListener;
    private LinearLayout ll_man,ll_girl,ll_no_show;
    private Context mContext;
    /**
     * Sets the window to the display width and anchors it at the bottom, with no decor padding.
     */
    public SelectGenderDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window win = getWindow();
        mContext = context;
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = win.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = width;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        win.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_gender);
        setCanceledOnTouchOutside(true);
        initView();
    }



    private void initView() {
        ll_man = findViewById(R.id.ll_man);
        ll_girl = findViewById(R.id.ll_girl);
        ll_no_show = findViewById(R.id.ll_no_show);
        ll_man.setOnClickListener(this);
        ll_girl.setOnClickListener(this);
        ll_no_show.setOnClickListener(this);
    }

    public void setOnGenderListener(SelectGenderDialog.onGenderListener onGenderListener) {
        this.onGenderListener = onGenderListener;
    }

    /**
     * Every option dismisses the dialog even when no listener is set, so a choice always closes
     * it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_man) {
            if (onGenderListener != null) {
                onGenderListener.onSelectGender(1);
            }
            dismiss();
        } else if (id == R.id.ll_girl) {
            if (onGenderListener != null) {
                onGenderListener.onSelectGender(2);
            }
            dismiss();
        } else if (id == R.id.ll_no_show) {
            if (onGenderListener != null) {
                onGenderListener.onSelectGender(0);
            }
            dismiss();
        }
    }
    /**
     * sex is 1, 2 or 0, following the branches in onClick.
     */
    public interface onGenderListener {
        void onSelectGender(int sex);
    }
}
