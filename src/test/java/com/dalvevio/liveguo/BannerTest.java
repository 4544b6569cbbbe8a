/*
 * Drives the two in-app banners and the main screen under Robolectric, moving the main looper's
 * clock with idleFor to check when each banner shows and hides. The test instance registers on the
 * default EventBus only around the match banner's run, so onMatch collects MatchEvents into
 * matches while the clock moves. The last test rebuilds the main screen, sends a chat broadcast
 * through NettyBroadcastManager and counts the NewsMessageNotification dialogs that were shown.
 */
package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalvevio.bean.event.MatchEvent;
import com.dalvevio.netty.client.bean.ChatMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.widget.notification.MatchNotification;
import com.dalvevio.widget.notification.NewsMessageNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The in-app banners go away by themselves; the match banner then opens the match; a turned main screen raises one banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Filled only while this instance is registered on the default bus; JUnit makes a new instance
     * for each test method, so each test starts with an empty list.
     */
    private final List<MatchEvent> matches = new ArrayList<>();

    @Subscribe
    public void onMatch(MatchEvent event) {
        matches.add(event);
    }

    @Test
    public void chatBannerShowsForTwoSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsMessageNotification banner = new NewsMessageNotification(activity);
        banner.showMessageNotification(null);
        // The banner still shows 1500 ms in and is gone 600 ms later, at 2100 ms, which pins its
        // hide time between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(banner.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(banner.isShowing());
    }

    @Test
    public void matchBannerOpensTheMatchAfterThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchNotification banner = new MatchNotification(activity);
        // The default bus is shared by the whole process, so the finally below unregisters even
        // when an assertion fails, and this instance receives no events from later tests.
        EventBus.getDefault().register(this);
        try {
            banner.showMessageNotification(Collections.emptyMap()); // no avatar: no banner
            assertFalse(banner.isShowing());

            // A loopback address, so loading the avatar contacts no outside host.
            banner.showMessageNotification(Collections.singletonMap("avatar", "http://127.0.0.1:1/a.png"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertTrue(banner.isShowing());
            // At 2500 ms the banner still shows and has posted nothing; at 3100 ms it has closed
            // and posted exactly one MatchEvent with enterMatch set.
            assertEquals(0, matches.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(banner.isShowing());
        assertEquals(1, matches.size());
        assertTrue(matches.get(0).enterMatch);
    }

    // a main screen rebuilt by a turn of the phone shows one banner per private message
    @Test
    public void aTurnedMainScreenShowsOneChatBanner() {
        ActivityController<ViiMainActivity> main = Robolectric.buildActivity(ViiMainActivity.class).setup();
        // recreate destroys the screen and builds a new instance, as a turn of the phone does.
        main.recreate();
        NettyBroadcastManager.getInstance().sendBroadcast("CMD_ACTION_CHAT", new ChatMessage());
        shadowOf(Looper.getMainLooper()).idle();
        // Only NewsMessageNotification dialogs are counted, so other dialogs the main screen opens
        // don't matter; a second banner for the one broadcast fails the count.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewsMessageNotification).count());
        main.pause().stop().destroy();
    }
}
