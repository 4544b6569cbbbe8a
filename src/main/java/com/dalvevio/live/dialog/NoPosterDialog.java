/*
 * Centred notice with an upload-poster action and a close button. The caller registers an
 * onSelectUpPosterListener through the setter, and tapping upload runs it and then dismisses;
 * close only dismisses. Touches outside do not close it. The window spans the display width with
 * no dimming.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalvevio.live.R;

public class NoPosterDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_up_poster;
    private RelativeLayout rr_close;
    private onSelectUpPosterListener mOnSelectUpPosterListener;

    public NoPosterDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window win = getWindow();
        mContext = context;
        win.getDecorView().setPadding(0, 0, 0, 0);
        int width = win.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.width = width ;
        lps.gravity = Gravity.CENTER;
        lps.dimAmount = 0f;
        win.setAttributes(lps);
    }

    /**
     * Passes straight to Dialog and adds no behaviour of its own.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_poster);
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        tv_up_poster = findViewById(R.id.tv_up_poster);
        rr_close = findViewById(R.id.rr_close);

        rr_close.setOnClickListener(this);
        tv_up_poster.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, an upload tap does nothing and the dialog stays open.
        if(v.getId() == R.id.tv_up_poster) {
            if(mOnSelectUpPosterListener != null) {
                mOnSelectUpPosterListener.onSelect();
                dismiss();
            }
        } else  if(v.getId() == R.id.rr_close) {
            dismiss();
        }
    }

    /**
     * Register before the user can tap upload. A later call replaces the earlier listener, and
     * null turns the upload action off.
     */
    public void setOnSelectUpPosterListener(onSelectUpPosterListener onSelectUpPosterListener) {
        mOnSelectUpPosterListener = onSelectUpPosterListener;

    }

    public interface onSelectUpPosterListener {
        void onSelect();
    }
}
