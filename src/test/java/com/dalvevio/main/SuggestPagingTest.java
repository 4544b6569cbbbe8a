/*
 * Hosts the recommended-rooms fragment in a bare FragmentActivity and checks it against live rooms
 * on the backend server. The first test fills the server to 21 live rooms, scrolls the grid so a
 * second page loads, ends one room and pulls to refresh, expecting a single page of the 20 left.
 * The second test signs in and checks the player intent for a tapped cell. server and started are
 * shared with tearDown, which ends the rooms and clears the saved login.
 */
package com.dalvevio.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.ViiLivePlayerActivity;
import com.dalvevio.main.fragment.VilSuggestFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

/** The recommended grid pages past its 20 rooms and refreshes; logged in, a tap opens the room. */
@RunWith(RobolectricTestRunner.class)
public class SuggestPagingTest {

    /**
     * Set at the start of each test; tearDown hands it to stop.
     */
    private BackendServer server;
    /** token, roomId of each room this test put live. */
    private final List<String[]> started = new ArrayList<>();
    private FragmentActivity activity;
    private RecyclerView grid;

    @After
    public void tearDown() {
        // stop leaves an anchor's token saved, so the token and user id are deleted after it and
        // the next test starts logged out.
        HomeTestSupport.stop(server, started);
        SP.delete("dalvevio_loginToken");
        SP.delete("dalvevio_userId");
    }

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VilSuggestFragment("推荐")).commitNow();
        grid = activity.findViewById(R.id.m_recyclerview);
    }

    private int rooms() {
        // Counts adapter items rather than children, so rooms not yet bound are included.
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void theEndOfTheGridLoadsThePageAfterAndAPullReloadsTheFirst() throws Exception {
        server = LiveTestSupport.start();
        HomeTestSupport.goLive(server, "137000909", 21, started); // 21 live rooms, two pages of 20
        // goLive leaves the last anchor signed in; deleting the token opens the grid logged out.
        SP.delete("dalvevio_loginToken");
        open();
        HomeTestSupport.until(activity, () -> rooms() >= 20);
        grid.scrollToPosition(rooms() - 1);
        // Scrolling to the last of the first 20 loads page two, which holds the single remaining
        // room: 20 + 1 = 21.
        HomeTestSupport.until(activity, () -> rooms() == 21);

        // The room is taken out of started before it is ended, so tearDown does not stop it a
        // second time; stop signs in as that anchor, hence the delete that follows.
        HomeTestSupport.stop(server, List.<String[]>of(started.remove(0)));
        SP.delete("dalvevio_loginToken");
        grid.scrollToPosition(0);
        // A pull only starts from the top, so the wait runs until the grid cannot scroll up any
        // further.
        HomeTestSupport.until(activity, () -> !grid.canScrollVertically(-1));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        HomeTestSupport.pullDown(refresh);
        // The touch events alone put the layout into Refreshing, checked before any looper pass.
        assertEquals(RefreshState.Refreshing, refresh.getState());
        HomeTestSupport.until(activity, () -> refresh.getState() == RefreshState.None);
        Set<String> ids = new HashSet<>();
        // Ids go into a set, so a room listed twice would lower the count; 20 distinct ids means
        // the refresh replaced the list rather than appending to it.
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            ids.add(((com.dalvevio.bean.PageRoomModel.ItemsBean) item).getLiveInfo().getRoomId());
        }
        assertEquals(20, ids.size()); // the 20 still live: one page, the ended room gone
        grid.scrollToPosition(19);
        // Binding the last row lets load-more fire; the count stays at 20 because no second page
        // remains.
        HomeTestSupport.until(activity, () -> grid.findViewHolderForAdapterPosition(19) != null);
        assertEquals(20, rooms());
    }

    @Test
    public void aTapLoggedInOpensThatRoomInThePlayer() throws Exception {
        server = LiveTestSupport.start();
        // Signed in before the grid opens, so a tap goes to the player rather than to login.
        LiveTestSupport.login(server, "13700090999");
        open();
        HomeTestSupport.until(activity, () -> grid.getChildCount() >= 3);
        grid.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViiLivePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("source", 0));
        // The tapped cell is the second one, so the player's index is 1.
        assertEquals(1, next.getIntExtra("roomModeIndex", -1));
        List<LiveItemModel> list = next.getParcelableArrayListExtra("roomModelList");
        // Page one is fetched straight from the server; its room at index 1 must be the one the
        // player receives at that index.
        String first = new JSONObject(LiveTestSupport.call(server, "/live/recommend/listIndex", "page", "1", "pageSize", "20"))
                .getJSONObject("data").getJSONArray("items").getJSONObject(1).getJSONObject("liveInfo").getString("roomId");
        assertEquals(first, list.get(1).getRoomId());
    }
}
