/*
 * Drives the report flow end to end against a local backend. A signed-in viewer takes an anchor
 * from the room-change list and opens the report screen from the room's more dialog. Commit is
 * refused until a report type is chosen, and then it succeeds. The report activity is built from
 * the very intent the dialog started, so it reads exactly the extras the dialog wrote.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.RecommendApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;
import com.dalvevio.live.dialog.MoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A viewer reports the anchor from the room's MoreDialog: types from live/feedback/getReportList, sent to addReport. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

    // MoreDialog -> ViiLiveUserReportActivity -> a type and a reason -> "举报成功"
    @Test
    public void aReportNeedsATypeAndIsSent() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        LiveTestSupport.login(server, "13700002201");
        // The anchor id comes from the first item of page "0" of the room-change list, asked for
        // with a page size of "1". The seed must have at least one room, or get(0) throws.
        String anchorId = LiveTestSupport.<PageRoomModel>await(a -> RecommendApi.getListRoomChange(app, "0", "1", a))
                .ok.data.getItems().get(0).getAnchorInfo().getAnchorId();

        // A bare activity hosts the dialog, so the dialog's startActivity is recorded on that
        // activity's shadow, where getNextStartedActivity reads it back.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        MoreDialog more = new MoreDialog(room, anchorId, null);
        more.show();
        more.findViewById(R.id.ll_report).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(anchorId, next.getStringExtra("reportUserId"));

        ViiLiveUserReportActivity report = Robolectric.buildActivity(ViiLiveUserReportActivity.class, next).setup().get();
        RecyclerView types = report.findViewById(R.id.rv_report_type);
        // The type list loads from the server, so the test waits until at least one row is bound
        // before it taps commit.
        assertTrue(LiveTestSupport.until(() -> types.getChildCount() > 0));
        report.<EditText>findViewById(R.id.et_report_content).setText("直播内容不当");
        Thread.sleep(600); // past the 500 ms double-tap guard (wall clock, shared by every guarded tap)
        report.findViewById(R.id.tv_commit).performClick();
        // With content typed but no type chosen, commit keeps the screen open and only shows the
        // type warning.
        assertEquals("请选择违规类型", ShadowToast.getTextOfLatestToast());

        // Any row serves; the test only needs some type selected, not a particular one.
        types.getChildAt(0).performClick();
        Thread.sleep(600); // past the 500 ms double-tap guard (wall clock)
        report.findViewById(R.id.tv_commit).performClick();
        // Finishing is the success signal. The toast is read after it, so the success text is the
        // latest toast.
        assertTrue(LiveTestSupport.until(report::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }
}
