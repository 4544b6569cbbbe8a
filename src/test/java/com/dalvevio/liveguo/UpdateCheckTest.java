package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.widget.appupdate.UpdateContoller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** J73: the update check asks the server's version answer; asked by hand, an up-to-date app says so. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void manualCheckSaysUpToDate() throws Exception {
        BackendServer.shared();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateContoller.getInstance().checkVersion(activity, true);
        assertTrue(LiveTestSupport.until(() -> ShadowToast.getLatestToast() != null));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
