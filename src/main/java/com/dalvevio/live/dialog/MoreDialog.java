/*
 * Bottom sheet with two actions for one user: share, which is handed to the caller's listener, and
 * report, which opens the user report screen for a logged-in viewer or starts login otherwise. The
 * constructor makes the window span the display width, anchors it to the bottom and turns off
 * dimming. onCreate builds the views and wires both clicks, and either action closes the sheet
 * afterwards.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.R;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;

public class MoreDialog extends Dialog {
    private Context mContext;
    private MoreDialogListener moreDialogListener = null;
    private LinearLayout ll_share;
    private LinearLayout ll_report;
    private String mUserId;

    public interface MoreDialogListener {
        void shareListener();
    }

    /**
     * userId is kept for the report screen. The listener may be null, in which case tapping share
     * only closes the sheet.
     */
    public MoreDialog(Context context, String userId, MoreDialogListener onClickDialogListener) {
        super( context, R.style.DialogTimeRankStyle);
        Window win = getWindow();
        mContext = context;
        mUserId = userId;
        win.getDecorView().setPadding(0, 0, 0, 0);
        int width = win.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.width = width;
        lps.dimAmount = 0f;
        lps.gravity = Gravity.BOTTOM|Gravity.CENTER;
        win.setAttributes(lps);
        moreDialogListener = onClickDialogListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more);
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initView() {

        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_report = (LinearLayout) findViewById(R.id.ll_report);

        // The listener runs before dismiss, so the caller acts while the sheet is still showing.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreDialogListener != null) {
                    moreDialogListener.shareListener();
                }

                dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no login module, a report tap does nothing but close the sheet.
                LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
                if (loginModule != null) {
                    // The report activity is started from the Context passed to the constructor,
                    // for mUserId and with FLAG_ACTIVITY_CLEAR_TOP on its intent. A viewer who is
                    // not logged in is sent to login instead, and since the sheet then closes,
                    // they must open it and tap report again.
                    if (loginModule.isLogin(getContext())) {
                        /*拉起用户举报页面*/
                        mContext.startActivity(ViiLiveUserReportActivity.createIntent(getContext(),mUserId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }else {
                        loginModule.Login(getContext());
                    }
                }

                dismiss();
            }
        });
    }

}
