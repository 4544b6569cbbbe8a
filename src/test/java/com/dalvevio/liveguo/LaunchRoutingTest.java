/*
 * Checks where the launcher and the screens after it lead. StartSupport opens activities and reads
 * the class name of the next one started, and values written through SP set consent and login.
 * Tests that need network answers start the BackendServer through LiveTestSupport and let the
 * looper run with until. The guest test also compares the server's per-path request counts before
 * and after, and finds the home list by walking fragments two levels deep.
 */
package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.dialog.UserPrivacyDialog;
import com.dalvevio.login.RoamEvent;
import com.dalvevio.login.ViiLoginActivity;
import com.dalvevio.login.ViiPreLoginActivity;
import com.dalvevio.main.HomeTestSupport;
import com.dalvevio.main.R;
import com.dalvevio.main.fragment.VilSuggestFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendServer;

/** The launcher: consent first, then pre-login or the main screen; browsing as a guest leads on to it and stays there. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    /**
     * Class names compared with what StartSupport.nextStarted returns; the tests read a null from
     * it as no activity started.
     */
    private static final String MAIN = ViiMainActivity.class.getName();
    private static final String PRE_LOGIN = ViiPreLoginActivity.class.getName();
    private static final String LOGIN = ViiLoginActivity.class.getName();

    // a turn of the phone leaves the app's own screens as they are: each is portrait in the manifest
    @Test
    public void theAppsOwnScreensArePortrait() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only the app's own activities are checked, and the activity name is the failure
            // message, so a failure names the screen that is not portrait.
            if (info.name.startsWith("com.dalvevio.")) assertEquals(info.name, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, info.screenOrientation);
        }
    }

    @Test
    public void routesByConsentAndLogin() {
        StartSupport.open(ViiLauncherActivity.class);
        assertEquals(MAIN, StartSupport.nextStarted()); // fresh install: the main screen asks for consent

        // The steps build on each other: consent alone routes to pre-login, and consent plus a
        // login token routes to the main screen.
        SP.apply("vii_privacy", true);
        StartSupport.open(ViiLauncherActivity.class);
        assertEquals(PRE_LOGIN, StartSupport.nextStarted());

        SP.apply("dalvevio_loginToken", "t");
        StartSupport.open(ViiLauncherActivity.class);
        assertEquals(MAIN, StartSupport.nextStarted());
    }

    @Test
    public void aFreshStartAsksForConsentAndNotForLogin() throws Exception {
        LiveTestSupport.start();
        StartSupport.open(ViiLauncherActivity.class);
        assertEquals(MAIN, StartSupport.nextStarted());
        StartSupport.open(ViiMainActivity.class);
        LiveTestSupport.until(() -> false, 2000); // the guest's calls (passport/user/sweet, the home lists) are answered

        // A privacy dialog that is showing, together with no further start, means the guest is
        // asked for consent and is not sent to login.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserPrivacyDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(StartSupport.nextStarted());
    }

    @Test
    public void browsingAsAGuestOpensTheMainScreenWhereATapOnARoomAsksForLogin() throws Exception {
        BackendServer server = LiveTestSupport.start();
        // A per-path snapshot, so only the requests made during this test count in the check
        // below.
        Map<String, Integer> before = server.requests();
        SP.apply("vii_privacy", true);
        Activity preLogin = StartSupport.open(ViiPreLoginActivity.class);
        EventBus.getDefault().post(new RoamEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIN, StartSupport.nextStarted());
        assertTrue(preLogin.isFinishing());

        FragmentActivity main = StartSupport.open(ViiMainActivity.class);
        LiveTestSupport.tap(main.findViewById(R.id.llBottomTabTab1));
        // A one-element array because the lambda can only capture effectively final locals; it
        // carries the found list out for the click at the end.
        RecyclerView[] grid = new RecyclerView[1];
        HomeTestSupport.until(main, () -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) { // the home pager's pages
                    if (f instanceof VilSuggestFragment) grid[0] = f.getView().findViewById(R.id.m_recyclerview);
                }
            }
            // Keeps waiting until the suggest page's list has laid out at least three items.
            return grid[0] != null && grid[0].getChildCount() >= 3;
        });
        LiveTestSupport.until(() -> false, 2000);
        assertFalse(main.isFinishing());
        // No path may be asked more than three times during the test: a path at 2 before and 6
        // after fails, and a path first seen here counts from 0.
        server.requests().forEach((path, n) -> assertTrue(path + " asked " + n + " times", n - before.getOrDefault(path, 0) <= 3));
        assertNull(StartSupport.nextStarted());

        // Clicking the first room as a guest must start the login screen.
        grid[0].getChildAt(0).performClick();
        assertEquals(LOGIN, StartSupport.nextStarted());
    }
}
