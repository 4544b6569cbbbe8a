package com.dalvevio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.main.fragment.ViiFollowFragment;
import com.dalvevio.main.fragment.ViiMainFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The follow tab lists the followed anchors' rooms, once each however often the home pager rebuilds it; with no follows it shows "guess you like". */
@RunWith(RobolectricTestRunner.class)
public class FollowRoomsTest {

    private BackendServer server;
    /** token, roomId of each room a test put live. */
    private final List<String[]> started = new ArrayList<>();

    private FragmentActivity host() {
        return host(new ViiFollowFragment());
    }

    private static FragmentActivity host(Fragment page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return activity;
    }

    /** The anchors of the rooms the follow page lists, empty while it has no view. */
    private static List<String> followed(FragmentActivity activity) {
        List<String> anchors = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            pages.addAll(host.getChildFragmentManager().getFragments()); // the home pager's pages
        }
        for (Fragment page : pages) {
            if (!(page instanceof ViiFollowFragment) || page.getView() == null) continue;
            RecyclerView rooms = page.getView().findViewById(R.id.m_recyclerview);
            for (Object item : ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData()) {
                anchors.add(((PageRoomModel.ItemsBean) item).getAnchorInfo().getAnchorId());
            }
        }
        return anchors;
    }

    // Two follows; 推荐 → 关注 → 附近 → 关注 rebuilds the follow page, which lists each room once; a follow change reloads it once
    @Test
    public void theFollowPageRebuiltByTheHomePagerListsEachRoomOnce() throws Exception {
        server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700001011");
        List<String> anchors = List.of("10002", "10003"); // the seed's anchors 阿杰 and 糖糖, live
        for (String anchor : anchors) LiveTestSupport.call(server, "/passport/follow/add", "anchorUserId", anchor);
        FragmentActivity activity = host(ViiMainFragment.createInstance());

        activity.findViewById(R.id.ll_follow).performClick();
        HomeTestSupport.until(activity, () -> followed(activity).size() == 2);
        int reloads = reloads(); // by the follow pages that hear a follow change
        activity.findViewById(R.id.ll_near).performClick();
        ViewPager pager = activity.findViewById(R.id.page);
        HomeTestSupport.until(activity, () -> { // the pager's scroll over two pages runs to its end, where the follow page's view goes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
            return activity.findViewById(R.id.ll_no_follow) == null;
        });
        activity.findViewById(R.id.ll_follow).performClick();

        HomeTestSupport.until(activity, () -> !followed(activity).isEmpty());
        LiveTestSupport.until(() -> false, 500); // time for any further load to land
        List<String> listed = followed(activity);
        listed.sort(null);
        assertEquals(anchors, listed);
        assertEquals(reloads, reloads()); // the rebuilt page hears a follow change once, as before
    }

    /** How often the follow list is asked for after a follow change is broadcast. */
    private int reloads() {
        int before = server.requests().get("/live/recommend/followIndex");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(ConstantUtil.FOLLOW_UPDATE));
        LiveTestSupport.until(() -> false, 500);
        return server.requests().get("/live/recommend/followIndex") - before;
    }

    @Test
    public void theSeedViewerSeesTheRoomOfTheAnchorHeFollows() throws Exception {
        LiveTestSupport.login(LiveTestSupport.start(), "13800000004");
        FragmentActivity activity = host();
        RecyclerView rooms = activity.findViewById(R.id.m_recyclerview);
        HomeTestSupport.until(activity, () -> rooms.getChildCount() > 0);
        assertEquals("小鹿", ((TextView) rooms.getChildAt(0).findViewById(R.id.live_nickname)).getText().toString());
    }

    // With no follows and 21 rooms live, 猜你喜欢 shows its first page of 20; a pull reloads page 1, 20 rooms again
    @Test
    public void withNoFollowsTheGuessYouLikeListShowsAndAPullReloadsItsFirstPage() throws Exception {
        server = LiveTestSupport.start();
        HomeTestSupport.goLive(server, "137000094", 21, started);
        LiveTestSupport.login(server, "13700009401");
        FragmentActivity activity = host();
        RecyclerView guess = activity.findViewById(R.id.rv_guess_like);
        HomeTestSupport.until(activity, () -> ((BaseQuickAdapter<?, ?>) guess.getAdapter()).getData().size() == 20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_follow).getVisibility());

        int asked = server.requests().get("/live/recommend/listInterest");
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        HomeTestSupport.pullDown(refresh);
        HomeTestSupport.until(activity, () -> server.requests().get("/live/recommend/listInterest") > asked && refresh.getState() == RefreshState.None);
        LiveTestSupport.until(() -> false, 500); // time for the list to land
        assertEquals(20, ((BaseQuickAdapter<?, ?>) guess.getAdapter()).getData().size());
    }

    // Following 21 live rooms, the page lists 20 and the 21st at its end; a follow change heard then lists the first 20 again
    @Test
    public void aFollowChangeAfterTheSecondPageListsTheFirstPageAgain() throws Exception {
        server = LiveTestSupport.start();
        HomeTestSupport.goLive(server, "137000096", 21, started);
        LiveTestSupport.login(server, "13700009601");
        JsonArray live = JsonParser.parseString(LiveTestSupport.call(server, "/live/recommend/listIndex", "page", "1", "pageSize", "100"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items");
        for (JsonElement room : live) {
            LiveTestSupport.call(server, "/passport/follow/add", "anchorUserId", room.getAsJsonObject().getAsJsonObject("anchorInfo").get("anchorId").getAsString());
        }
        FragmentActivity activity = host();
        HomeTestSupport.until(activity, () -> followed(activity).size() == 20);
        List<String> firstPage = followed(activity);
        ((RecyclerView) activity.findViewById(R.id.m_recyclerview)).scrollToPosition(19);
        HomeTestSupport.until(activity, () -> followed(activity).size() == live.size());

        int before = server.requests().get("/live/recommend/followIndex");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(ConstantUtil.FOLLOW_UPDATE));
        HomeTestSupport.until(activity, () -> server.requests().get("/live/recommend/followIndex") > before);
        LiveTestSupport.until(() -> false, 500); // time for the page to land
        assertTrue(followed(activity).containsAll(firstPage));
    }

    @After
    public void tearDown() {
        HomeTestSupport.stop(server, started);
    }
}
