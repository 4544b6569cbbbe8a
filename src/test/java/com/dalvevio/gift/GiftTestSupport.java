package com.dalvevio.gift;

import android.app.Application;

import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.api.PayApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.LiveInfoBean;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.live.LiveTestSupport;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The app pointed at the backend stand-in: sign-in, top-up and a live room, through the app's own API classes. */
final class GiftTestSupport {

    static BackendServer server;
    static Application app;

    static void start() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Signs this phone in and keeps the session as the login screen does; a paid top-up of yuan x 10 果粒 if yuan > 0. */
    static long login(String phone, int yuan) {
        long userId = LiveTestSupport.login(server, phone).getUserId();
        if (yuan > 0) {
            LiveTestSupport.Answer<PayInfoModel> order = LiveTestSupport.await(a -> PayApi.order_create(app, "" + yuan, "", "alipay", a));
            server.markPaid(order.ok.data.getPrepay_id().split("[=&]")[1]);
        }
        return userId;
    }

    /** The first live room of the home list. */
    static LiveInfoBean liveRoom() {
        LiveTestSupport.Answer<PageRoomModel> rooms = LiveTestSupport.await(a -> RoomApi.getRecommendListIndex(app, 1, 20, a));
        return rooms.ok.data.getItems().get(0).getLiveInfo();
    }

    static double balance() {
        double[] amount = {-1};
        AppConfigHelper.getInstance().getGuoliAmount((num, text) -> amount[0] = num);
        LiveTestSupport.until(() -> amount[0] >= 0);
        return amount[0];
    }
}
