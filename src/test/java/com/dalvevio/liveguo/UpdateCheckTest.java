/*
 * Checks the app's update prompt against the shared BackendServer. A test logs in a user,
 * publishes a release, opens a screen, and polls with LiveTestSupport.until for the dialog or
 * toast the check produces. The main screen shows an AlertDialog with the release's version and
 * notes, and its positive button starts an ACTION_VIEW intent on the download link. The settings
 * hub's check entry answers with a toast when nothing newer is published. The server is shared by
 * every test, so tearDown publishes release 1 again after each one.
 */
package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.R;
import com.dalvevio.user.activity.ViiMeSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The main screen offers a newer release the server has published; asked in the hub, an up-to-date app says so. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void tearDown() throws Exception {
        BackendServer.shared().publishRelease(1, "1.0.0", "", ""); // the installed release: later main screens offer nothing
    }

    @Test
    public void theMainScreenOffersANewerRelease() throws Exception {
        BackendServer server = BackendServer.shared();
        LiveTestSupport.login(server, "13700007302");
        // Release code 2 is above the installed 1, which is why the main screen offers it; the
        // notes become the dialog message and the link becomes the view intent's data.
        server.publishRelease(2, "1.1.0", "修复了已知问题", "https://download.example/app-1.1.0.apk");
        Activity main = StartSupport.open(ViiMainActivity.class);
        // The check runs asynchronously after the screen opens, so the test polls until an alert
        // dialog exists rather than reading it at once.
        assertTrue(LiveTestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(offer).getTitle().toString());
        assertEquals("修复了已知问题", shadowOf(offer).getMessage().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work queued by the click run before the started intent
        // is read from the main activity's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://download.example/app-1.1.0.apk", open.getDataString());
    }

    @Test
    public void theHubsCheckSaysUpToDate() throws Exception {
        LiveTestSupport.login(BackendServer.shared(), "13700007301");
        ViiMeSettingActivity hub = Robolectric.buildActivity(ViiMeSettingActivity.class).setup().get();
        // No newer release is published in this test, so the check is expected to answer with a
        // toast rather than a dialog.
        LiveTestSupport.tap(hub.findViewById(R.id.rr_check_update));
        assertTrue(LiveTestSupport.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }
}
