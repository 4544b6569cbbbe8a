/*
 * Hosts the recommended fragment in a bare FragmentActivity, waits until at least three rooms are
 * bound, then taps a cell logged out and another signed in, reading the intent each tap starts.
 */
package com.dalvevio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.ViiLivePlayerActivity;
import com.dalvevio.login.ViiLoginActivity;
import com.dalvevio.main.fragment.VilSuggestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/** The recommended grid lists the rooms live on the backend; logged out, a tap asks for login, signed in it opens the room. */
@RunWith(RobolectricTestRunner.class)
public class SuggestRoomsTest {

    @Test
    public void theGridListsTheLiveRoomsAndATapLoggedOutAsksForLogin() throws Exception {
        BackendServer server = LiveTestSupport.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before the grid is looked up.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VilSuggestFragment("推荐")).commitNow();
        RecyclerView grid = activity.findViewById(R.id.m_recyclerview);
        HomeTestSupport.until(activity, () -> grid.getChildCount() >= 3);

        // Titles are gathered into a set, so the order in which the grid shows the rooms does not
        // matter.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.vii_live_title)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("周末唱歌") && titles.contains("陪你聊天") && titles.contains("一起跳舞"));

        // With no login saved, the tap opens the login screen instead of the player.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViiLoginActivity.class.getName(), next.getComponent().getClassName());

        // signed in, the tap opens the player on that room (a screen the manifest declares)
        LiveTestSupport.login(server, "13700000911");
        // The second cell is tapped, so the player's index must be 1.
        LiveTestSupport.tap(grid.getChildAt(1));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViiLivePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("roomModeIndex", -1));
    }
}
