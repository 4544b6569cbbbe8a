/*
 * Shows a centered dialog with a phone number, a cancel button and a call button that hands the
 * number to the system dialer. The number must be set with setPhone before the dialog is shown;
 * onStart copies it into the text view on every show, and the call button reads the same field.
 */
package com.dalvevio.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvevio.user.R;

public class TelephoneDialog extends Dialog {

    private Context mContext;
    private TextView tv_phone, tv_cancel, tv_call;

    private String phoneNum;

    /**
     * Sets only the style and a centered, unpadded window here; the layout and its views come
     * later in onCreate.
     */
    public TelephoneDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = getWindow();
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        @SuppressWarnings("deprecation")
        int windowWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;//居中显示
        window.setAttributes(attributes);
    }

    public void setPhone(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_telephone);
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show, so a number changed between two shows is picked up the next time.
        tv_phone.setText(phoneNum);
    }

    private void initView() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_call = (TextView) findViewById(R.id.tv_call);

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phoneNum);
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public void callPhone(String phoneNum) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
    }
}
