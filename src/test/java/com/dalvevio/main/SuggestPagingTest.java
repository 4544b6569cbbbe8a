package com.dalvevio.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.RoomApi;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

/** J09: the recommended grid pages past its 20 rooms and refreshes; logged in, a tap opens the room. */
@RunWith(RobolectricTestRunner.class)
public class SuggestPagingTest {

    private BackendServer server;
    /** token, roomId of each room this test put live. */
    private final List<String[]> started = new ArrayList<>();
    private FragmentActivity activity;
    private RecyclerView grid;

    @After
    public void tearDown() {
        for (String[] room : started) stop(room);
        SP.delete("dalvevio_loginToken");
        SP.delete("dalvevio_userId");
    }

    private void stop(String[] room) {
        SP.apply("dalvevio_loginToken", room[0]);
        LiveTestSupport.call(server, "/live/stream/stop", "roomId", room[1]);
    }

    /** New anchors go live until the backend has more rooms than the grid's page of 20. */
    private void goLive(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            LiveTestSupport.login(server, String.format("137000909%02d", i));
            started.add(new String[]{SP.readString("dalvevio_loginToken", ""), LiveTestSupport.goLive(server).getRoomId()});
        }
        SP.delete("dalvevio_loginToken");
    }

    private void open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VilSuggestFragment("推荐")).commitNow();
        grid = activity.findViewById(R.id.m_recyclerview);
    }

    private int rooms() {
        return grid.getAdapter().getItemCount();
    }

    private void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void theEndOfTheGridLoadsThePageAfterAndAPullReloadsTheFirst() throws Exception {
        server = LiveTestSupport.start();
        int live = LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(RuntimeEnvironment.getApplication(), 1, 100, a))
                .ok.data.getItems().size(); // the seed's 3, and any an earlier test left live
        goLive(21 - live); // 21 live rooms, two pages of 20
        open();
        HomeTestSupport.until(activity, () -> rooms() >= 20);
        grid.scrollToPosition(rooms() - 1);
        HomeTestSupport.until(activity, () -> rooms() == 21);

        stop(started.remove(0));
        SP.delete("dalvevio_loginToken");
        grid.scrollToPosition(0);
        HomeTestSupport.until(activity, () -> !grid.canScrollVertically(-1));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        pullDown(refresh);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        HomeTestSupport.until(activity, () -> refresh.getState() == RefreshState.None);
        Set<String> ids = new HashSet<>();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            ids.add(((com.dalvevio.bean.PageRoomModel.ItemsBean) item).getLiveInfo().getRoomId());
        }
        assertEquals(20, ids.size()); // the 20 still live: one page, the ended room gone
        grid.scrollToPosition(19);
        HomeTestSupport.until(activity, () -> grid.findViewHolderForAdapterPosition(19) != null);
        assertEquals(20, rooms());
    }

    @Test
    public void aTapLoggedInOpensThatRoomInThePlayer() throws Exception {
        server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700090999");
        open();
        HomeTestSupport.until(activity, () -> grid.getChildCount() >= 3);
        grid.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViiLivePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("source", 0));
        assertEquals(1, next.getIntExtra("roomModeIndex", -1));
        List<LiveItemModel> list = next.getParcelableArrayListExtra("roomModelList");
        String first = new JSONObject(LiveTestSupport.call(server, "/live/recommend/listIndex", "page", "1", "pageSize", "20"))
                .getJSONObject("data").getJSONArray("items").getJSONObject(1).getJSONObject("liveInfo").getString("roomId");
        assertEquals(first, list.get(1).getRoomId());
    }
}
