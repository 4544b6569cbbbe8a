/*
 * Bottom sheet of moderation actions for a user: mute, remove, blacklist, plus a fourth row. Each
 * row reports a fixed code through ActionCallback, and every click on a wired view closes the
 * sheet afterwards. The cancel text closes it without notifying anyone.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvevio.live.R;

/**
 *  拉黑，禁言 移除
 */
public class BlackOptionsDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout rr_option1, rr_option2, rr_option3,rr_option4;
    private TextView tv_cancel;
    /**
     * Set by setCallback; the option rows call it without a null check, so it must be set before
     * the sheet is shown.
     */
    private ActionCallback callback;
    private Context mContext;

    public BlackOptionsDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window dialogWindow = this.getWindow();
        this.mContext = context;
        // No decor padding, full display width, bottom gravity and no dim make this a full-width
        // bottom sheet.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置宽度
        lp.width = display.getWidth();
        lp.dimAmount = 0f;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_black_options);
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initView() {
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

    @Override
    public void onClick(View v) {
        // Cancel has no action of its own; it only reaches the shared dismiss below.
        if (v.getId() == R.id.tv_cancel) {

        } else if (v.getId() == R.id.rr_option1) {//禁言
            callback.onAction(1);
        } else if (v.getId() == R.id.rr_option2) {//移除
            callback.onAction(2);
        } else if (v.getId() == R.id.rr_option3) {//加入黑名单,加入黑名单时，同时禁言，移除房间
            // The action code alone is sent; carrying out the mute and removal that come with
            // blacklisting is left to the callback.
            callback.onAction(3);
        } else if (v.getId() == R.id.rr_option4) {//取消
            // The fourth row reports -1, unlike the cancel text, which reports nothing.
            callback.onAction(-1);
        }

        // Runs after every branch, so each click closes the sheet once any callback has returned.
        dismiss();
    }

    /**
     * Receives 1 for mute, 2 for remove, 3 for blacklist and -1 for the fourth row.
     */
    public interface ActionCallback {
        void onAction(int action);
    }
}
