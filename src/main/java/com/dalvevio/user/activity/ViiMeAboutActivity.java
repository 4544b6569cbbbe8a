/*
 * Shows an about page whose rows either open other pages or act on the contact text shown in the
 * layout. onCreate sets the layout and then runs initView, initData and initEvent in that order.
 * Only initView does work: it finds each row and registers the activity itself as the single click
 * listener. onClick dispatches on the clicked view's id: two rows open a protocol page through the
 * user module, two show a shared call dialog for a number read from a TextView, two copy an email
 * TextView to the clipboard, and the back row finishes the activity.
 */
package com.dalvevio.user.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.dialog.TelephoneDialog;

/**
 * 关于
 */
public class ViiMeAboutActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Builds an explicit intent for this screen with no extras; callers start it themselves.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeAboutActivity.class);
    }


    private RelativeLayout rr_tel1;
    private RelativeLayout rr_tel2;
    private RelativeLayout rr_back;
    private RelativeLayout rr_business_licence;
    private TextView tv_copy_contact_mail;
    private TextView tv_contact_email;
    private TextView tv_copy_mail;
    private TextView tv_report_email;
    private TextView tv_phone1;
    private TextView tv_phone2;

    private RelativeLayout rr_official_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every lookup there reads views from it.
        setContentView(R.layout.activity_me_about_layout);

        initView();
        initData();
        initEvent();
    }

    /**
     * One dialog is shared by both phone rows. It is created on the first tap and reused
     * afterwards, with its number set again before each show.
     */
    TelephoneDialog telephoneDialog;

    @Override
    protected CharSequence setTitle() {
        return "关于我们";
    }

    @Override
    public void initView() {

        rr_business_licence = (RelativeLayout) findViewById(R.id.rr_business_licence);
        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        rr_tel1 = (RelativeLayout) findViewById(R.id.rr_tel1);
        rr_tel2 = (RelativeLayout) findViewById(R.id.rr_tel2);

        tv_phone2 = (TextView) findView(R.id.tv_phone2);
        tv_copy_mail = (TextView) findViewById(R.id.tv_copy_mail);
        tv_phone1 = (TextView) findViewById(R.id.tv_phone1);

        tv_report_email = (TextView) findViewById(R.id.tv_report_email);
        tv_contact_email = (TextView) findViewById(R.id.tv_contact_email);
        tv_copy_contact_mail = (TextView) findViewById(R.id.tv_copy_contact_mail);

        rr_official_web = (RelativeLayout) findViewById(R.id.rr_official_web);
        rr_official_web.setOnClickListener(this);

        tv_copy_contact_mail.setOnClickListener(this);
        tv_copy_mail.setOnClickListener(this);

        rr_back.setOnClickListener(this);
        rr_business_licence.setOnClickListener(this);

        rr_tel1.setOnClickListener(this);
        rr_tel2.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both protocol rows do nothing when the module master returns no user module. The second
        // argument is the title text, and the third is a constant that selects the page content.
        if (id == R.id.rr_business_licence) {
            //营业执照
            UserModule module = ModuleMaster.getInstance().getUserModule();
            if (module != null) {
                module.goProtocolActivity(this, "相关许可", ConstantUtil.GO_BUSINESS_LICENSE);
            }
        } else if (id == R.id.rr_back) {
            finish();
        } else if (id == R.id.rr_tel1) {
            // The first tap creates the dialog. Later taps reuse it and reload the number only
            // when it is not showing, so a second tap while it is open neither changes the number
            // nor shows it twice. Example: tap row 1, dismiss, then tap row 2, and the same dialog
            // reopens with the text of tv_phone2.
            if (telephoneDialog == null) {
                telephoneDialog = new TelephoneDialog(this);
                telephoneDialog.setPhone(tv_phone1.getText().toString());
                telephoneDialog.show();
            } else {
                if (!telephoneDialog.isShowing()) {
                    telephoneDialog.setPhone(tv_phone1.getText().toString());
                    telephoneDialog.show();
                }
            }
        } else if (id == R.id.rr_tel2) {
            if (telephoneDialog == null) {
                telephoneDialog = new TelephoneDialog(this);
                telephoneDialog.setPhone(tv_phone2.getText().toString());
                telephoneDialog.show();
            } else {
                if (!telephoneDialog.isShowing()) {
                    telephoneDialog.setPhone(tv_phone2.getText().toString());
                    telephoneDialog.show();
                }
            }
        } else if (id == R.id.tv_copy_mail) {
            // Copies the text the report email view currently displays, not a fixed constant, so
            // the clipboard gets whatever the layout shows; a centred toast confirms the copy.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(tv_report_email.getText().toString());
            ToastUtil.showToastCenter(this, "复制成功");
        } else if (id == R.id.tv_copy_contact_mail) {
            // Same as the report email row, but copies the contact email view's text.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(tv_contact_email.getText().toString());
            ToastUtil.showToastCenter(this, "复制成功");
        } else if (id == R.id.rr_official_web) {
            //官网
            UserModule module = ModuleMaster.getInstance().getUserModule();
            if (module != null) {
                module.goProtocolActivity(this, "官网", ConstantUtil.GO_OFFICIAL_WEB);
            }
        }
    }
}
