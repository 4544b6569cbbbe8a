/*
 * Abstract user contract that stores and returns the current UserInfoModel and opens user-related
 * screens. Each navigation method starts from a Context. goUserDetailActivity takes the user id as
 * a String, while LoginModule.getUserId returns a long.
 */
package com.dalvevio.library.module;

import android.content.Context;

import com.dalvevio.bean.UserInfoModel;

public abstract class UserModule {
    public abstract UserInfoModel getUserInfo();
    public abstract void setUserInfo(UserInfoModel userInfo);
    public abstract void goUserDetailActivity(Context context, String userId);
    public abstract void goAnchorCenterActivity(Context context);

    public abstract void goProtection(Context context);
    public abstract void goProtocolActivity(Context context,String title,String url);
    public abstract void goUserInfoEditActivity(Context context);
    public abstract void goExitProtection(Context context);
}
