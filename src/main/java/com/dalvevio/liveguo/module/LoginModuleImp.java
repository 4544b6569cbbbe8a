/*
 * Implements LoginModule. It forwards login-state and user-id queries to DalvevioLogin and opens
 * the login screen.
 */
package com.dalvevio.liveguo.module;

import android.content.Context;
import android.content.Intent;

import com.dalvevio.library.module.LoginModule;
import com.dalvevio.login.ViiLoginActivity;
import com.dalvevio.login.DalvevioLogin;

/**
 * Thin bridge to DalvevioLogin. Only Login uses its Context argument.
 */
public class LoginModuleImp extends LoginModule {
    @Override
    public void Login(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses a login screen already in the task and closes whatever is
        // above it.
        context.startActivity(ViiLoginActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void Logout(Context context) {
        // No screen change happens here after logout.
        DalvevioLogin.logout();
    }

    @Override
    public boolean isLogin(Context context) {
        return DalvevioLogin.isLogin();
    }

    @Override
    public long getUserId(Context context) {
        return DalvevioLogin.getUserId();
    }
}
