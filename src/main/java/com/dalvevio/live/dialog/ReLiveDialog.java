/*
 * Centred prompt for one room with two choices: one closes this prompt and opens a LiveOutDialog
 * for the same roomId, and the other only closes it. Touches outside also close it. Unlike the
 * other dialogs here, it keeps the window's own width and dim settings and changes only the
 * gravity.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvevio.live.R;

public class ReLiveDialog extends Dialog {
    private Context mContext;
    private TextView tv_out;
    private TextView tv_know;
    private String mRoomId;
    private LiveOutDialog mLiveOutDialog;


    public ReLiveDialog(Context context, String roomId) {
        super(context, R.style.DialogExitStyle);
        mRoomId = roomId;

        Window win = getWindow();
        mContext = context;
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.gravity = Gravity.CENTER;
        win.setAttributes(lps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_re_live);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tv_know = findViewById(R.id.tv_know);
        tv_out = findViewById(R.id.tv_out);

        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new LiveOutDialog is built on every tap from the Context passed to the
                // constructor. It is shown before this prompt is dismissed.
                mLiveOutDialog = new LiveOutDialog(mContext, mRoomId);
                mLiveOutDialog.show();

                dismiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the prompt without opening anything further.
                dismiss();
            }
        });
    }

}
