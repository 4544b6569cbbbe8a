package com.dalvevio.live;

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

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/** Room-job tests: the shared backend stand-in, the app's API pointed at it, a viewer signed in. */
public final class LiveTestSupport {

    private LiveTestSupport() {
    }

    /** What one API call answered. */
    public static final class Answer<T> implements ApiCallBack<T> {
        public ViiApiResponse<T> ok;
        public String failed;

        @Override
        public void apiSuccess(ViiApiResponse<T> response) {
            ok = response;
        }

        @Override
        public void apiFailed(String error) {
            failed = error;
        }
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
        return server;
    }

    public static <T> Answer<T> await(Consumer<Answer<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        until(() -> answer.ok != null || answer.failed != null);
        return answer;
    }

    /** Runs the main looper until the condition holds (20 s at most); returns it. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** The server's raw JSON answer to a signed call (k1, v1, k2, v2... in this order), as the viewer. */
    public static String call(BackendServer server, String path, String... kv) {
        StringBuilder q = new StringBuilder("token=" + SP.readString("dalvevio_loginToken", ""));
        for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(kv[i + 1]);
        String sign = BackendServer.sign(q.toString().replace('&', '|'), false);
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(server.baseUrl() + path + "?" + q + "&sign=" + sign))
                    .POST(HttpRequest.BodyPublishers.noBody()).build();
            return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in with the code the server sent and stores the session as the login screen does. */
    public static LoginModel login(BackendServer server, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        await(a -> UserApi.sendSmsCode(context, phone, 6, a));
        Answer<LoginModel> in = await(a -> LoginApi.authLogin(context, phone, server.smsCode(phone), a));
        SP.apply("dalvevio_loginToken", in.ok.data.getToken());
        SP.apply("dalvevio_userId", in.ok.data.getUserId());
        return in.ok.data;
    }
}
