/*
 * Drives the youth-mode screens end to end under Robolectric. A password typed on the set screen
 * goes by intent to the confirm screen, and only a matching confirmation turns the mode on. The
 * main screen built before the switch must update once the main looper is drained. A fresh main
 * screen built afterwards must already start in youth mode, so the flag outlives the finished
 * activity. Leaving goes through the input screen, which acts as soon as the right password is
 * typed, with no button press.
 */
package com.dalvevio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.liveguo.ViiMainActivity;
import com.dalvevio.user.activity.ViiMeYouthCheckPasswordActivity;
import com.dalvevio.user.activity.ViiMeYouthInputPasswordActivity;
import com.dalvevio.user.activity.ViiMeYouthSetPasswordActivity;
import com.dalvevio.user.util.DalvevioUser;
import com.dalvevio.user.view.PasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Youth mode goes on with a password entered twice, replacing the main screen; after a restart its page leads off with the same password. */
@RunWith(RobolectricTestRunner.class)
public class YouthModeTest {

    /**
     * Types into a screen by setting the text of its et_password view as a PasswordView, so each
     * of the three password screens used here must have that id.
     */
    private static void type(Activity activity, String text) {
        ((PasswordView) activity.findViewById(R.id.et_password)).setText(text);
    }

    @Test
    public void onWithAPasswordOffOnlyWithTheSamePassword() throws Exception {
        // Runs before any screen is built so the activities find the support environment in place;
        // the server it returns is not needed in this test.
        LiveTestSupport.start();
        ViiMainActivity main = Robolectric.buildActivity(ViiMainActivity.class).setup().get();
        // These views are looked up once, on the first main screen, so the later assertions check
        // that this live instance updates itself.
        View youth = main.findViewById(R.id.youth_mode), content = main.findViewById(R.id.ll_content);
        ViiMeYouthSetPasswordActivity set = Robolectric.buildActivity(ViiMeYouthSetPasswordActivity.class).setup().get();
        type(set, "1234");
        set.findViewById(R.id.tv_next).performClick();
        // The set screen does not switch the mode itself; it starts the confirm screen, and that
        // intent is reused below so the first password travels with it.
        Intent check = shadowOf(set).getNextStartedActivity();
        assertEquals(ViiMeYouthCheckPasswordActivity.class.getName(), check.getComponent().getClassName());

        ViiMeYouthCheckPasswordActivity confirm = Robolectric.buildActivity(ViiMeYouthCheckPasswordActivity.class, check).setup().get();
        // A one-digit mismatch (1235 against 1234) must leave the mode off; the same confirm
        // screen is then reused for the right password.
        type(confirm, "1235");
        confirm.findViewById(R.id.tv_complete).performClick();
        assertFalse(DalvevioUser.isYouthMode());
        type(confirm, "1234");
        confirm.findViewById(R.id.tv_complete).performClick();
        assertTrue(DalvevioUser.isYouthMode());
        // Draining the main looper runs the tasks posted to the main thread, so the first main
        // screen is checked only after they have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, youth.getVisibility()); // the youth page replaces the main screen's content
        assertEquals(View.GONE, content.getVisibility());

        main.finish(); // a restart in youth mode shows the youth page with its way out
        // A new main screen built while the flag is on starts with its tabs hidden, which shows
        // the mode survives the finished screen.
        ViiMainActivity restarted = Robolectric.buildActivity(ViiMainActivity.class).setup().get();
        assertEquals(View.GONE, restarted.findViewById(R.id.ll_content).getVisibility());
        LiveTestSupport.tap(restarted.findViewById(R.id.tv_exit_youth));
        Intent out = shadowOf(restarted).getNextStartedActivity();
        assertEquals(ViiMeYouthInputPasswordActivity.class.getName(), out.getComponent().getClassName());

        ViiMeYouthInputPasswordActivity exit = Robolectric.buildActivity(ViiMeYouthInputPasswordActivity.class, out).setup().get();
        // A wrong exit password changes nothing: the mode stays on and the screen stays open.
        type(exit, "4321");
        assertTrue(DalvevioUser.isYouthMode());
        assertFalse(exit.isFinishing());
        // The right one turns the mode off and finishes the screen without a click, so the check
        // runs as the text is set.
        type(exit, "1234");
        assertFalse(DalvevioUser.isYouthMode());
        assertTrue(exit.isFinishing());
        // Draining the looper again lets the restarted main screen show its tabs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.ll_content).getVisibility()); // the tabs come back
    }
}
