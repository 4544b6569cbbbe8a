/*
 * Runs a mic-link request between a viewer and the live anchor ANCHOR against the backend from
 * LiveTestSupport. requestReachesTheAnchor finds the anchor's room in the recommend list and sends
 * an audio request as the viewer from AudienceStartMiclinkDialogFragment. It then checks, as the
 * anchor, that AnchorStartMiclinkDialogFragment lists the request, and it puts the viewer's IM
 * client in the room. Each test then records CMD_ACTION_MICLINK broadcasts, answers through
 * clickAsAnchor, and reads the CMD_DATA message: sub type 3006 after an accept, 3005 after a
 * reject. The session decides whose call or IM frame it is, so signIn switches users around each
 * action.
 */
package com.dalvevio.miclink;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.LiveTestSupport.Answer;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.miclink.widget.AnchorStartMiclinkDialogFragment;
import com.dalvevio.miclink.widget.AudienceStartMiclinkDialogFragment;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;
import com.dalvevio.netty.server.ImTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/**
 * A viewer asks a live anchor to link mics through AudienceStartMiclinkDialogFragment; the anchor's
 * AnchorStartMiclinkDialogFragment lists the request and answers it; the viewer, over IM, hears the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MicLinkRequestTest {

    /**
     * The anchor's phone; its room must appear in the first page of the recommend list.
     */
    private static final String ANCHOR = "13800000003";

    private BackendServer server;
    private Application app;
    private ViiNettyClient client;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (client != null) client.disconnect();
        ImTestSupport.dropReceivers();
    }

    /**
     * Set by requestReachesTheAnchor and read by clickAsAnchor, so that helper must run first.
     */
    private LoginModel anchor;
    private LoginModel viewer;

    /**
     * The viewer asks for an audio link; the anchor opens the request list; then the viewer's IM
     * enters the room (the client stamps every frame with the signed-in user, so the anchor is
     * signed in only while its own calls are made).
     */
    private RecyclerView requestReachesTheAnchor(String viewerPhone) throws Exception {
        // The viewer logs in last, so the request below goes out as the viewer.
        anchor = LiveTestSupport.login(server, ANCHOR);
        viewer = LiveTestSupport.login(server, viewerPhone);
        // Only the first 20 recommended rooms are searched; if several belong to the anchor the
        // last one wins, and if none does roomId stays null.
        Answer<PageRoomModel> rooms = await(a -> RoomApi.getRecommendListIndex(app, 1, 20, a));
        String roomId = null;
        for (PageRoomModel.ItemsBean item : rooms.ok.data.getItems()) {
            if (String.valueOf(anchor.getUserId()).equals(item.getAnchorInfo().getAnchorId())) roomId = item.getLiveInfo().getRoomId();
        }
        // Effectively final copy of roomId for the lambdas below.
        String room = roomId;
        Answer<RoomInfoModel> info = await(a -> RoomApi.getRoomInfo(app, room, a));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudienceStartMiclinkDialogFragment ask = AudienceStartMiclinkDialogFragment.newInstance(info.ok.data, info.ok.data.getAnchorInfo());
        ask.show(host.getSupportFragmentManager(), "ask");
        ImTestSupport.await(() -> ask.getView() != null, 2000);
        ask.getView().findViewById(R.id.audio_miclink).performClick();
        // The dialog closing, or no dialog existing, is taken to mean the request was sent.
        assertTrue(ImTestSupport.await(() -> ask.getDialog() == null || !ask.getDialog().isShowing(), 5000));

        // The anchor's session for opening the sheet and loading its requests.
        signIn(anchor);
        AnchorStartMiclinkDialogFragment sheet = AnchorStartMiclinkDialogFragment.newInstance(info.ok.data);
        sheet.show(host.getSupportFragmentManager(), "sheet");
        ImTestSupport.await(() -> sheet.getView() != null, 2000);
        // Switches the sheet to its request list.
        sheet.getView().findViewById(R.id.request_list_tv).performClick();
        RecyclerView requests = sheet.getView().findViewById(R.id.request_list_rv);
        assertTrue(ImTestSupport.await(() -> requests.getChildCount() == 1, 5000));
        // The row shows the audio kind picked in the viewer's dialog.
        assertEquals("语音", ((TextView) requests.getChildAt(0).findViewById(R.id.video_tv)).getText().toString());

        // Back to the viewer before the IM client is made, so its frames carry the viewer and the
        // server puts the viewer in the room.
        signIn(viewer);
        client = ImTestSupport.newClient();
        assertTrue(ImTestSupport.await(client::getConnectStatus, 10000));
        // Joins the anchor's room, where the answer is pushed.
        client.roomIn(Integer.parseInt(room), 1);
        assertTrue(ImTestSupport.await(() -> server.roomMembers(Integer.parseInt(room)).contains(viewer.getUserId()), 5000));
        return requests;
    }

    /** Clicks as the anchor: the request is signed when the click builds it. */
    private void clickAsAnchor(View button) {
        // The anchor's session lasts only for the click; the viewer's is restored at once so the
        // IM client keeps working as the viewer.
        signIn(anchor);
        button.performClick();
        signIn(viewer);
    }

    @Test
    public void anAcceptedRequestStartsTheLink() throws Exception {
        RecyclerView requests = requestReachesTheAnchor("13900000451");
        // Recording starts right before the answer, so the first capture is the push it causes.
        List<Intent> pushes = ImTestSupport.record("CMD_ACTION_MICLINK");

        clickAsAnchor(requests.getChildAt(0).findViewById(R.id.accept_tv));

        assertTrue(ImTestSupport.await(() -> !pushes.isEmpty(), 5000));
        // The accept push comes as a McuAcceptRequestMessage, whose mcuId is used below to stop
        // the link.
        McuAcceptRequestMessage accepted = pushes.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(3006, accepted.getSubMsgType());
        // Stops the link on the server as the anchor; a null `failed` shows that the stop went
        // through.
        signIn(anchor);
        assertEquals(null, await(a -> McuApi.stop(a, accepted.mcuId)).failed);
    }

    @Test
    public void aRejectedRequestIsToldToTheViewer() throws Exception {
        RecyclerView requests = requestReachesTheAnchor("13900000452");
        List<Intent> pushes = ImTestSupport.record("CMD_ACTION_MICLINK");

        clickAsAnchor(requests.getChildAt(0).findViewById(R.id.reject_tv));

        assertTrue(ImTestSupport.await(() -> !pushes.isEmpty(), 5000));
        // Read as a plain BaseMessage, because only the sub type is checked.
        BaseMessage rejected = pushes.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(3005, rejected.getSubMsgType());
    }
}
