package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalvevio.library.util.SP;
import com.dalvevio.login.RoamEvent;
import com.dalvevio.login.ViiPreLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher: consent first, then pre-login or the main screen; browsing as a guest (J02) leads on to it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    private static final String MAIN = ViiMainActivity.class.getName();
    private static final String PRE_LOGIN = ViiPreLoginActivity.class.getName();

    @Test
    public void routesByConsentAndLogin() {
        StartSupport.open(ViiLauncherActivity.class);
        assertEquals(MAIN, StartSupport.nextStarted()); // fresh install: the main screen asks for consent

        SP.apply("vii_privacy", true);
        StartSupport.open(ViiLauncherActivity.class);
        assertEquals(PRE_LOGIN, StartSupport.nextStarted());

        SP.apply("dalvevio_loginToken", "t");
        StartSupport.open(ViiLauncherActivity.class);
        assertEquals(MAIN, StartSupport.nextStarted());
    }

    @Test
    public void browsingAsAGuestOpensTheMainScreen() {
        Activity preLogin = StartSupport.open(ViiPreLoginActivity.class);
        EventBus.getDefault().post(new RoamEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIN, StartSupport.nextStarted());
        assertTrue(preLogin.isFinishing());
    }
}
