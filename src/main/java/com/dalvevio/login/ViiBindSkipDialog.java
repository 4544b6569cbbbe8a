/*
 * Shows a centered two-button dialog built from the dialog_login_bind_skip layout. The left button
 * runs the optional callback registered through setLeftAction and then dismisses. The right button
 * only dismisses. The callback field is read when the tap happens, so it can be set any time
 * before the left button is tapped.
 */
package com.dalvevio.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ViiBindSkipDialog extends Dialog {

    TextView tv_left,tv_right;

    private Context mContext;
    public ViiBindSkipDialog(Context context) {
        super(context, R.style.DialogExitStyle);

        Window window = getWindow();
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);

        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_bind_skip);
        // Tapping outside also dismisses the dialog without running the left callback.
        setCanceledOnTouchOutside(true);
        initView();
    }

    public void setLeftAction(ActionCallback leftAction) {
        this.leftAction = leftAction;
    }

    private ActionCallback leftAction;

    private void initView() {
        tv_left = findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the left button behaves like the right one and only closes
                // the dialog.
                if (leftAction!=null){
                    leftAction.onAction();
                }
                dismiss();
            }
        });
        tv_right = findViewById(R.id.tv_right);

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public interface ActionCallback {
        void onAction();
    }
}
