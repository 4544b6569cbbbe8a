/*
 * Tests mic-link inside ViiLiveDetailMainView, hosted in a bare AppCompatActivity, against the
 * backend from LiveTestSupport. roomAs finds ANCHOR's room, shows it for one user and joins that
 * user's IM client to it; anchorLinkedWith builds on it to get a running link accepted from the
 * anchor's request card. The tests stop the link from either side, check that a PK is refused
 * while linked, and switch audio links off in MicLinkDialog; linkRuns asks the server whether a
 * link is still held. The session that signIn writes decides whose call or IM frame each one is.
 * tearDown closes the screen, stops any link MicLinkHelper still holds, and resets the helper.
 */
package com.dalvevio.miclink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevio.api.McuApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.bean.mcu.McuModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.dialog.MicLinkDialog;
import com.dalvevio.live.livedetail.ViiLiveDetailMainView;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.pk.dialog.PKSelecterDialog;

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

import backend.BackendServer;

/** Mic-link in the room: a running link, stopped from either side; PK refused while linked; the anchor's mic-link settings. */
@RunWith(RobolectricTestRunner.class)
public class MicLinkRoomTest {

    private static final String ANCHOR = "13800000003";

    private BackendServer server;
    private Application app;
    private ViiNettyClient client;
    private ActivityController<AppCompatActivity> screen; // the room's screen, closed after the test
    private LoginModel anchor;
    private LoginModel viewer;
    /**
     * Set by roomAs; the last matching recommend item wins, and the field stays null if none
     * matches.
     */
    private String roomId;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        // Read before destroy below, so a link left running is still known when it is stopped.
        McuAcceptRequestMessage link = MicLinkHelper.getInstance().getMcuAcceptRequestMessage();
        if (link != null && anchor != null) { // a link a failed test left running
            // Stopping the link needs the anchor's session.
            signIn(anchor);
            LiveTestSupport.await(a -> McuApi.stop(a, link.mcuId));
        }
        if (client != null) client.disconnect();
        ImTestSupport.dropReceivers();
        // Resets the shared helper so the next test starts without this test's link state.
        MicLinkHelper.getInstance().destroy();
    }

    /**
     * Writes the token and user id where the app reads its session; calls and IM frames made after
     * this go out as `user`.
     */
    private static void signIn(LoginModel user) {
        SP.apply("dalvevio_loginToken", user.getToken());
        SP.apply("dalvevio_userId", user.getUserId());
    }

    /** The room of ANCHOR as `me` sees it, in ViiLiveDetailMainView, with `me`'s IM in that room. */
    private ViiLiveDetailMainView roomAs(LoginModel me) throws Exception {
        signIn(me);
        // Only the first 20 recommended rooms are searched.
        for (PageRoomModel.ItemsBean item : LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(app, 1, 20, a)).ok.data.getItems()) {
            if (String.valueOf(anchor.getUserId()).equals(item.getAnchorInfo().getAnchorId())) roomId = item.getLiveInfo().getRoomId();
        }
        RoomInfoModel room = LiveTestSupport.<RoomInfoModel>await(a -> RoomApi.getRoomInfo(app, roomId, a)).ok.data;
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = screen.get();
        ViiLiveDetailMainView view = new ViiLiveDetailMainView(activity);
        activity.setContentView(view);
        view.setInfo(room);
        // Made after signIn(me), so its frames carry `me`.
        client = ImTestSupport.newClient();
        assertTrue(LiveTestSupport.until(client::getConnectStatus));
        client.roomIn(Integer.parseInt(roomId), 1);
        // Waits until the server lists `me` in the room, so IM pushes for the room reach this
        // client.
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(me.getUserId())));
        return view;
    }

    /** The anchor's room: a viewer asks for an audio link, the anchor accepts on the request card (IM 3003). */
    private ViiLiveDetailMainView anchorLinkedWith(String viewerPhone) throws Exception {
        // Both users log in before roomAs, which reads the anchor's id.
        viewer = LiveTestSupport.login(server, viewerPhone);
        anchor = LiveTestSupport.login(server, ANCHOR);
        ViiLiveDetailMainView room = roomAs(anchor);
        signIn(viewer);
        // The request goes out over HTTP as the viewer; only the anchor has an IM client in this
        // helper.
        assertNull(LiveTestSupport.await(a -> McuApi.request(a, 2, String.valueOf(anchor.getUserId()))).failed);
        // Back to the anchor, so the accept click and the IM frames belong to the anchor.
        signIn(anchor);
        View card = room.findViewById(R.id.miclink_request_view);
        // The card appears once the request reaches the anchor's room over IM.
        assertTrue(LiveTestSupport.until(() -> card.getVisibility() == View.VISIBLE));
        card.findViewById(R.id.accept_iv).performClick();
        assertTrue(LiveTestSupport.until(() -> room.findViewById(R.id.miclink_audience_view).getVisibility() == View.VISIBLE));
        return room;
    }

    /** Whether the server still holds a link in the room: a new request is refused while one runs. */
    private boolean linkRuns() {
        signIn(viewer);
        // A failure message means the request was refused because a link is held; success means no
        // link was running.
        String failed = LiveTestSupport.await(a -> McuApi.request(a, 2, String.valueOf(anchor.getUserId()))).failed;
        // A request that went through is cancelled at once, so the check leaves nothing pending;
        // the viewer stays signed in afterwards.
        if (failed == null) LiveTestSupport.await(a -> McuApi.cancelRequest(a, 2, anchor.getUserId()));
        return failed != null;
    }

    // the refusal: an anchor in a mic-link cannot start a PK
    @Test
    public void aPkIsRefusedDuringAMicLink() throws Exception {
        ViiLiveDetailMainView room = anchorLinkedWith("13900004501");
        // Cleared so that, if the tap opened a PK dialog, it would be the latest one.
        ShadowDialog.reset();

        LiveTestSupport.tap(room.findViewById(R.id.vii_live_pk));

        assertEquals("正在连麦中", ShadowToast.getTextOfLatestToast());
        // When no dialog was shown since the reset, the latest is null, which also passes this
        // check.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PKSelecterDialog);
        // Ends the link so the test does not leave one running.
        room.findViewById(R.id.mcu_close).performClick();
        assertTrue(LiveTestSupport.until(() -> !MicLinkHelper.getInstance().isMicLink()));
    }

    // The anchor stops a running link from the link panel
    @Test
    public void theAnchorStopsTheLink() throws Exception {
        ViiLiveDetailMainView room = anchorLinkedWith("13900004502");
        // MicLinkHelper already marks the link as running on the anchor's side.
        assertTrue(MicLinkHelper.getInstance().isMicLink());

        room.findViewById(R.id.mcu_close).performClick();

        assertTrue(LiveTestSupport.until(() -> room.findViewById(R.id.miclink_audience_view).getVisibility() == View.GONE));
        assertFalse(MicLinkHelper.getInstance().isMicLink());
        // The server takes a new request again, so the link is gone on the server too.
        assertFalse(linkRuns());
    }

    // The viewer stops a running link from the link panel
    @Test
    public void theViewerStopsTheLink() throws Exception {
        anchor = LiveTestSupport.login(server, ANCHOR);
        viewer = LiveTestSupport.login(server, "13900004503");
        // Here the room and the IM client belong to the viewer, so the accept arrives as a push to
        // the viewer.
        ViiLiveDetailMainView room = roomAs(viewer);
        assertNull(LiveTestSupport.await(a -> McuApi.request(a, 2, String.valueOf(anchor.getUserId()))).failed);
        signIn(anchor);
        // The anchor accepts over the API, since only the viewer has a room screen in this test.
        assertNull(LiveTestSupport.<McuModel>await(a -> McuApi.accept(a, viewer.getUserId(), 2)).failed);
        signIn(viewer);
        View panel = room.findViewById(R.id.miclink_audience_view);
        // The panel shows once the accept push reaches the viewer's client.
        assertTrue(LiveTestSupport.until(() -> panel.getVisibility() == View.VISIBLE));

        panel.findViewById(R.id.mcu_close).performClick();

        assertTrue(LiveTestSupport.until(() -> panel.getVisibility() == View.GONE));
        assertFalse(MicLinkHelper.getInstance().isMicLink());
        assertFalse(linkRuns());
    }

    // The anchor turns audio links off in MicLinkDialog; the server keeps the setting
    @Test
    public void theAnchorTurnsAudioLinksOff() {
        // A fresh user rather than ANCHOR; the wait below expects its audio links to start open.
        LiveTestSupport.login(server, "13900004504");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MicLinkDialog settings = new MicLinkDialog(activity, null);
        settings.show();
        ImageView audio = settings.findViewById(R.id.mic_link_audio_switch);
        // The switch shows the open image once the settings have loaded.
        assertTrue(LiveTestSupport.until(() -> shadowOf(audio.getDrawable()).getCreatedFromResId() == R.drawable.vii_bt_open));

        audio.performClick();

        // Checked at once: the click flips the image before the server's setting is checked below.
        assertEquals(R.drawable.vii_bt_close, shadowOf(audio.getDrawable()).getCreatedFromResId());
        // The server's settings, read over HTTP, must come to hold openAudio 0.
        assertTrue(LiveTestSupport.until(() -> LiveTestSupport.call(server, "/live/mcu/getSettings").contains("\"openAudio\":0")));
    }
}
