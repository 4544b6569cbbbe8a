/*
 * Tests the two ways a session ends: logging out from the general settings screen, and cancelling
 * the account. setUp starts the backend, registers a local-broadcast receiver that collects each
 * LOGINOUT intent into logouts, and logs in a fresh phone number. assertLoggedOut checks that the
 * SP token and user id are cleared and that exactly one logout broadcast arrived. The logout test
 * also joins an IM room first, so it can see the server drop the member. It then replays the old
 * token to see the server refuse it and the app route to the login screen.
 */
package com.dalvevio.login;

import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.UserApi;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.liveguo.ViiMainActivity;
import com.dalvevio.near.fragment.ViiMeetFragmentManager;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.user.activity.ViiMeGeneralSettingActivity;
import com.dalvevio.user.activity.logout.ViiMeAccountLogoutActivity;
import com.dalvevio.user.fragment.ViiMeFlutterFragment;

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

/** Log out from the general settings (the main screen comes back on its home page), and cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private BackendServer server;
    /**
     * Filled by the receiver from setUp; assertLoggedOut expects exactly one entry, so a repeated
     * broadcast fails the test.
     */
    private final List<Intent> logouts = new ArrayList<>();
    /**
     * Set only by the logout test; tearDown disconnects it when present so the IM connection ends
     * with the test.
     */
    private ViiNettyClient im;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        Context app = RuntimeEnvironment.getApplication();
        // Registered on the application's LocalBroadcastManager, the bus the app's LOGINOUT intent
        // is expected on.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts.add(intent);
            }
        }, new IntentFilter(ConstantUtil.LOGINOUT));
        LiveTestSupport.login(server, "13700000701");
    }

    @After
    public void tearDown() {
        if (im != null) im.disconnect();
    }

    private void assertLoggedOut() {
        // The defaults are the empty string and 0, so these pass whether the keys were cleared or
        // removed.
        assertEquals("", SP.readString("dalvevio_loginToken", ""));
        assertEquals(0L, SP.readLong("dalvevio_userId", 0L));
        assertEquals(1, logouts.size());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndOnTheDevice() throws Exception {
        // Kept before logout: the user id to watch room membership, and the token to replay once
        // the session has ended.
        String token = SP.readString("dalvevio_loginToken", "");
        long me = SP.readLong("dalvevio_userId", 0L);
        im = ImTestSupport.newClient();
        assertTrue(until(im::getConnectStatus));
        // Joining room 77 gives the later membership check something to lose: logout must take the
        // user out of it.
        im.roomIn(77, 1);
        assertTrue(until(() -> server.roomMembers(77).contains(me)));
        ViiMainActivity main = Robolectric.buildActivity(ViiMainActivity.class).setup().get();
        // Moving to the fourth bottom tab first lets the later fragment checks show that logout
        // returns the main screen to its home page.
        LiveTestSupport.tap(main.findViewById(R.id.llBottomTabTab4));
        ViiMeGeneralSettingActivity settings = Robolectric.buildActivity(ViiMeGeneralSettingActivity.class).setup().get();
        // The settings screen is handed to AppMaster before the click, and the test then expects
        // that screen to finish.
        AppMaster.getInstance().setMainActivity(settings);
        View exit = settings.findViewById(R.id.tv_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();

        // Logout completes asynchronously, so the test waits for settings to finish before reading
        // the cleared session.
        assertTrue(until(settings::isFinishing));
        assertLoggedOut();
        // the main screen comes back to the front (the screens above it close) on its home page
        Intent front = shadowOf(main).getNextStartedActivity();
        assertEquals(ViiMainActivity.class.getName(), front.getComponent().getClassName());
        // The flag is tested as a bit mask because other flags may be set on the same intent.
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.stream().anyMatch(f -> f instanceof ViiMeetFragmentManager && !f.isHidden()));
        assertTrue(tabs.stream().anyMatch(f -> f instanceof ViiMeFlutterFragment && f.isHidden()));
        assertTrue(until(() -> !server.roomMembers(77).contains(me))); // the IM room is left
        // the old token is refused now: the app drops the session and asks for a login
        SP.apply("dalvevio_loginToken", token);
        // Here getUserInfo serves only to send a request with the replayed token; the server's
        // refusal is what should lead to ViiLoginActivity.
        UserApi.getUserInfo(RuntimeEnvironment.getApplication(), null);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still finds
        // it.
        assertTrue(until(() -> shadowOf(settings).peekNextStartedActivity() != null));
        assertEquals(ViiLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingTheAccountLogsOutOnTheDevice() throws Exception {
        ViiMeAccountLogoutActivity cancel = Robolectric.buildActivity(ViiMeAccountLogoutActivity.class).setup().get();
        AppMaster.getInstance().setMainActivity(cancel);
        cancel.findViewById(R.id.account_cancel).performClick();
        // The result of until is not asserted; if no broadcast came, the finishing and logout
        // checks below fail instead.
        until(() -> !logouts.isEmpty());

        assertTrue(cancel.isFinishing());
        assertLoggedOut();
    }
}
