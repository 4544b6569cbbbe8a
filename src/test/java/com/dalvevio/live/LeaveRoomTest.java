/*
 * Tests leaving a room through the exit dialog and what the floating window does after. setUp
 * signs a viewer in and opens the player on the first listed room. It waits until the server
 * counts the viewer as a member. leave() presses back, picks exit and waits until the server drops
 * the viewer. The floating window is checked with the switch on and with it off. tearDown resets
 * the singletons and the preference that the tests change, because they outlive a single test.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.floatwindow.ViiFloatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A viewer who does not follow leaves through the exit dialog; the floating window keeps the room when switched on. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRoomTest {

    private BackendServer server;
    private Application app;
    private ActivityController<ViiLivePlayerActivity> player;
    private LiveItemModel room;
    /**
     * This is the viewer's user id, used to look the viewer up in the server's member list for the
     * room.
     */
    private long viewer;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        viewer = LiveTestSupport.login(server, "13700002401").getUserId();
        room = LiveTestSupport.rooms().get(0);
        // watch connects IM before opening the player; a room entered before the socket is up
        // would never be joined.
        player = LiveTestSupport.watch(List.of(room), 0);
        // The server keys rooms by int, so the id string is parsed; joining is async, so this
        // polls.
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(room.getRoomId())).contains(viewer)));
    }

    @After
    public void tearDown() {
        // The float view is a singleton; without destroy, its isShowing would carry into the next
        // test.
        ViiFloatView.getInstance().destroy();
        AppMaster.getInstance().setMainActivity(null);
        // This turns the switch back on, because the second test turns it off.
        SP.apply("floatwindow_switch", true);
        // The player is taken through pause, stop and destroy so that it releases the room before
        // the next test.
        player.pause().stop().destroy();
        LiveInfoHelp.getInstance().setRoomInfoModel(null);
    }

    /** Back, then "直接退出" in the exit dialog. */
    private void leave() {
        // Back on the player opens the exit dialog, which is fetched as the latest dialog below.
        player.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(player.get().isFinishing());
        // Leaving must also reach the server, which drops the viewer from the room's members.
        assertTrue(LiveTestSupport.until(() -> !server.roomMembers(Integer.parseInt(room.getRoomId())).contains(viewer)));
    }

    // Leaving keeps a floating window (switch on, overlay allowed); a tap on it reopens the room
    @Test
    public void leavingKeepsAFloatingWindowThatReopensTheRoom() {
        // The window needs both the switch, which is on after tearDown, and overlay permission.
        ShadowSettings.setCanDrawOverlays(true);
        leave();
        assertTrue(ViiFloatView.isShowing);

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The window starts the player from the main activity it finds here, which is why the
        // started intent is read from main.
        AppMaster.getInstance().setMainActivity(main);
        View window = ViiFloatView.getInstance().findViewById(R.id.vii_live_float_view).getRootView();
        long t = SystemClock.uptimeMillis();
        // A down then an up at the same point 50 ms apart makes a tap, not a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViiLivePlayerActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopening intent carries the room list under roomModelList, and its first entry must
        // be the room that was left.
        ArrayList<LiveItemModel> rooms = reopened.getExtras().getParcelableArrayList("roomModelList");
        assertEquals(room.getRoomId(), rooms.get(0).getRoomId());
        // Reopening the room takes the window away.
        assertFalse(ViiFloatView.isShowing);
    }

    @Test
    public void withTheSwitchOffLeavingClosesTheRoomOnly() {
        SP.apply("floatwindow_switch", false);
        leave();
        // With the switch off, leaving closes the room and shows no window, even though overlay
        // permission is not the question here.
        assertFalse(ViiFloatView.isShowing);
    }
}
