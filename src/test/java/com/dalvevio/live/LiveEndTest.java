/*
 * Tests that the end screen opens when a live ends. It covers the anchor stopping while a viewer
 * watches, and a viewer entering a room whose live has already ended. Each test switches the
 * session between anchor and viewer, opens the player and catches the next started activity.
 * Because that intent is not run by itself, each test builds the end screen from it by hand. Every
 * controller goes into opened, so tearDown destroys each one, end screens included. The second
 * test reads the Glide request tag on each suggestion tile. It checks that each tile ends up
 * showing its own room's picture.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.live.activity.ViiLiveFinishActivity;
import com.dalvevio.main.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The end screen opens when the anchor stops (IM 2004) and when a room is entered after its live ended. */
@RunWith(RobolectricTestRunner.class)
public class LiveEndTest {

    private BackendServer server;
    private Application app;
    /**
     * This holds players and end screens alike, so one loop in tearDown ends them all.
     */
    private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        LiveInfoHelp.getInstance().setRoomInfoModel(null);
    }

    private ViiLivePlayerActivity open(LiveItemModel room) throws Exception {
        ActivityController<ViiLivePlayerActivity> c = LiveTestSupport.watch(List.of(room), 0);
        opened.add(c);
        return c.get();
    }

    private Intent nextStarted() {
        // peek waits without taking the intent; the get that follows takes it, so each call
        // returns the next one.
        LiveTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    // The anchor stops -> IM 2004 -> ViiLiveFinishActivity with the live's summary and "猜你喜欢"
    @Test
    public void theEndScreenOpensWhenTheAnchorStops() throws Exception {
        // The anchor signs in and goes live; the viewer's login then makes the viewer the
        // signed-in user.
        LoginModel anchor = LiveTestSupport.login(server, "13700002601");
        LiveItemModel room = LiveTestSupport.goLive(server);
        LoginModel viewer = LiveTestSupport.login(server, "13700002602");
        ViiLivePlayerActivity player = open(room);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(room.getRoomId())).contains(viewer.getUserId())));
        // One like sent as the viewer; the end screen must later show this count as 1.
        LiveTestSupport.call(server, "/live/like/giveLike", "roomId", room.getRoomId());

        // Only the anchor may stop the stream, so the session switches to the anchor for the call
        // and then back, so later app calls run as the viewer.
        LiveTestSupport.signIn(anchor);
        LiveTestSupport.call(server, "/live/stream/stop", "roomId", room.getRoomId());
        LiveTestSupport.signIn(viewer);

        Intent end = nextStarted();
        assertEquals(ViiLiveFinishActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(player.isFinishing());
        // Starting an activity does not run it here, so the end screen is built from the intent
        // the player sent.
        ActivityController<ViiLiveFinishActivity> finish = Robolectric.buildActivity(ViiLiveFinishActivity.class, end).setup();
        opened.add(finish);
        RecyclerView suggestions = finish.get().findViewById(R.id.live_recyclerview);
        assertTrue(LiveTestSupport.until(() -> suggestions.getAdapter().getItemCount() > 0));
        TextView likes = finish.get().findViewById(R.id.tv_zan_num);
        assertTrue(LiveTestSupport.until(() -> likes.getText().toString().equals("1"))); // the live's one like

        // entering the room once its live has ended (liveStatus 0) leads to the end screen as well
        ViiLivePlayerActivity again = open(room);
        assertEquals(ViiLiveFinishActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    // Entered after its live ended, a room leads to the end screen, whose 猜你喜欢 tiles show their own rooms' pictures
    @Test
    public void theEndScreensTilesShowTheirRoomsPictures() throws Exception {
        LiveTestSupport.login(server, "13700002603");
        LiveItemModel room = LiveTestSupport.goLive(server);
        // The live is stopped before the second user signs in, so the viewer only ever sees an
        // ended room.
        LiveTestSupport.call(server, "/live/stream/stop", "roomId", room.getRoomId());
        LiveTestSupport.login(server, "13700002604");
        open(room);
        ActivityController<ViiLiveFinishActivity> finish = Robolectric.buildActivity(ViiLiveFinishActivity.class, nextStarted()).setup();
        opened.add(finish);

        RecyclerView tiles = finish.get().findViewById(R.id.live_recyclerview);
        HomeTestSupport.until(finish.get(), () -> tiles.getChildCount() > 0);
        List<ImageView> pictured = new ArrayList<>();
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            // Children are only the rows on screen, so each one is matched to its data item
            // through its adapter position rather than by child index.
            PageRoomModel.ItemsBean item = (PageRoomModel.ItemsBean) ((BaseQuickAdapter<?, ?>) tiles.getAdapter())
                    .getData().get(tiles.getChildAdapterPosition(tile));
            // Rooms without a picture are left out, so the lists compare only tiles that should
            // show one.
            if (item.getLiveInfo().getLiveImage().isEmpty()) continue; // a room with no picture of its own
            pictured.add(tile.findViewById(R.id.img_avatae));
            pictures.add(item.getLiveInfo().getLiveImage());
        }
        assertTrue(pictured.size() > 0); // the seed's rooms have pictures
        // Each round moves the looper clock on by 50 ms, so Glide's sizing frames and loads can
        // run.
        assertTrue(LiveTestSupport.until(() -> { // frames pass: Glide sizes each tile, then loads its picture
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The comparison covers the order too: tile i must show pictures[i].
            return shown(pictured).equals(pictures);
        }));
    }

    /** The picture each tile shows: the address Glide loaded it from, null while it shows none. */
    private static List<String> shown(List<ImageView> tiles) {
        List<String> pictures = new ArrayList<>();
        for (ImageView tile : tiles) {
            // Glide keeps the view's current request in this tag; it is null if the view never had
            // a load.
            Request load = (Request) tile.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            // A tile counts as showing only if its request has completed and a bitmap drawable has
            // been set.
            boolean shows = load != null && load.isComplete() && tile.getDrawable() instanceof BitmapDrawable;
            // This takes the text between the last "[model=" and ", transcodeClass=", so
            // "...[model=a.jpg, transcodeClass=..." gives a.jpg; without a match, the whole text
            // is kept.
            pictures.add(shows ? load.toString().replaceAll(".*\\[model=(.*), transcodeClass=.*", "$1") : null);
        }
        return pictures;
    }
}
