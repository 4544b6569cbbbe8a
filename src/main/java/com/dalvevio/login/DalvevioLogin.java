/*
 * Static helpers that keep the login state in SP storage: the token, the user id, the privacy flag
 * and the guest sex. Login is judged only by whether a stored token exists. Logout broadcasts
 * locally, leaves the Netty room, records an analytics event, deletes the stored login keys and
 * clears the user module's info. Opening the login UI is handed to the LoginModule that
 * ModuleMaster holds.
 */
package com.dalvevio.login;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.umeng.DalvevioUmeng;

public class DalvevioLogin {
    /**
     * volatile lets other threads see a fully built instance once the double-checked lock below
     * has set it.
     */
    private volatile static DalvevioLogin mInstance;

    public static DalvevioLogin getInstance() {
        // The outer check skips locking after the first creation; the inner check stops two
        // threads that both passed it from building two instances.
        if (mInstance == null) {
            synchronized (DalvevioLogin.class) {
                if (mInstance == null) {
                    mInstance = new DalvevioLogin();
                }
            }
        }
        return mInstance;
    }

    public static boolean isLogin() {
        // An empty or missing token, where getToken falls back to "", counts as logged out.
        if (StringUtil.isEmptyOrNullStr(getToken())) {
            return false;
        }
        return true;
    }

    public static void logout() {
        //发送退出登录的广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppMaster.getInstance().getActivity());
        // Receivers registered for ConstantUtil.LOGINOUT get this before the stored keys below are
        // deleted.
        Intent logout = new Intent();
        logout.setAction(ConstantUtil.LOGINOUT);
        localBroadcastManager.sendBroadcast(logout);
        ViiNettyClient.getInstance().roomOut();
        DalvevioUmeng.onEvent("dalvevio_logout");
        SP.delete("dalvevio_loginUserInfo");//用户信息
        SP.delete("dalvevio_loginToken");//token
        SP.delete("dalvevio_userId");//user_id
        SP.delete("dalvevio_is_anchor");//是否主播

        UserModule userModule = ModuleMaster.getInstance().getUserModule();
        // The in-memory user info is cleared too, so it cannot outlive the deleted stored copy;
        // this is skipped when no user module is registered.
        if (userModule != null) userModule.setUserInfo(null);
    }

    public static LoginModel getLoginModel() {
        String localToken = SP.readString("dalvevio_loginToken", "");
        if (StringUtil.isEmptyOrNullStr(localToken)) {
            // Null, not an empty model, tells callers there is no login.
            return null;
        }
        LoginModel loginModel = new LoginModel();
        // Only the token is filled in; the model gets no other fields here.
        loginModel.setToken(localToken);
        return loginModel;
    }

    /**
     * 获取当前Token
     */
    public static String getToken() {
        return SP.readString("dalvevio_loginToken", "");
    }

    public static long getUserId() {
        // Gives 0 when no user id has been stored, as after logout.
        return SP.readLong("dalvevio_userId", 0L);
    }

    /**
     * 去登录界面
     */
    public static void toLogin(Context context) {
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        // With no login module registered this does nothing at all.
        if (loginModule != null) {
            loginModule.Login(context);
        }
    }

    public static boolean isPrivacyStatus() {
        // Reads the same key that setPrivacyStatus writes, and is false until that has been called.
        return SP.readBoolean("vii_privacy", false);
    }

    public static void setPrivacyStatus(boolean privacyStatus) {
        SP.apply("vii_privacy", privacyStatus);
    }

    /**
     * 设置游客性别
     */
    public static void setGeneralSex(int generalSex) {
        SP.write("dalvevio_generalSex", generalSex);
    }

    /**
     * 获取游客性别
     *
     * @return generalSex
     */
    public static int getGeneralSex() {
        // Gives 1 when no guest sex has been stored yet.
        return SP.readInt("dalvevio_generalSex", 1);
    }
}
