package com.dalvevio.login;

import static com.dalvevio.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** J06: a first login completes its profile on the Flutter page, which ends with loginCompleted. */
@RunWith(RobolectricTestRunner.class)
public class ViiFillLoginInfoActivityTest {

    private BackendServer server;
    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = LoginTestSupport.start();
        EventBus.getDefault().register(this);
        SP.delete("dalvevio_loginToken");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void loginCompletedSavesTheSessionWithoutTheLoginBroadcast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String phone = "13700000601";
        LoginModel[] model = new LoginModel[1];
        UserApi.sendSmsCode(app, phone, 6, null);
        assertTrue(await(() -> server.smsCode(phone) != null));
        LoginApi.authLogin(app, phone, server.smsCode(phone), new ApiCallBack<LoginModel>() {
            public void apiSuccess(ViiApiResponse<LoginModel> response) {
                model[0] = response.data;
            }

            public void apiFailed(String error) {
            }
        });
        assertTrue(await(() -> model[0] != null));
        assertEquals(1, model[0].isFillUserInfo());
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(ConstantUtil.LOGINSUCCESS));

        ViiFillLoginInfoActivity activity = Robolectric.buildActivity(ViiFillLoginInfoActivity.class,
                ViiFillLoginInfoActivity.createIntent(app, model[0])).setup().get();
        activity.getFlutterEngine().getDartExecutor().call("dalvevio.flutter.business", "loginCompleted", null);

        assertTrue(await(activity::isFinishing));
        assertEquals(model[0].getToken(), SP.readString("dalvevio_loginToken", ""));
        assertEquals(model[0].getUserId(), events.get(0).data.getUserId());
        assertTrue(broadcasts.isEmpty());
    }
}
