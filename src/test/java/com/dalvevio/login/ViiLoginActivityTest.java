/*
 * Tests ViiLoginActivity against BackendServer: phone login by SMS code, a new phone that must
 * complete its profile, and WeChat and QQ sign-in. setUp starts the server, subscribes to EventBus
 * for LoginEvent, and registers a local-broadcast receiver for LOGINSUCCESS, so a test can check
 * that a finished login tells the app exactly once. open() builds the screen and taps the protocol
 * checkbox first. install() adds a package to the shadow package manager so a platform's client
 * counts as present. Third-party tests call PlatformConfig.setAccount with an openid and token
 * before tapping, and that openid then shows up in the started intent.
 */
package com.dalvevio.login;

import static com.dalvevio.live.LiveTestSupport.until;
import static com.dalvevio.live.LiveTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Phone login and third-party login on ViiLoginActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ViiLoginActivityTest {

    private BackendServer server;
    /**
     * Filled by onLogin; the phone test reads the first event's user id, and the new-phone test
     * expects none.
     */
    private final List<LoginEvent> events = new ArrayList<>();
    /**
     * Each LOGINSUCCESS intent received; a finished phone login must add exactly one.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(ConstantUtil.LOGINSUCCESS));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private ViiLoginActivity open() throws InterruptedException {
        ViiLoginActivity activity = Robolectric.buildActivity(ViiLoginActivity.class).setup().get();
        // This accepts the terms up front; the new-phone test builds the screen without it and
        // gets the terms dialog instead.
        tap(activity.findViewById(R.id.rr_protocol_select));
        return activity;
    }

    /** Puts a platform's own app on the phone, as its sign-in needs. */
    static void install(String app) {
        PackageInfo info = new PackageInfo();
        // Only packageName is filled in, so the tests rely on the app looking up the client by
        // package name.
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void phoneLoginWithTheSentCodeSavesTheSessionAndTellsTheApp() throws Exception {
        String phone = "13800000004"; // the stand-in's demo viewer, whose profile is complete
        ViiLoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_register_phone_number)).setText(phone);
        TextView send = activity.findViewById(R.id.tv_send_code);
        tap(send);
        // Waiting until the send button is disabled gives the code request time to reach the
        // server before smsCode reads it.
        assertTrue(until(() -> !send.isEnabled()));

        EditText code = activity.findViewById(R.id.et_register_code);
        // A wrong code is tried first: the error toast appears and the screen stays open, so the
        // same screen can then log in with the real code.
        code.setText("x");
        tap(activity.findViewById(R.id.rr_login));
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        code.setText(server.smsCode(phone));
        tap(activity.findViewById(R.id.rr_login));
        // Finishing the screen signals a successful login; the stored session, the single
        // broadcast and the LoginEvent's user id are checked after it.
        assertTrue(until(activity::isFinishing));

        assertFalse(SP.readString("dalvevio_loginToken", "").isEmpty());
        assertEquals(phone, SP.readString("dalvevio_phone", ""));
        assertEquals(1, broadcasts.size());
        assertEquals(SP.readLong("dalvevio_userId", 0L), events.get(0).data.getUserId());
    }

    @Test
    public void aNewPhoneAgreesToTheTermsThenCompletesItsProfileBeforeAnySessionIsSaved() throws Exception {
        // With the token deleted, the empty-token check below cannot pass on, or fail from, a
        // session left by an earlier test.
        SP.delete("dalvevio_loginToken");
        String phone = "13700000301";
        // Built without open(), so the terms are not yet agreed and the login tap brings up the
        // consent dialog.
        ViiLoginActivity activity = Robolectric.buildActivity(ViiLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_register_phone_number)).setText(phone);
        TextView send = activity.findViewById(R.id.tv_send_code);
        tap(send);
        assertTrue(until(() -> !send.isEnabled()));
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(server.smsCode(phone));

        tap(activity.findViewById(R.id.rr_login));
        // Agreeing in the consent dialog lets the login go on to the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViiFillLoginInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((LoginModel) next.getParcelableExtra("login_model")).isFillUserInfo());
        // A new account gets no token in SP and no LoginEvent until its profile is filled.
        assertTrue(SP.readString("dalvevio_loginToken", "").isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aWeChatAccountTheServerDoesNotKnowIsAskedToBindAPhone() throws Exception {
        PlatformConfig.setAccount(SHARE_MEDIA.WEIXIN, "wx-open-1", "wx-token-1");
        // The WeChat package must be present or the sign-in stops before the server, as the QQ
        // test shows for its own client.
        install("com.tencent.mm");
        ViiLoginActivity activity = open();
        tap(activity.findViewById(R.id.img_login_weixin));

        // The bind screen is started for a result, so the for-result queue is polled rather than
        // the plain started activities.
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent bind = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ViiBindActivity.class.getName(), bind.getComponent().getClassName());
        // Source 1 and the openid from setAccount are what the bind screen receives for this
        // WeChat flow.
        assertEquals(1, bind.getIntExtra("source", 0));
        assertEquals("wx-open-1", bind.getStringExtra("openid"));
    }

    // QQ sign-in on a phone without QQ asks for it; with QQ it goes on to the server
    @Test
    public void qqSignInAsksForQQUntilItIsInstalled() throws Exception {
        PlatformConfig.setAccount(SHARE_MEDIA.QQ, "qq-open-1", "qq-token-1");
        ViiLoginActivity activity = open();
        tap(activity.findViewById(R.id.img_login_qq));
        // The missing-client toast is read right after the tap without polling.
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // With the QQ package installed, the same tap goes on and starts an activity for a result
        // that carries the openid.
        install("com.tencent.mobileqq");
        tap(activity.findViewById(R.id.img_login_qq));
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        assertEquals("qq-open-1", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("openid"));
    }
}
