package com.dalvevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.IApp;
import com.dalvevio.library.module.IModuleMaster;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

/** The project's *Api classes against a local HTTP server, through OkGo and ViiApiCallBack. */
@RunWith(RobolectricTestRunner.class)
public class ApiHttpTest {

    private static HttpServer server;
    private static volatile String reply;
    private static volatile String query;

    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private final ApiCallBack<Object> callBack = new ApiCallBack<Object>() {
        @Override
        public void apiSuccess(ViiApiResponse<Object> response) {
            outcome.set(response);
        }

        @Override
        public void apiFailed(String error) {
            outcome.set("failed: " + error);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // ViiApiConst and TradeApi read their hosts once, when they load.
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("dalvevio.api", host);
        System.setProperty("dalvevio.hub", host);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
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
    }

    @After
    public void tearDown() {
        ModuleMaster.getInstance().setModuleMaster(null);
    }

    /** Runs the main looper until the reference is set or 5 s have passed. */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void recommendListComesBackAsBeanWithSignedQuery() throws Exception {
        reply = "{\"code\":\"A00000\",\"msg\":\"ok\",\"data\":{\"items\":[{\"liveInfo\":{\"roomId\":\"88\",\"liveTitle\":\"hi\"}}]}}";
        RoomApi.getRecommendListIndex(null, 2, 20, callBack);
        await(outcome);

        PageRoomModel page = (PageRoomModel) ((ViiApiResponse<?>) outcome.get()).data;
        assertEquals("88", page.getItems().get(0).getLiveInfo().getRoomId());
        assertTrue(query, ("&" + query).contains("&page=2&") && query.contains("&pageSize=20&"));
        // The server rebuilds "k1=v1|k2=v2|..." from the query pairs without sign.
        StringBuilder signed = new StringBuilder();
        String sign = null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("sign=")) {
                sign = pair.substring(5);
            } else {
                signed.append(signed.length() == 0 ? "" : "|").append(pair);
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "|dalvevio").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    @Test
    public void otherCodeReachesApiFailedWithServerMsg() throws Exception {
        reply = "{\"code\":\"E00001\",\"msg\":\"room closed\",\"data\":null}";
        RoomApi.getRecommendListIndex(null, 1, 20, callBack);
        await(outcome);
        assertEquals("failed: room closed", outcome.get());
    }

    @Test
    public void codeE00005LogsOutAndSendsToLogin() throws Exception {
        AtomicReference<String> login = new AtomicReference<>();
        LoginModule loginModule = new LoginModule() {
            @Override
            public void Login(Context context) {
                login.set(login.get() + ",login");
            }

            @Override
            public void Logout(Context context) {
                login.set("logout");
            }

            @Override
            public boolean isLogin(Context context) {
                return true;
            }

            @Override
            public long getUserId(Context context) {
                return 1;
            }
        };
        ModuleMaster.getInstance().setModuleMaster((IModuleMaster) java.lang.reflect.Proxy.newProxyInstance(
                IModuleMaster.class.getClassLoader(), new Class<?>[]{IModuleMaster.class},
                (proxy, method, args) -> method.getName().equals("getLoginModule") ? loginModule : null));
        reply = "{\"code\":\"E00005\",\"msg\":\"please sign in again\"}";
        RoomApi.getRecommendListIndex(null, 1, 20, callBack);
        await(login);

        assertEquals("logout,login", login.get());
        assertEquals("please sign in again", ShadowToast.getTextOfLatestToast());
        assertNull(outcome.get());
    }

    @Test
    public void untypedCallbackSucceedsAndKeepsDataText() throws Exception {
        reply = "{\"code\":\"100\",\"msg\":\"\",\"data\":{\"giftId\":5}}";
        TradeApi.gift_product(null, callBack);
        await(outcome);
        assertEquals("{\"giftId\":5}", ((ViiApiResponse<?>) outcome.get()).getDataString());
    }
}
