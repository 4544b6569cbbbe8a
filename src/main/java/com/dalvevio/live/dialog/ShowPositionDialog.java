/*
 * Bottom-sheet choice between showing and hiding a position, reported as 1 or 0 through
 * onShowPositionListener. The two choice rows act only when a listener is set: without one, a tap
 * neither reports nor closes the dialog. In that case only the cancel row or an outside tap closes
 * it.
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
import android.widget.TextView;

import com.dalvevio.live.R;

public class ShowPositionDialog extends Dialog {

    private Context mContext;
    private TextView tv_show_position;
    private TextView tv_hide_position;
    private TextView tv_cancel;


    /**
     * Sets full display width, no dimming and bottom gravity before the dialog is shown.
     */
    public ShowPositionDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        mContext = context;
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = displayWidth;
        params.dimAmount = 0f;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER; // 显示在底部
        window.setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_position);

        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        tv_show_position = findViewById(R.id.tv_show_position);
        tv_hide_position = findViewById(R.id.tv_hide_position);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_show_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismissal sits inside the null check, so with no listener this row leaves
                // the dialog open; the hide row below behaves the same way.
                if (onShowPositionListener != null) {
                    onShowPositionListener.onShow(1);
                    ShowPositionDialog.this.dismiss();
                }
            }
        });

        tv_hide_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShowPositionListener != null) {
                    onShowPositionListener.onShow(0);
                    ShowPositionDialog.this.dismiss();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPositionDialog.this.dismiss();
            }
        });

    }

    /**
     * Assigned through setOnPosterListener despite that method's name; a later call replaces the
     * earlier listener.
     */
    private onShowPositionListener onShowPositionListener;

    public void setOnPosterListener(ShowPositionDialog.onShowPositionListener onPosterListener) {
        this.onShowPositionListener = onPosterListener;
    }

    public interface onShowPositionListener {
        /**
         * 选择是否显示位置
         *
         * @param type 1-显示；0-隐藏
         */
        void onShow(int type);
    }
}
