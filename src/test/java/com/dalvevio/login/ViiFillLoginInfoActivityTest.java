package com.dalvevio.login;

import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;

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
        server = LiveTestSupport.start();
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
        UserApi.sendSmsCode(app, phone, 6, null);
        assertTrue(until(() -> server.smsCode(phone) != null));
        LoginModel model = LiveTestSupport.<LoginModel>await(a -> LoginApi.authLogin(app, phone, server.smsCode(phone), a)).ok.data;
        assertEquals(1, model.isFillUserInfo());
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(ConstantUtil.LOGINSUCCESS));

        ViiFillLoginInfoActivity activity = Robolectric.buildActivity(ViiFillLoginInfoActivity.class,
                ViiFillLoginInfoActivity.createIntent(app, model)).setup().get();
        activity.getFlutterEngine().getDartExecutor().call("dalvevio.flutter.business", "loginCompleted", null);

        assertTrue(until(activity::isFinishing));
        assertEquals(model.getToken(), SP.readString("dalvevio_loginToken", ""));
        assertEquals(model.getUserId(), events.get(0).data.getUserId());
        assertTrue(broadcasts.isEmpty());
    }
}
