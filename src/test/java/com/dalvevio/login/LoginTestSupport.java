package com.dalvevio.login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.AppModule;
import com.dalvevio.library.module.IApp;
import com.dalvevio.library.module.IModuleMaster;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.MessageModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.NearModule;
import com.dalvevio.library.module.PayModule;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.module.VerificationModule;
import com.dalvevio.library.module.VideoModule;
import com.dalvevio.liveguo.module.LoginModuleImp;
import com.dalvevio.liveguo.module.VerificationModuleImp;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Login and verification tests: the shared backend stand-in, the app's context and API, and the
 * modules these screens look up (login and verification as the app wires them, a user module
 * that only holds the profile).
 */
public final class LoginTestSupport {

    private LoginTestSupport() {
    }

    public static UserInfoModel userInfo;

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.shared();
        Context app = RuntimeEnvironment.getApplication();
        AppMaster.getInstance().setApp(new IApp() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public String getApplicationId() {
                return app.getPackageName();
            }
        });
        DalvevioApi.getInstance().initApi(app);
        UserModule user = new UserModule() {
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
        LoginModule login = new LoginModuleImp();
        VerificationModule verification = new VerificationModuleImp();
        ModuleMaster.getInstance().setModuleMaster(new IModuleMaster() {
            public AppModule getAppModule() {
                return null;
            }

            public LoginModule getLoginModule() {
                return login;
            }

            public MessageModule getMessageModule() {
                return null;
            }

            public PayModule getPayModule() {
                return null;
            }

            public UserModule getUserModule() {
                return user;
            }

            public VideoModule getVideoModule() {
                return null;
            }

            public LiveModule getLiveModule() {
                return null;
            }

            public NearModule getNearModule() {
                return null;
            }

            public VerificationModule getVerificationModule() {
                return verification;
            }
        });
        return server;
    }

    /** Runs the main looper until cond holds (requests answer on other threads); false after 5 s. */
    public static boolean await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
    }

    /** A tap the screens' fast-double-click guard (400 ms of wall time) lets through. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(410);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
