/*
 * Opens the main screen through StartSupport and drives it with headset broadcasts and back key
 * presses. The headset test reads the music stream volume from AudioManager and checks the latest
 * dialog. The back test swaps in a SecurityManager so that System.exit throws instead of ending
 * the test run, and it restores the previous manager afterwards.
 */
package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalvevio.library.dialog.HeadSetDialog;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The main screen: headset unplug, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Activity main() {
        return StartSupport.open(ViiMainActivity.class);
    }

    private static void headset(Activity main, int state) {
        main.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        // Idling delivers the broadcast to the screen's receiver before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unplugMutesAndWarnsReconnectRestores() {
        Activity main = main();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 8 shows that reconnecting brings back the earlier volume, not just any
        // non-zero one.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        headset(main, 1); // the first (sticky) state after registering is not a change

        headset(main, 0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HeadSetDialog && ShadowDialog.getLatestDialog().isShowing());

        headset(main, 1);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backTwiceLeaves() {
        Activity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        // The first press only shows this toast and keeps the screen open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                // Allowing every permission lets the rest of the run go on; only checkExit
                // refuses, which turns System.exit into a SecurityException that carries the
                // status in its message.
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException noSecurityManager) {
            // Where setSecurityManager throws UnsupportedOperationException, the test is skipped
            // instead of failed.
            Assume.assumeNoException(noSecurityManager);
        }
        try {
            main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press returns without calling System.exit; AssertionError
            // is not a SecurityException, so it skips the catch and passes through the finally.
            throw new AssertionError("the second back press did not leave");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Putting back the previous manager keeps exit and permission checks in later tests as
            // they were.
            System.setSecurityManager(before);
        }
    }
}
