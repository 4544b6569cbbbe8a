/*
 * Shows the account and security settings screen, whose one wired control is a row that opens the
 * account-cancel screen.
 */
package com.dalvevio.user.activity.logout;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.user.R;

public class ViiMeSettingAccountActivity extends BaseActivity {
    private RelativeLayout rr_account_destory;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ViiMeSettingAccountActivity.class);
        return intent;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_account_setting_layout;
    }

    @Override
    protected void initView() {
        rr_account_destory = (RelativeLayout) findViewById(R.id.rr_account_destory);
        // Each tap starts a new ViiMeAccountLogoutActivity using the inherited context field, and
        // this screen is not finished, so it stays beneath the new one.
        rr_account_destory.setOnClickListener((view) -> {
            startActivity(ViiMeAccountLogoutActivity.createIntent(context));
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected CharSequence setTitle() {
        return "账户与安全";
    }
}
