/*
 * Covers the anchor's moderation of a live room, each action reached through a viewer's user card
 * and its manage dialog. Each test logs in a fresh anchor and starts a live through goLive, which
 * keeps the anchor and room id in fields so tearDown can end that live as the anchor. Sign-ins
 * swap the app's current user, so the order of the signIn calls decides whose rights the card and
 * dialogs reflect. manage opens the card, waits for its manage button, and returns whichever
 * dialog was shown last.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.live.dialog.ViiUserCardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** The anchor mutes and kicks a viewer from the viewer's user card; the viewer is put out by IM 2005. */
@RunWith(RobolectricTestRunner.class)
public class RoomModerationTest {

    private BackendServer server;
    private Application app;
    /**
     * Set only by the mute-and-kick test; tearDown checks for null before tearing it down.
     */
    private ActivityController<ViiLivePlayerActivity> player;
    private LoginModel anchor;
    private String roomId;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The player goes down first, then the shared room info singleton is cleared so the next
        // test does not start with this room's data.
        if (player != null) player.pause().stop().destroy();
        LiveInfoHelp.getInstance().setRoomInfoModel(null);
        LiveTestSupport.signIn(anchor); // the anchor's live ends, so the home lists stay as they were
        LiveTestSupport.call(server, "/live/stream/stop", "roomId", roomId);
    }

    /** A new anchor goes live. */
    private LiveItemModel goLive(String phone) {
        // goLive stores the logged-in anchor, which leaves the anchor as the signed-in user until
        // a later login or signIn.
        anchor = LiveTestSupport.login(server, phone);
        LiveItemModel room = LiveTestSupport.goLive(server);
        roomId = room.getRoomId();
        return room;
    }

    /** The anchor opens the viewer's card and taps manage: the ManagerDialog. */
    private Dialog manage(Activity screen, String userId, String roomId) {
        ViiUserCardDialog card = new ViiUserCardDialog(screen);
        card.setUserId(userId);
        card.setRoomId(roomId);
        card.show();
        View manage = card.findViewById(R.id.tv_manage);
        assertTrue(LiveTestSupport.until(() -> manage.getVisibility() == View.VISIBLE));
        manage.performClick();
        // The card does not hand back the manager dialog, so the latest dialog is taken. Nothing
        // else may open a dialog between the click and this call.
        return ShadowDialog.getLatestDialog();
    }

    // Mute (ForbidOptionsDialog) and kick from ManagerDialog; IM 2005 puts the viewer out
    @Test
    public void theAnchorMutesAndKicksAViewerWhoIsPutOut() throws Exception {
        LiveItemModel room = goLive("13700001901");

        LoginModel viewer = LiveTestSupport.login(server, "13700001902");
        player = LiveTestSupport.watch(List.of(room), 0);
        // The viewer must be a member of the IM room before the kick, or the push that puts him
        // out would not reach his player.
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(viewer.getUserId())));

        // Back to the anchor's session, so the card shows the actions the anchor is allowed.
        LiveTestSupport.signIn(anchor);
        Activity anchorScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog manager = manage(anchorScreen, String.valueOf(viewer.getUserId()), roomId);
        TextView mute = manager.findViewById(R.id.tv_stop_say);
        // The label shows the viewer is not muted yet. After the first option of the forbid dialog
        // is chosen it switches to the unmute label.
        assertEquals("禁言", mute.getText().toString());
        manager.findViewById(R.id.rr_stop_say).performClick();
        // The mute row opens the forbid options dialog, and its first option is taken as the
        // duration.
        ShadowDialog.getLatestDialog().findViewById(R.id.rr_option1).performClick();
        assertTrue(LiveTestSupport.until(() -> "取消禁言".equals(mute.getText().toString())));

        // A fresh card and manager dialog are opened for the kick, the first dialog having been
        // used for the mute.
        View kick = manage(anchorScreen, String.valueOf(viewer.getUserId()), roomId).findViewById(R.id.rr_out_room);
        assertEquals(View.VISIBLE, kick.getVisibility()); // the anchor has every action, an admin only mute
        kick.performClick();
        // The session switches to the viewer, so the player reacts as the kicked viewer and the
        // chat call below is made as him.
        LiveTestSupport.signIn(viewer);
        assertTrue(LiveTestSupport.until(() -> player.get().isFinishing()));
        assertEquals("你已被踢出房间", ShadowToast.getTextOfLatestToast());
        // Made as the viewer, this chat call shows the earlier mute is held on the server.
        assertTrue(LiveTestSupport.call(server, "/live/chat/say", "roomId", roomId, "content", "hi").contains("你已被禁言"));
    }

    // An admin named by the anchor gets ManagerDialog with the mute row only
    @Test
    public void anAdminMayOnlyMute() {
        goLive("13700001903");
        LoginModel admin = LiveTestSupport.login(server, "13700001904");
        String other = String.valueOf(LiveTestSupport.login(server, "13700001905").getUserId());

        LiveTestSupport.signIn(anchor);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog manager = manage(screen, String.valueOf(admin.getUserId()), roomId);
        // The anchor makes this user an admin, and the dialog closes once the change goes through.
        manager.findViewById(R.id.rr_manager).performClick();
        assertTrue(LiveTestSupport.until(() -> !manager.isShowing()));

        // Now signed in as the admin, the card opened for a third user should offer only the mute
        // row.
        LiveTestSupport.signIn(admin);
        Dialog limited = manage(screen, other, roomId);
        assertEquals(View.VISIBLE, limited.findViewById(R.id.rr_stop_say).getVisibility());
        assertEquals(View.GONE, limited.findViewById(R.id.rr_out_room).getVisibility());
        assertEquals(View.GONE, limited.findViewById(R.id.rr_manager).getVisibility());
    }
}
