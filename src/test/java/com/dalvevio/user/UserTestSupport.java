package com.dalvevio.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.IApp;
import com.dalvevio.library.util.SP;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/** Me-page tests: the shared backend stand-in, the app's API pointed at it, a user signed in. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    static final class Answer<T> implements ApiCallBack<T> {
        ViiApiResponse<T> ok;
        String failed;

        @Override
        public void apiSuccess(ViiApiResponse<T> response) {
            ok = response;
        }

        @Override
        public void apiFailed(String error) {
            failed = error;
        }
    }

    static BackendServer start() throws Exception {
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
        return server;
    }

    static <T> Answer<T> await(Consumer<Answer<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        until(() -> answer.ok != null || answer.failed != null);
        return answer;
    }

    /** Runs the main looper until the condition holds (5 s at most); returns it. */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Logs in with the code the server sent and stores the session as the login screen does. */
    static LoginModel login(BackendServer server, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        await(a -> UserApi.sendSmsCode(context, phone, 6, a));
        Answer<LoginModel> in = await(a -> LoginApi.authLogin(context, phone, server.smsCode(phone), a));
        SP.apply("dalvevio_loginToken", in.ok.data.getToken());
        SP.apply("dalvevio_userId", in.ok.data.getUserId());
        return in.ok.data;
    }
}
