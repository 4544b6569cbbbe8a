/*
 * createIntent copies only the message from the AnchorStatusModel into the "msg" extra. initData
 * shows that message in tv_msg. The single button opens the verification module and closes this
 * screen.
 */
package com.dalvevio.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.bean.AnchorStatusModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.ModuleMaster;

/**
 * Shown to a user who may not go live yet (not an anchor, not under review): tells why, with the
 * server's message, and leads to real-name verification.
 */
public class ViiVerPushRightsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_msg, tv_go_verify;

    public static Intent createIntent(Context context, AnchorStatusModel model) {
        Intent intent = new Intent(context, ViiVerPushRightsActivity.class);
        // Only the message travels in the intent; the model itself is not passed.
        intent.putExtra("msg", model.getMsg());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_ver_push_rights;
    }

    @Override
    protected void initData() {
        // tv_msg is found in initView, so this needs initView to have run first.
        tv_msg.setText(getIntent().getStringExtra("msg"));
    }

    @Override
    protected void initView() {
        tv_msg = findViewById(R.id.tv_msg);
        tv_go_verify = findViewById(R.id.tv_go_verify);
        tv_go_verify.setOnClickListener(this);
    }

    @Override
    protected CharSequence setTitle() {
        return "开播权限";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_verify) {
            // Finishing right after means going back from verification does not land here again.
            ModuleMaster.getInstance().getVerificationModule().goVerification(this);
            finish();
        }
    }
}
