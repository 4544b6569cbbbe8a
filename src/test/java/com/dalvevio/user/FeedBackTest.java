/*
 * Submits feedback from ViiMeFeedBackActivity and checks what the server stored. The first commit,
 * without a type, is refused with a toast. The second commit carries the second type, padded text,
 * a contact and an 8x8 PNG; the screen then finishes and exactly one record arrives.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeFeedBackActivity;
import com.dalvevio.user.view.FeedBackListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Feedback needs a chosen type, then goes out with its text, contact and picture. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedbackWithATypeAndAPictureIsPublished() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel me = LiveTestSupport.login(server, "13700005901");
        ViiMeFeedBackActivity screen = Robolectric.buildActivity(ViiMeFeedBackActivity.class).setup().get();
        FeedBackListView types = screen.findViewById(R.id.view_feedback);
        // The three types load asynchronously, so the rows are polled before any is clicked.
        assertTrue(until(() -> types.getChildCount() == 3));

        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        // The row at index 1 is sent as type 2, as checked below.
        types.getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.et_report_content)).setText("  卡顿了 ");
        ((EditText) screen.findViewById(R.id.et_contact)).setText("qq 123");
        File picture = new File(screen.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file is attached at slot 0 directly, without a picker.
        screen.setFile(0, picture);
        screen.findViewById(R.id.tv_commit).performClick();

        assertTrue(until(screen::isFinishing));
        List<Map<String, Object>> sent = server.feedbacks(me.getUserId());
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).get("type"));
        // The padded input arrives trimmed.
        assertEquals("卡顿了", sent.get(0).get("content"));
        assertEquals("qq 123", sent.get(0).get("contact"));
        // Only that the image value is non-empty is checked.
        assertTrue(((String) sent.get(0).get("image")).length() > 0);
    }
}
