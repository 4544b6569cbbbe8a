/*
 * Tests the profile-completion screen that a first login opens. One test gets a LoginModel by SMS
 * login, opens the main screen as a guest, and confirms the IM client can connect. It then calls
 * loginCompleted on the Flutter channel and checks four things: the token is stored, a LoginEvent
 * carries the user, the main screen loads that user, and the IM connects again. The other test
 * calls oss_camera on another channel and feeds back a granted camera permission, expecting the
 * picture selector's camera activity to start. The class subscribes to EventBus in setUp and
 * unregisters in tearDown, which also disconnects any IM client.
 */
package com.dalvevio.login;

import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.liveguo.ViiMainActivity;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.user.UserInfoHelp;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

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

/** A first login completes its profile on the Flutter page, which ends with loginCompleted and signs in as a login does. */
@RunWith(RobolectricTestRunner.class)
public class ViiFillLoginInfoActivityTest {

    private BackendServer server;
    /**
     * Filled by onLogin through EventBus; only the first event is read.
     */
    private final List<LoginEvent> events = new ArrayList<>();
    private ViiNettyClient im;

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        EventBus.getDefault().register(this);
        // Deleting the token makes each test start as a guest, which the null user-info check
        // relies on.
        SP.delete("dalvevio_loginToken");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (im != null) im.disconnect();
    }

    // The session is stored, the main screen (opened as a guest) hears LOGINSUCCESS and shows the user, the IM reconnects
    @Test
    public void loginCompletedSignsInTheMainScreenAndTheIm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String phone = "13700000601";
        // The send has no callback, so the next line polls the server until it holds a code for
        // the phone.
        UserApi.sendSmsCode(app, phone, 6, null);
        assertTrue(until(() -> server.smsCode(phone) != null));
        // LoginApi is called directly, so the model is obtained without the login screen;
        // isFillUserInfo 1 shows this phone is a new account.
        LoginModel model = LiveTestSupport.<LoginModel>await(a -> LoginApi.authLogin(app, phone, server.smsCode(phone), a)).ok.data;
        assertEquals(1, model.isFillUserInfo());
        Robolectric.buildActivity(ViiMainActivity.class).setup();
        // No user info yet: the main screen is open as a guest, the state loginCompleted must
        // change.
        assertNull(UserInfoHelp.getInstance().getUserInfo());
        im = ImTestSupport.newClient();
        assertTrue(until(im::getConnectStatus));
        // Disconnecting here means the final getConnectStatus check can only pass on a reconnect
        // that follows the login.
        im.disconnect();

        ViiFillLoginInfoActivity activity = Robolectric.buildActivity(ViiFillLoginInfoActivity.class,
                ViiFillLoginInfoActivity.createIntent(app, model)).setup().get();
        // Calling the channel method directly plays the part of the Flutter page reporting that
        // the profile is done.
        activity.getFlutterEngine().getDartExecutor().call("dalvevio.flutter.business", "loginCompleted", null);

        assertTrue(until(activity::isFinishing));
        assertEquals(model.getToken(), SP.readString("dalvevio_loginToken", ""));
        // events.get(0) throws when no LoginEvent was posted, so this also checks that the event
        // fired.
        assertEquals(model.getUserId(), events.get(0).data.getUserId());
        // The user info arrives asynchronously after the login, so it is polled until it exists
        // and matches the model's user id.
        assertTrue(until(() -> UserInfoHelp.getInstance().getUserInfo() != null
                && UserInfoHelp.getInstance().getUserInfo().getUserId() == model.getUserId()));
        assertTrue(until(im::getConnectStatus));
    }

    // The first avatar from the camera asks for the camera permission, and granting it opens the camera
    @Test
    public void grantingTheCameraOpensItForTheAvatar() {
        Context app = RuntimeEnvironment.getApplication();
        ViiFillLoginInfoActivity activity = Robolectric.buildActivity(ViiFillLoginInfoActivity.class,
                ViiFillLoginInfoActivity.createIntent(app, new LoginModel())).setup().get();
        activity.getFlutterEngine().getDartExecutor().call("dalvevio.flutter.io", "oss_camera", null);
        // The first started intent is the permission request; it is kept so receiveResult can
        // answer it.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // The permission is granted on the application before the result arrives, so any recheck
        // after the result also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
