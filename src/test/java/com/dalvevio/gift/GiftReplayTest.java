/*
 * Checks the timing of what another viewer sees, advancing the main looper by hand with idle.
 * Combo banners queue in the static GiftAnimationManager until a GiftAnimationView container is
 * free, leaving after three seconds. GiftGraffitiView plays queued graffiti one after another and
 * hides when done. The manager's queue is static, so its size is read in absolute numbers here.
 */
package com.dalvevio.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dalvevio.gift.view.critical.AnimMessage;
import com.dalvevio.gift.view.critical.GiftAnimationManager;
import com.dalvevio.gift.view.critical.GiftAnimationView;
import com.dalvevio.gift.view.graffiti.GiftGraffitiView;
import com.dalvevio.gift.view.graffiti.GraffitiPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** What another viewer sees of a gift: combo banners (IM 2012) in turn, and graffiti replays (IM 2015) in turn. */
@RunWith(RobolectricTestRunner.class)
public class GiftReplayTest {

    /**
     * Advances the main looper's clock by ms, running every task due within that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannersWaitForAFreeContainerAndLeaveAfterThreeSeconds() {
        // Only one container exists, so the second banner has to wait.
        GiftAnimationView container = new GiftAnimationView(Robolectric.setupActivity(Activity.class));
        View banner = container.findViewById(R.id.gift_critical_item);
        for (int i = 0; i < 2; i++) {
            AnimMessage combo = new AnimMessage();
            combo.setMsgType(2012);
            combo.setGiftName("玫瑰");
            combo.setGiftNum(10);
            GiftAnimationManager.addAnimalMessage(combo);
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The first banner shows at once and the second stays queued.
        assertEquals(1, GiftAnimationManager.animalMessageSize());

        idle(3000);
        // After 3 s the first banner leaves and the queued one takes the container. The queue
        // empties while the banner stays visible.
        assertEquals(0, GiftAnimationManager.animalMessageSize());
        assertEquals(View.VISIBLE, banner.getVisibility());
        idle(3000);
        // Another 3 s with nothing queued hides the banner.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aSecondGraffitiPlaysTwoSecondsAfterTheFirstEnds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GiftGraffitiView replay = new GiftGraffitiView(activity);
        activity.setContentView(replay);
        GraffitiPosition point = new GraffitiPosition(10, 10, "1", null, 0, null);
        replay.displayGraffitiView(Arrays.asList(point, point, point));
        // The one-point graffiti is queued behind the three-point one.
        replay.displayGraffitiView(Arrays.asList(point));

        idle(100 + 2000);
        // At 2.1 s the view is still showing. Two seconds later both replays are done and it
        // hides.
        assertEquals(View.VISIBLE, replay.getVisibility());
        idle(2000);
        assertEquals(View.GONE, replay.getVisibility());
    }
}
