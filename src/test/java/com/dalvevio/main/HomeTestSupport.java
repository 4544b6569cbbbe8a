package com.dalvevio.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LoginModel;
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
import com.dalvevio.liveguo.module.UserModuleImp;
import com.dalvevio.library.util.SP;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The host's part for the home tests: the shared backend, the app context, a session, waiting. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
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
        ModuleMaster.getInstance().setModuleMaster(new LoginOnly());
        return server;
    }

    /** Runs the main looper, with layout passes, until the condition holds (at most 5 s). */
    public static void until(Activity activity, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity != null) {
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Signs in by SMS code and keeps the session where the app reads it. */
    public static long login(BackendServer server, String phone) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        LoginModel[] in = new LoginModel[1];
        boolean[] sent = new boolean[1];
        UserApi.sendSmsCode(context, phone, 6, new ApiCallBack<String>() {
            @Override
            public void apiSuccess(ViiApiResponse<String> response) {
                sent[0] = true;
            }

            @Override
            public void apiFailed(String message) {
            }
        });
        until(null, () -> sent[0]);
        LoginApi.authLogin(context, phone, server.smsCode(phone), new ApiCallBack<LoginModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<LoginModel> response) {
                in[0] = response.data;
            }

            @Override
            public void apiFailed(String message) {
            }
        });
        until(null, () -> in[0] != null);
        SP.apply("dalvevio_loginToken", in[0].getToken());
        SP.apply("dalvevio_userId", in[0].getUserId());
        return in[0].getUserId();
    }

    /** The app's own login and user modules; the modules whose screens don't compile yet are absent. */
    private static final class LoginOnly implements IModuleMaster {
        private final LoginModule login = new LoginModuleImp();
        private final UserModule user = new UserModuleImp();

        public LoginModule getLoginModule() {
            return login;
        }

        public AppModule getAppModule() {
            return null;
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
            return null;
        }
    }
}
