/*
 * Abstract login contract reached through ModuleMaster.getLoginModule. getUserId returns a long
 * user id.
 */
package com.dalvevio.library.module;

import android.content.Context;

public abstract class LoginModule {

    public abstract void Login(Context context);
    public abstract void Logout(Context context);
    public abstract boolean isLogin(Context context);
    public abstract long getUserId(Context context);

}
