/*
 * Checks that tapping follow on the anchor bar changes the server's follow state and hides the
 * button. The test logs in, picks the first recommended room and reads its room info from the API.
 * It binds that info to a new anchor bar, taps follow, waits for the button to go, and then reads
 * the room info again.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.live.user.ViiLiveUserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The follow button on the room's anchor bar follows the anchor and then hides. */
@RunWith(RobolectricTestRunner.class)
public class FollowAnchorTest {

    @Test
    public void tappingFollowFollowsTheAnchorAndHidesTheButton() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700001701");
        Context app = RuntimeEnvironment.getApplication();
        String roomId = LiveTestSupport.<PageRoomModel>await(a -> RecommendApi.getListRoomChange(app, "0", "1", a))
                .ok.data.getItems().get(0).getLiveInfo().getRoomId();
        RoomInfoModel room = LiveTestSupport.<RoomInfoModel>await(a -> RoomApi.getRoomInfo(app, roomId, a)).ok.data;
        // The anchor must not be followed yet, so the later 1 can only come from the tap.
        assertEquals(0, room.getFollowInfo().getIsFollow());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViiLiveUserView anchorBar = new ViiLiveUserView(activity);
        // The bar acts on the anchor of the room bound here.
        anchorBar.setInfo(room);
        View follow = anchorBar.findViewById(R.id.vii_user_follow);
        follow.performClick();

        // The button hides only once the main looper has handled the answer, so this waits instead
        // of checking at once.
        assertTrue(LiveTestSupport.until(() -> follow.getVisibility() == View.GONE));
        // This reads the room info from the server again, so the check covers what was stored and
        // not just what the view shows.
        RoomInfoModel after = LiveTestSupport.<RoomInfoModel>await(a -> RoomApi.getRoomInfo(app, roomId, a)).ok.data;
        assertEquals(1, after.getFollowInfo().getIsFollow());
    }
}
