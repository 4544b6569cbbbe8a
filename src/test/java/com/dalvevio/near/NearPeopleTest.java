/*
 * A Robolectric test of ViiNearPeopleFragment that logs in and stores a Shanghai latitude and
 * longitude in SP, then hosts the fragment. It reads rows from the RecyclerView inside each
 * ViewPager page. The test checks the nearest person's row first, then taps the 新人 tab and checks
 * that the pager moved to page 1 and filled it. Finally it recreates the activity and compares the
 * backend's per-path request counts before and after.
 */
package com.dalvevio.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.main.HomeTestSupport;
import com.dalvevio.main.adapter.VillFragmentAdapter;
import com.dalvevio.near.fragment.ViiNearPeopleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.BackendServer;

/** The meet tab's 附近 list is people nearest first from the stored position; 新人 pages to new users. */
@RunWith(RobolectricTestRunner.class)
public class NearPeopleTest {

    /**
     * Returns null while the page fragment has no view, either not yet created or torn down, so
     * wait conditions check for null before counting children.
     */
    private static RecyclerView list(VillFragmentAdapter pages, int page) {
        View view = pages.getItem(page).getView();
        return view == null ? null : view.findViewById(R.id.people_rv);
    }

    @Test
    public void nearbyPeopleComeNearestFirstAndTheNewTabListsNewUsers() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700009201");
        // The stored position is written before the fragment is added, so its first load already
        // has it; the seeded person at these coordinates is expected first at 0.0km.
        SP.apply("dalvevioLatitude", 31.23f);
        SP.apply("dalvevioLongitude", 121.47f);

        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ViiNearPeopleFragment.createInstance()).commitNow();
        ViewPager pager = activity.findViewById(R.id.people_page);
        VillFragmentAdapter pages = (VillFragmentAdapter) pager.getAdapter();
        // The list is fetched twice in the condition because the page view can appear between
        // calls; the null check guards the child count.
        HomeTestSupport.until(activity, () -> list(pages, 0) != null && list(pages, 0).getChildCount() > 0);

        View first = list(pages, 0).getChildAt(0);
        assertEquals("阿杰", ((TextView) first.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("0.0km", ((TextView) first.findViewById(R.id.tv_dist)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_live).getVisibility());

        // Clicking the 新人 tab must both switch the pager to page 1 and make that page load its own
        // rows.
        activity.findViewById(R.id.ll_new).performClick();
        HomeTestSupport.until(activity, () -> list(pages, 1) != null && list(pages, 1).getChildCount() > 0);
        assertEquals(1, pager.getCurrentItem());

        // Recreated, the restored 新人 page asks for new users again, as the page made anew does.
        Map<String, Integer> before = server.requests();
        screen.recreate();
        String fresh = "/passport/meet/fresh";
        assertTrue(LiveTestSupport.until(() -> server.requests().get(fresh) - before.get(fresh) == 2));
    }
}
