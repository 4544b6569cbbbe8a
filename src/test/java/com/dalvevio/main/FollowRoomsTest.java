package com.dalvevio.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.main.fragment.ViiFollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: the follow tab lists the followed anchors' rooms; with no follows it shows "guess you like". */
@RunWith(RobolectricTestRunner.class)
public class FollowRoomsTest {

    private FragmentActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ViiFollowFragment()).commitNow();
        return activity;
    }

    @Test
    public void theSeedViewerSeesTheRoomOfTheAnchorHeFollows() throws Exception {
        LiveTestSupport.login(LiveTestSupport.start(), "13800000004");
        FragmentActivity activity = host();
        RecyclerView rooms = activity.findViewById(R.id.m_recyclerview);
        HomeTestSupport.until(activity, () -> rooms.getChildCount() > 0);
        assertEquals("小鹿", ((TextView) rooms.getChildAt(0).findViewById(R.id.live_nickname)).getText().toString());
    }

    @Test
    public void withNoFollowsTheGuessYouLikeListShows() throws Exception {
        LiveTestSupport.login(LiveTestSupport.start(), "13700009401");
        FragmentActivity activity = host();
        RecyclerView guess = activity.findViewById(R.id.rv_guess_like);
        HomeTestSupport.until(activity, () -> guess.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_follow).getVisibility());
    }
}
