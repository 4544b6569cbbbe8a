package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.live.activity.ViiLiveFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** J26: the end screen opens when the anchor stops (IM 2004) and when a room is entered after its live ended. */
@RunWith(RobolectricTestRunner.class)
public class LiveEndTest {

    private BackendServer server;
    private Application app;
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
        LiveTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    // J26: the anchor stops -> IM 2004 -> ViiLiveFinishActivity with the live's summary and "猜你喜欢"
    @Test
    public void theEndScreenOpensWhenTheAnchorStops() throws Exception {
        LoginModel anchor = LiveTestSupport.login(server, "13700002601");
        LiveItemModel room = LiveTestSupport.goLive(server);
        LoginModel viewer = LiveTestSupport.login(server, "13700002602");
        ViiLivePlayerActivity player = open(room);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(room.getRoomId())).contains(viewer.getUserId())));
        LiveTestSupport.call(server, "/live/like/giveLike", "roomId", room.getRoomId());

        LiveTestSupport.signIn(anchor);
        LiveTestSupport.call(server, "/live/stream/stop", "roomId", room.getRoomId());
        LiveTestSupport.signIn(viewer);

        Intent end = nextStarted();
        assertEquals(ViiLiveFinishActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(player.isFinishing());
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
}
