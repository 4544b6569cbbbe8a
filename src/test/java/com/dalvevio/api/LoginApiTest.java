package com.dalvevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.FollowListModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.IApp;
import com.dalvevio.library.util.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import backend.BackendServer;

/** J03 and J17/J58 through the project's own API classes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        context = app;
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

    /** What one call answered: the response, or the failure message. */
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

    private <T> Answer<T> await(Consumer<Answer<T>> call) throws InterruptedException {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        for (int i = 0; i < 500 && answer.ok == null && answer.failed == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    /** Logs in with the code the server "sent" and stores the session as ViiLoginActivity does. */
    private LoginModel login(String phone) throws InterruptedException {
        await(a -> UserApi.sendSmsCode(context, phone, 6, a));
        Answer<LoginModel> in = await(a -> LoginApi.authLogin(context, phone, server.smsCode(phone), a));
        SP.apply("dalvevio_loginToken", in.ok.data.getToken());
        SP.apply("dalvevio_userId", in.ok.data.getUserId());
        return in.ok.data;
    }

    @Test
    public void phoneLoginWithTheSentCodeGivesASessionUserInfoKnows() throws Exception {
        await(a -> UserApi.sendSmsCode(context, "13700000001", 6, a));
        Answer<LoginModel> wrong = await(a -> LoginApi.authLogin(context, "13700000001", "000000x", a));
        assertEquals("验证码错误", wrong.failed);

        LoginModel model = login("13700000001");

        assertTrue(SP.readString("dalvevio_loginToken", "").length() > 0);
        Answer<UserInfoModel> info = await(a -> UserApi.getUserInfo(context, a));
        assertEquals(model.getUserId(), info.ok.data.getUserId());
    }

    @Test
    public void aFollowShowsInTheFollowedUsersFans() throws Exception {
        LoginModel first = login("13700000002");
        login("13700000003");
        await(a -> UserFollowApi.followAdd(context, "" + first.getUserId(), a));

        login("13700000002");
        Answer<FollowListModel> fans = await(a -> UserFollowApi.relations(context, false, 1, 20, first.getUserId(), a));

        assertEquals(1, fans.ok.data.getItems().size());
    }
}
