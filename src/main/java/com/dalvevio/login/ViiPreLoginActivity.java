/*
 * Entry screen where the user either logs in or browses as a guest. It registers on EventBus in
 * onCreate and unregisters in onDestroy, so the two subscribers below only fire while it exists.
 * Login is handed to the LoginModule. The guest path opens the sex dialog, which posts RoamEvent
 * on confirm, and either event replaces this screen with the main one.
 */
package com.dalvevio.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.ModuleMaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViiPreLoginActivity extends BaseActivity {

    private static final String MAIN_SCREEN = "com.dalvevio.liveguo.ViiMainActivity";

    public static Intent createIntent(Context context){
        return new Intent(context,ViiPreLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Browsing as a guest (RoamEvent) and a finished login (LoginEvent) both go on to the main
     * screen in place of this one. It lives in the app module, which this module cannot import,
     * so it is named.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoamEvent event) {
        startActivity(new Intent().setClassName(this, MAIN_SCREEN));
        // finish() removes this screen, so Back from the main screen does not return here.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        startActivity(new Intent().setClassName(this, MAIN_SCREEN));
        finish();
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pre_login;
    }

    @Override
    protected void initView() {
        // Calls the login module straight from ModuleMaster rather than through
        // DalvevioLogin.toLogin.
        findViewById(R.id.tv_login).setOnClickListener(v -> ModuleMaster.getInstance().getLoginModule().Login(v.getContext()));
        findViewById(R.id.tv_roam).setOnClickListener(v -> {
            ViiPreLoginSelectSexDialogFragment dialogFragment = new ViiPreLoginSelectSexDialogFragment();
            // The cast needs the button's context to be an AppCompatActivity, which gives the
            // support FragmentManager the dialog needs.
            FragmentManager fm = ((AppCompatActivity) v.getContext()).getSupportFragmentManager();
            dialogFragment.show(fm, "ViiPreLoginSelectSexDialogFragment");
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
