/*
 * Drives the privacy consent dialog inside a bare Robolectric activity. Each test builds a fresh
 * activity, shows a UserPrivacyDialog, clicks one of its buttons, and reads the consent flag
 * through DalvevioLogin.isPrivacyStatus. Agreeing stores the flag and dismisses the dialog.
 * Declining opens a UserPrivacyCheckDialog, whose exit button finishes the activity and leaves the
 * flag false. Both tests expect the flag false before any agree, so stored consent must start
 * empty for each test.
 */
package com.dalvevio.liveguo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.dalvevio.live.R;
import com.dalvevio.live.dialog.UserPrivacyCheckDialog;
import com.dalvevio.live.dialog.UserPrivacyDialog;
import com.dalvevio.login.DalvevioLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy terms on first run. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private Activity activity;
    private UserPrivacyDialog dialog;

    @Before
    public void firstRun() {
        // setup() drives the activity through create, start and resume, so the dialog shown next
        // has a live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new UserPrivacyDialog(activity);
        dialog.show();
    }

    @Test
    public void agreeStoresTheConsent() {
        assertFalse(DalvevioLogin.isPrivacyStatus());
        dialog.findViewById(R.id.tv_agree).performClick();
        // Idling the main looper runs whatever the click queued, such as the dismiss, before the
        // flag and isShowing are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DalvevioLogin.isPrivacyStatus());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void declineAsksAgainAndExitCloses() {
        dialog.findViewById(R.id.tv_not_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, which the decline is expected to
        // have opened.
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof UserPrivacyCheckDialog && check.isShowing());
        assertFalse(DalvevioLogin.isPrivacyStatus());

        check.findViewById(R.id.tv_exit).performClick();
        // Exit finishes the host activity, not just the dialog, and consent stays unstored.
        assertTrue(activity.isFinishing());
        assertFalse(DalvevioLogin.isPrivacyStatus());
    }
}
