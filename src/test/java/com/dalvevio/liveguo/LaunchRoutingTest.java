package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalvevio.library.util.SP;
import com.dalvevio.login.RoamEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher: consent first, then pre-login or the main screen; browsing as a guest (J02) leads on to it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    private static final String LAUNCHER = "com.dalvevio.liveguo.ViiLauncherActivity";
    private static final String MAIN = "com.dalvevio.liveguo.ViiMainActivity";
    private static final String PRE_LOGIN = "com.dalvevio.login.ViiPreLoginActivity";

    @Test
    public void routesByConsentAndLogin() {
        StartSupport.open(LAUNCHER, null);
        assertEquals(MAIN, StartSupport.nextStarted()); // fresh install: the main screen asks for consent

        SP.apply("vii_privacy", true);
        StartSupport.open(LAUNCHER, null);
        assertEquals(PRE_LOGIN, StartSupport.nextStarted());

        SP.apply("dalvevio_loginToken", "t");
        StartSupport.open(LAUNCHER, null);
        assertEquals(MAIN, StartSupport.nextStarted());
    }

    @Test
    public void browsingAsAGuestOpensTheMainScreen() {
        Activity preLogin = StartSupport.open(PRE_LOGIN, null);
        EventBus.getDefault().post(new RoamEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIN, StartSupport.nextStarted());
        assertTrue(preLogin.isFinishing());
    }
}
