/*
 * Drives the follows-and-fans screen against a live test backend. Three accounts log in and follow
 * one another through the follow API, and the calls act for whichever account logged in last. The
 * screen is then built, recreated, and its two lists are read through their adapters. The tab
 * helper finds each list by fragment position, so index 0 is the follows tab and index 1 the fans
 * tab. After the cancel button on a follows row is clicked, the test waits for that adapter to
 * empty and then checks that the backend relation list agrees.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.bean.FollowListModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.fans.ViiMeMyFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;

/** The follows tab lists whom I follow, the fans tab who follows me; a row can unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FollowFansTest {

    /**
     * Returns the adapter of the list inside the fragment at the given position in the fragment
     * manager. The fragment's view must already exist, so call this only after the activity has
     * been set up.
     */
    private static BaseQuickAdapter<?, ?> tab(ViiMeMyFollowActivity screen, int index) {
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        RecyclerView list = tabs.get(index).getView().findViewById(R.id.rv_my_follow);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    @Test
    public void followsAndFansAreListedAndARowUnfollows() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        LoginModel followed = LiveTestSupport.login(server, "13700005801");
        LoginModel me = LiveTestSupport.login(server, "13700005802");
        await(a -> UserFollowApi.followAdd(context, "" + me.getUserId(), a));
        // Logs in as me again so that the next follow is made by me.
        LiveTestSupport.login(server, "13700005802");
        await(a -> UserFollowApi.followAdd(context, "" + followed.getUserId(), a));
        // The third account follows me, which gives the fans tab its single row.
        LoginModel fan = LiveTestSupport.login(server, "13700005803");
        await(a -> UserFollowApi.followAdd(context, "" + me.getUserId(), a));
        // Switches back to me so that the screen built next shows my lists.
        LiveTestSupport.login(server, "13700005802");

        ActivityController<ViiMeMyFollowActivity> controller = Robolectric.buildActivity(ViiMeMyFollowActivity.class).setup();
        // Waits until each tab holds exactly one row, so both lists have loaded before the
        // recreate.
        assertTrue(until(() -> tab(controller.get(), 0).getData().size() == 1 && tab(controller.get(), 1).getData().size() == 1));
        // Recreated, the restored tabs still list the follow first and the fan second.
        ViiMeMyFollowActivity screen = controller.recreate().get();
        BaseQuickAdapter<?, ?> follows = tab(screen, 0), fans = tab(screen, 1);
        // These adapters come from the recreated screen, so this wait covers the restored tabs
        // reloading their rows.
        assertTrue(until(() -> follows.getData().size() == 1 && fans.getData().size() == 1));
        assertEquals(followed.getUserId(), ((FollowListModel.ItemsBean) follows.getData().get(0)).getUserId());
        assertEquals(fan.getUserId(), ((FollowListModel.ItemsBean) fans.getData().get(0)).getUserId());

        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_my_follow);
        // Position 0 is the only row on the follows tab. Its view holder exists because the list
        // has already laid that row out.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_follow).performClick();
        assertTrue(until(() -> follows.getData().isEmpty()));
        // Checks the backend as well as the adapter, so the unfollow must have been stored and not
        // only removed from the screen.
        FollowListModel left = LiveTestSupport.<FollowListModel>await(a ->
                UserFollowApi.relations(context, true, 1, 20, me.getUserId(), a)).ok.data;
        assertEquals(0, left.getItems().size());
    }
}
