package com.dalvevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.dalvevio.library.util.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** The project's *Api classes against the backend stand-in, through OkGo and ViiApiCallBack. */
@RunWith(RobolectricTestRunner.class)
public class ApiHttpTest {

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

    @Before
    public void setUp() throws Exception {
        BackendServer.shared();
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
    public void recommendListComesBackAsBean() throws Exception {
        RoomApi.getRecommendListIndex(null, 1, 20, callBack);
        await(outcome);

        PageRoomModel page = (PageRoomModel) ((ViiApiResponse<?>) outcome.get()).data;
        assertEquals(false, page.getItems().isEmpty());
        assertEquals(1, page.getItems().get(0).getLiveInfo().getLiveStatus());
    }

    @Test
    public void unknownSessionLogsOutAndSendsToLogin() throws Exception {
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
        SP.apply("dalvevio_loginToken", "a-token-the-server-never-gave");
        UserApi.getUserInfo(null, callBack);
        await(login);
        SP.apply("dalvevio_loginToken", "");

        assertEquals("logout,login", login.get());
        assertNull(outcome.get());
    }

    @Test
    public void untypedCallbackSucceedsAndKeepsDataText() throws Exception {
        TradeApi.gift_product(null, callBack);
        await(outcome);
        assertEquals('{', ((ViiApiResponse<?>) outcome.get()).getDataString().charAt(0));
    }
}
