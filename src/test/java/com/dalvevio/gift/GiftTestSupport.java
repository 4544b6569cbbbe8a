package com.dalvevio.gift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.PayApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveInfoBean;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.IApp;
import com.dalvevio.library.util.SP;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/** The app pointed at the backend stand-in: sign-in, top-up and a live room, through the app's own API classes. */
final class GiftTestSupport {

    static BackendServer server;
    static Application app;

    static void start() throws Exception {
        server = BackendServer.shared();
        app = RuntimeEnvironment.getApplication();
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

    static <T> Answer<T> await(Consumer<Answer<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        until(() -> answer.ok != null || answer.failed != null);
        return answer;
    }

    /** Runs the main looper until the condition holds (or 5 s pass). */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs this phone in and keeps the session as the login screen does; a paid top-up of yuan x 10 果粒 if yuan > 0. */
    static long login(String phone, int yuan) {
        await(a -> UserApi.sendSmsCode(app, phone, 6, a));
        Answer<LoginModel> in = await(a -> LoginApi.authLogin(app, phone, server.smsCode(phone), a));
        SP.apply("dalvevio_loginToken", in.ok.data.getToken());
        SP.apply("dalvevio_userId", in.ok.data.getUserId());
        if (yuan > 0) {
            Answer<PayInfoModel> order = await(a -> PayApi.order_create(app, "" + yuan, "", "alipay", a));
            server.markPaid(order.ok.data.getPrepay_id().split("[=&]")[1]);
        }
        return in.ok.data.getUserId();
    }

    /** The first live room of the home list. */
    static LiveInfoBean liveRoom() {
        Answer<PageRoomModel> rooms = await(a -> RoomApi.getRecommendListIndex(app, 1, 20, a));
        return rooms.ok.data.getItems().get(0).getLiveInfo();
    }

    static double balance() {
        double[] amount = {-1};
        AppConfigHelper.getInstance().getGuoliAmount((num, text) -> amount[0] = num);
        until(() -> amount[0] >= 0);
        return amount[0];
    }
}
