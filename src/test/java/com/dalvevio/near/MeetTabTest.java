/*
 * Robolectric tests that host ViiMeetFragmentManager in a bare FragmentActivity, against the
 * backend that LiveTestSupport.start brings up, and check which child page it shows. Logged out,
 * only the Flutter fate fragment is visible, and its engine opens the fate route. After an
 * activity recreate, the manager still holds exactly two child fragments. Logged in, clicking the
 * first row of the people list starts ViiUserSpaceFlutterActivity.
 */
package com.dalvevio.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.main.HomeTestSupport;
import com.dalvevio.near.fragment.ViiFateFlutterFragment;
import com.dalvevio.near.fragment.ViiMeetFragmentManager;
import com.dalvevio.user.activity.detail.ViiUserSpaceFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Logged out the meet tab is the Flutter fate page; logged in, a person's row opens their space page. */
@RunWith(RobolectricTestRunner.class)
public class MeetTabTest {

    /**
     * Builds and sets up a plain FragmentActivity and adds meet into android.R.id.content with
     * commitNow, so the fragment is attached when this returns; content the fragment loads later
     * still has to be waited for by the caller.
     */
    private FragmentActivity host(ViiMeetFragmentManager meet) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, meet).commitNow();
        return activity;
    }

    @Test
    public void loggedOutTheMeetTabShowsTheFlutterFatePage() throws Exception {
        LiveTestSupport.start();
        ViiMeetFragmentManager meet = ViiMeetFragmentManager.createInstance();
        // The loop below is only meaningful once both child pages exist, so the wait is on the
        // child count reaching 2.
        HomeTestSupport.until(host(meet), () -> meet.getChildFragmentManager().getFragments().size() == 2);

        for (Fragment f : meet.getChildFragmentManager().getFragments()) {
            // A child is visible exactly when it is the fate fragment: the fate page gives true ==
            // true, and the other page must be hidden, giving false == false.
            assertEquals(f instanceof ViiFateFlutterFragment, !f.isHidden());
            if (f instanceof ViiFateFlutterFragment) {
                assertEquals("/match/home_fate", ((ViiFateFlutterFragment) f).getFlutterEngine()
                        .getNavigationChannel().getInitialRoute());
            }
        }
    }

    @Test
    public void aRecreatedMeetTabKeepsOneOfEachPage() throws Exception {
        LiveTestSupport.start();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ViiMeetFragmentManager.createInstance()).commitNow();
        // Recreate destroys and rebuilds the activity, restoring the meet fragment and its
        // children; idling the main looper runs pending transactions before counting, and a count
        // of 4 would mean each page was added again on restore.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier fragment reference belongs to the destroyed activity, so the restored one is
        // looked up by its container id in the new activity.
        ViiMeetFragmentManager meet = (ViiMeetFragmentManager) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(2, meet.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void loggedInATapOnAPersonOpensTheirSpacePage() throws Exception {
        LiveTestSupport.login(LiveTestSupport.start(), "13700009301");
        FragmentActivity activity = host(ViiMeetFragmentManager.createInstance());
        // One-element array so the wait lambda can store the view it finds, since a lambda may
        // only capture effectively final locals.
        RecyclerView[] people = new RecyclerView[1];
        HomeTestSupport.until(activity, () -> (people[0] = activity.findViewById(R.id.people_rv)) != null
                && people[0].getChildCount() > 0);
        // Asserting "not VISIBLE" is false is the same as requiring people_page to be VISIBLE.
        assertFalse(activity.findViewById(R.id.people_page).getVisibility() != android.view.View.VISIBLE);

        people[0].getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it; its component class name
        // identifies the screen that the click opens.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViiUserSpaceFlutterActivity.class.getName(), next.getComponent().getClassName());
    }
}
