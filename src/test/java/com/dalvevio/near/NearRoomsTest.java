package com.dalvevio.near;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.main.HomeTestSupport;
import com.dalvevio.main.fragment.ViiMainFragment;
import com.dalvevio.near.fragment.ViiNearFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The nearby rooms, nearest first from the position the app stored; all of them after the home pager rebuilds the page. */
@RunWith(RobolectricTestRunner.class)
public class NearRoomsTest {

    private BackendServer server;
    /** token, roomId of each room this test put live. */
    private final List<String[]> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (String[] room : started) {
            SP.apply("dalvevio_loginToken", room[0]);
            LiveTestSupport.call(server, "/live/stream/stop", "roomId", room[1]);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Signs in and stores what DalvevioMap stores from a fix in Shanghai, where the seed's anchor 阿杰 is. */
    private void signInInShanghai(String phone) throws Exception {
        server = LiveTestSupport.start();
        LiveTestSupport.login(server, phone);
        SP.apply("dalvevioLatitude", 31.23f);
        SP.apply("dalvevioLongitude", 121.47f);
    }

    private static FragmentActivity open(androidx.fragment.app.Fragment page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return activity;
    }

    @Test
    public void nearbyRoomsComeNearestFirstFromTheStoredPosition() throws Exception {
        signInInShanghai("13700009101");

        FragmentActivity activity = open(ViiNearFragment.createInstance());
        RecyclerView rooms = activity.findViewById(R.id.rv_near);
        HomeTestSupport.until(activity, () -> rooms.getChildCount() > 1);

        assertEquals("阿杰", text(rooms.getChildAt(0), R.id.live_nickname));
        assertEquals("0.0km", text(rooms.getChildAt(0), R.id.live_distance));
        assertEquals("糖糖", text(rooms.getChildAt(1), R.id.live_nickname));
    }

    // 21 nearby rooms, two pages of 20: 推荐 → 关注 → 附近 rebuilds the nearby page, which loads its first page again
    @Test
    public void theNearbyPageRebuiltByTheHomePagerShowsTheFirstPage() throws Exception {
        signInInShanghai("13700009102");
        int near = LiveTestSupport.<PageRoomModel>await(a -> RecommendApi.getNearBy(RuntimeEnvironment.getApplication(), 1, 100, a))
                .ok.data.getItems().size();
        for (int i = near; i < 21; i++) {
            LiveTestSupport.login(server, String.format("137000911%02d", i));
            LiveTestSupport.call(server, "/live/anchor/isLive", "latitude", "39.9", "longitude", "116.4"); // the anchor's place, as the app's calls carry it
            started.add(new String[]{SP.readString("dalvevio_loginToken", ""), LiveTestSupport.goLive(server).getRoomId()});
        }
        LiveTestSupport.login(server, "13700009102");
        FragmentActivity activity = open(ViiMainFragment.createInstance());
        HomeTestSupport.until(activity, () -> rooms(activity) == 20);

        activity.findViewById(R.id.ll_follow).performClick();
        HomeTestSupport.until(activity, () -> activity.findViewById(R.id.rv_near) == null);
        activity.findViewById(R.id.ll_near).performClick();

        HomeTestSupport.until(activity, () -> rooms(activity) > 0); // the rebuilt page's new list, loaded
        assertEquals(20, rooms(activity));
    }

    /** The rooms the nearby page lists, 0 while it has no view. */
    private static int rooms(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_near);
        return list == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
