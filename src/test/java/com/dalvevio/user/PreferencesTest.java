/*
 * Checks two settings switches through their screens and the shared preference store. A connected
 * mobile network is faked through the connectivity shadow so that the data warning shows a toast.
 * The warning switch is then clicked, and the same check must show no toast. The floating window
 * switch is clicked and its stored flag read back. Teardown writes both flags back to true so that
 * later tests start with both switches on.
 */
package com.dalvevio.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.user.activity.ViiMeFloatWindowActivity;
import com.dalvevio.user.activity.ViiMeMessageRemindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The data warning and floating playback switches. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @After
    public void tearDown() {
        SP.apply("wifi_warn", true);
        SP.apply("floatwindow_switch", true);
    }

    // Switching the mobile-data warning off silences it in a room; the floating window switch is stored for the player
    @Test
    public void theSwitchesTurnTheWarningAndTheFloatingWindowOff() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one, which is the case where the check warns
        // about data use.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        WifiWarnUtil.checkWifi(context, true, false);
        assertTrue(ShadowToast.showedToast("当前为非WiFi网络，观看直播将消耗手机流量"));
        // Clears the recorded toasts so the next check can be seen to show none.
        ShadowToast.reset();

        ViiMeMessageRemindActivity remind = Robolectric.buildActivity(ViiMeMessageRemindActivity.class).setup().get();
        remind.findViewById(R.id.img_wifi_warn).performClick();
        WifiWarnUtil.checkWifi(context, true, false);
        // With the warning switched off, the same network check must produce no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        ViiMeFloatWindowActivity floating = Robolectric.buildActivity(ViiMeFloatWindowActivity.class).setup().get();
        floating.findViewById(R.id.img_float_switch).performClick();
        // The default passed here is true, so the assertion holds only if false was actually
        // stored.
        assertFalse(SP.readBoolean("floatwindow_switch", true));
    }
}
