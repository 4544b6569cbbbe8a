/*
 * Shows the account-cancel screen, whose button logs the user out through the login module, posts
 * a HomeBackEvent on the default EventBus and closes the screen; other screens open it with the
 * Intent from createIntent.
 */
package com.dalvevio.user.activity.logout;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalvevio.bean.event.HomeBackEvent;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.user.R;

import org.greenrobot.eventbus.EventBus;

public class ViiMeAccountLogoutActivity extends BaseActivity {
    private TextView account_cancel;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ViiMeAccountLogoutActivity.class);
        return intent;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_account_logout_layout;
    }

    @Override
    protected void initView() {
        account_cancel = (TextView) findViewById(R.id.account_cancel);
        // If no login module is registered, the tap does nothing and the screen stays open;
        // otherwise logout runs first, then the event is posted, and finish is called last.
        account_cancel.setOnClickListener((view) -> {
            LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
            if (loginModule == null)
                return;
            loginModule.Logout(view.getContext());
            EventBus.getDefault().post(new HomeBackEvent());//退出回到首页
            finish();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected CharSequence setTitle() {
        return "账户注销";
    }
}
