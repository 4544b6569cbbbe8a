/*
 * Robolectric tests that call the Api classes with a null context and one shared callback. The
 * callback stores either the response or a "failed: " string in outcome. Each test starts
 * LiveTestSupport, waits until the condition it watches holds, then asserts. The session test also
 * installs a fake module master, and tearDown removes it.
 */
package com.dalvevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.module.IModuleMaster;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The project's *Api classes against the backend stand-in, through OkGo and ViiApiCallBack. */
@RunWith(RobolectricTestRunner.class)
public class ApiHttpTest {

    /**
     * JUnit makes a new instance for each test, so outcome starts null every time.
     */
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
        LiveTestSupport.start();
    }

    @After
    public void tearDown() {
        // Removes any module master a test installed, so later tests do not see the fake login
        // module.
        ModuleMaster.getInstance().setModuleMaster(null);
    }

    @Test
    public void recommendListComesBackAsBean() throws Exception {
        // Page 1, page size 20, no context.
        RoomApi.getRecommendListIndex(null, 1, 20, callBack);
        LiveTestSupport.until(() -> outcome.get() != null);

        PageRoomModel page = (PageRoomModel) ((ViiApiResponse<?>) outcome.get()).data;
        assertEquals(false, page.getItems().isEmpty());
        // The first room must come back with a live status of 1, which also checks the nested
        // beans were parsed.
        assertEquals(1, page.getItems().get(0).getLiveInfo().getLiveStatus());
    }

    @Test
    public void unknownSessionLogsOutAndSendsToLogin() throws Exception {
        AtomicReference<String> login = new AtomicReference<>();
        LoginModule loginModule = new LoginModule() {
            @Override
            public void Login(Context context) {
                // login starts null, and Logout sets "logout" before this appends ",login". So the
                // expected "logout,login" holds only when logout comes first; a Login first would
                // give "null,login".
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
        // A dynamic proxy where every method except getLoginModule returns null.
        ModuleMaster.getInstance().setModuleMaster((IModuleMaster) java.lang.reflect.Proxy.newProxyInstance(
                IModuleMaster.class.getClassLoader(), new Class<?>[]{IModuleMaster.class},
                (proxy, method, args) -> method.getName().equals("getLoginModule") ? loginModule : null));
        // Sends a token the server does not recognise, to trigger its unknown-session reply.
        SP.apply("dalvevio_loginToken", "a-token-the-server-never-gave");
        UserApi.getUserInfo(null, callBack);
        LiveTestSupport.until(() -> login.get() != null);
        // Overwrites the unknown token before asserting, so later tests in the same process do not
        // send it.
        SP.apply("dalvevio_loginToken", "");

        assertEquals("logout,login", login.get());
        // An unknown session must lead to logout and login, with neither apiSuccess nor apiFailed
        // called.
        assertNull(outcome.get());
    }

    @Test
    public void untypedCallbackSucceedsAndKeepsDataText() throws Exception {
        TradeApi.gift_product(null, callBack);
        LiveTestSupport.until(() -> outcome.get() != null);
        // A leading '{' shows the data was kept as JSON object text for a callback typed only as
        // Object.
        assertEquals('{', ((ViiApiResponse<?>) outcome.get()).getDataString().charAt(0));
    }
}
