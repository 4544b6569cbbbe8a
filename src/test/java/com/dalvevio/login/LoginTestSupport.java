package com.dalvevio.login;

import android.content.Context;

import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.TestModules;
import com.dalvevio.liveguo.module.LoginModuleImp;
import com.dalvevio.liveguo.module.VerificationModuleImp;

import backend.BackendServer;

/**
 * Login and verification tests: the shared backend stand-in and the modules these screens look up
 * (login and verification as the app wires them, a user module that only holds the profile).
 */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    public static UserInfoModel userInfo;

    public static BackendServer start() throws Exception {
        BackendServer server = LiveTestSupport.start();
        TestModules modules = new TestModules();
        modules.login = new LoginModuleImp();
        modules.verification = new VerificationModuleImp();
        modules.user = new UserModule() {
            public UserInfoModel getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfoModel info) {
                userInfo = info;
            }

            public void goUserDetailActivity(Context context, String userId) {
            }

            public void goAnchorCenterActivity(Context context) {
            }

            public void goProtection(Context context) {
            }

            public void goProtocolActivity(Context context, String title, String url) {
            }

            public void goUserInfoEditActivity(Context context) {
            }

            public void goExitProtection(Context context) {
            }
        };
        ModuleMaster.getInstance().setModuleMaster(modules);
        return server;
    }
}
