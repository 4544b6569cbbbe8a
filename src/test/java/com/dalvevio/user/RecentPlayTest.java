/*
 * Enters two rooms from the recommendation list by fetching each room's info. It then checks that
 * the recent play screen lists them with the one entered later first. Clicking the commit button
 * clears the history. A freshly built screen must then load no rows, which shows that the clear
 * reached the stored history and not only the first adapter.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RecentPlayModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeRecentPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** The rooms the user entered are listed, newest first, and clearing empties the list. */
@RunWith(RobolectricTestRunner.class)
public class RecentPlayTest {

    @Test
    public void enteredRoomsAreListedAndClearEmptiesThem() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700005701");
        Context context = RuntimeEnvironment.getApplication();
        List<PageRoomModel.ItemsBean> rooms = await((LiveTestSupport.Answer<PageRoomModel> a) ->
                RoomApi.getRecommendListIndex(context, 1, 20, a)).ok.data.getItems();
        // Takes the rooms at positions 0 and 1 of the first recommendation page, so that page
        // needs at least two rooms.
        String first = rooms.get(0).getLiveInfo().getRoomId(), second = rooms.get(1).getLiveInfo().getRoomId();
        await(a -> RoomApi.getRoomInfo(context, first, a));
        // First is entered before second, so second is the newest and must head the list.
        await(a -> RoomApi.getRoomInfo(context, second, a));

        ViiMeRecentPlayActivity screen = Robolectric.buildActivity(ViiMeRecentPlayActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_recent_play);
        BaseQuickAdapter<RecentPlayModel, ?> adapter = (BaseQuickAdapter<RecentPlayModel, ?>) list.getAdapter();
        // This wait's result is not asserted; the assertions below check the rows instead.
        until(() -> adapter.getData().size() == 2);
        assertEquals(second, adapter.getData().get(0).getRoomId());
        assertEquals(first, adapter.getData().get(1).getRoomId());

        screen.findViewById(R.id.tv_commit).performClick();
        // Again the wait is not asserted, and the size check on the next line does the asserting.
        until(() -> adapter.getData().isEmpty());
        assertEquals(0, adapter.getData().size());
        // A new screen reloads the history from scratch, so its list shows what remains stored
        // after the clear.
        ViiMeRecentPlayActivity again = Robolectric.buildActivity(ViiMeRecentPlayActivity.class).setup().get();
        BaseQuickAdapter<?, ?> reloaded = (BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.rv_recent_play)).getAdapter();
        // The condition is never true, so this wait runs until it gives up. That gives the new
        // screen time to load before its empty list is checked.
        until(() -> false);
        assertEquals(0, reloaded.getData().size());
    }
}
