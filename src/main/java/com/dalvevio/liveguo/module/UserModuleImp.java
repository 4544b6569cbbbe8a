/*
 * Implements UserModule. It opens user-centre activities and stores and reads the current user
 * profile in the UserInfoHelp singleton. Every launch sets FLAG_ACTIVITY_CLEAR_TOP, so an existing
 * instance of the target is reused and the activities above it are closed.
 */
package com.dalvevio.liveguo.module;

import android.content.Context;
import android.content.Intent;

import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.user.UserInfoHelp;
import com.dalvevio.user.activity.ViiLiveAnchorCenterActivity;
import com.dalvevio.user.activity.ViiMeSettlementProtocoltActivity;
import com.dalvevio.user.activity.ViiMeUserInfoActivity;
import com.dalvevio.user.activity.ViiMeYouthInputPasswordActivity;
import com.dalvevio.user.activity.ViiMeYouthModeActivity;
import com.dalvevio.user.activity.detail.ViiUserSpaceFlutterActivity;

public class UserModuleImp extends UserModule {

    @Override
    public void goExitProtection(Context context) {
        // Leaving youth mode goes through the password entry screen.
        context.startActivity(ViiMeYouthInputPasswordActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void goProtection(Context context) {
        // Entering youth mode opens its settings screen.
        context.startActivity(ViiMeYouthModeActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void setUserInfo(UserInfoModel mUserInfo) {
        // Replaces the shared profile that getUserInfo and goUserInfoEditActivity read.
        UserInfoHelp.getInstance().setUserInfo(mUserInfo);
    }

    @Override
    public UserInfoModel getUserInfo() {
        return UserInfoHelp.getInstance().getUserInfo();
    }

    @Override
    public void goProtocolActivity(Context context, String title, String url) {
        // title and url are handed unchanged to the protocol page.
        context.startActivity(ViiMeSettlementProtocoltActivity.createIntent(context, title, url).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void goAnchorCenterActivity(Context context) {
        context.startActivity(ViiLiveAnchorCenterActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void goUserInfoEditActivity(Context context) {
        // The edit screen receives the profile held at call time, so setUserInfo must run first
        // for it to be current.
        context.startActivity(ViiMeUserInfoActivity.createIntent(context, UserInfoHelp.getInstance().getUserInfo()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    public void goUserDetailActivity(Context context, String targetId) {
        // targetId selects whose space page opens.
        context.startActivity(ViiUserSpaceFlutterActivity.createIntent(context, targetId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

}
