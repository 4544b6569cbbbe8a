/*
 * Checks that gifts and graffiti sent by one user reach another viewer's open room over IM. setUp
 * tops up the sender, logs in the viewer and opens ViiLivePlayerActivity on the first live room.
 * It waits until the server counts the viewer as a room member, then logs back in as the sender
 * and puts GiftHelper in that room. Each test sends through GiftHelper and polls the player's
 * views or recorded IM intents. tearDown clears the static state left behind (the player, room
 * info, the gift animation queue and containers, the netty client singleton, the IM room id and
 * receivers) so the next test starts without it.
 */
package com.dalvevio.gift;

import static com.dalvevio.gift.GiftTestSupport.app;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.bean.LiveInfoBean;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.gift.view.critical.GiftAnimationManager;
import com.dalvevio.gift.view.graffiti.GraffitiPosition;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.ViiLivePlayerActivity;
import com.dalvevio.netty.client.NettyImAdapter;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.client.bean.GiftMessage;
import com.dalvevio.netty.client.bean.GraffitiMessage;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Gifts and graffiti, the other side: viewer A sends through GiftHelper, viewer B's room (his own IM connection) shows it. */
@RunWith(RobolectricTestRunner.class)
public class GiftPushTest {

    /**
     * The viewer's player screen, taken down in tearDown.
     */
    private ActivityController<ViiLivePlayerActivity> player;
    private LoginModel sender;
    /**
     * The viewer's user id, used to wait for room membership.
     */
    private long viewer;

    /** A (paid top-up of yuan x 10) and B signed up; B watches the first live room, then A is the signed-in one there. */
    @Before
    public void setUp() throws Exception {
        GiftTestSupport.start();
        // 60 yuan gives the sender 600 果粒, enough for the 520 gift.
        GiftTestSupport.login("13700008001", 60);
        viewer = LiveTestSupport.login(GiftTestSupport.server, "13700008002").getUserId();
        LiveInfoBean info = GiftTestSupport.liveRoom();
        LiveItemModel room = new LiveItemModel();
        room.setRoomId(info.getRoomId());
        room.setLiveId(info.getLiveId());
        room.setAnchorId(info.getAnchorId());
        player = LiveTestSupport.watch(List.of(room), 0);
        // Waits until the server lists the viewer in the room, so later pushes have a member to
        // reach.
        assertTrue(until(() -> GiftTestSupport.server.roomMembers(Integer.parseInt(info.getRoomId())).contains(viewer)));
        // Logging in again as the sender makes GiftHelper's sends come from the sender, while the
        // player keeps its own connection.
        sender = LiveTestSupport.login(GiftTestSupport.server, "13700008001");
        GiftHelper.getInstance().refreshParam(Long.parseLong(info.getRoomId()), Long.parseLong(info.getLiveId()),
                Long.parseLong(info.getAnchorId()));
    }

    @After
    public void tearDown() throws Exception {
        // Runs the player down through pause, stop and destroy.
        player.pause().stop().destroy();
        LiveInfoHelp.getInstance().setRoomInfoModel(null);
        GiftAnimationManager.release();
        // containers is a private static list, emptied by reflection so the next test does not
        // find this test's containers in it.
        Field containers = GiftAnimationManager.class.getDeclaredField("containers");
        containers.setAccessible(true);
        ((List<?>) containers.get(null)).clear();
        // Disconnects the netty client singleton and nulls its static instance, so the next test
        // creates a new one.
        Field instance = ViiNettyClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        ((ViiNettyClient) instance.get(null)).disconnect();
        instance.set(null, null);
        NettyImHelper.getInstance().setRoomId(null);
        ImTestSupport.dropReceivers();
    }

    // A sends a 跑车 (520, past the effect price); B's room shows the chat row (2010), the combo banner (2012), the effect (2013)
    @Test
    public void aSentGiftShowsAsRowBannerAndEffectInTheOtherViewersRoom() {
        boolean[] ok = {false};
        // Sends product "4" with count "1". The flag is set only by the success callback.
        GiftHelper.getInstance().sendGift(app, "4", "1", () -> ok[0] = true);
        assertTrue(until(() -> ok[0]));

        RecyclerView chat = player.get().findViewById(R.id.netty_im_recyclerview);
        // Polls the chat adapter for a gift message from the sender carrying the gift's name.
        assertTrue(until(() -> ((NettyImAdapter) chat.getAdapter()).getData().stream().anyMatch(m ->
                m instanceof GiftMessage && m.getUserId() == sender.getUserId() && "跑车".equals(((GiftMessage) m).getGiftName()))));
        View banner = player.get().findViewById(R.id.vii_gift_view);
        assertTrue(until(() -> banner.findViewById(R.id.gift_critical_item).getVisibility() == View.VISIBLE));
        // The banner reads 送出 followed by the gift name, and the count shows as x1.
        assertEquals("送出跑车", ((TextView) banner.findViewById(R.id.gift_critical_content)).getText().toString());
        assertEquals("x1", ((TextView) banner.findViewById(R.id.gift_critical_num)).getText().toString());
        assertTrue(until(() -> player.get().findViewById(R.id.vii_effect_view).getVisibility() == View.VISIBLE));
    }

    // A's graffiti of 10 candies reaches B as IM 2015 with its points, and B's GiftGraffitiView replays it
    @Test
    public void aGraffitiIsReplayedInTheOtherViewersRoom() {
        // Starts recording intents for the IM action before sending, so the push cannot arrive
        // unrecorded.
        List<Intent> pushed = ImTestSupport.record("CMD_ACTION_2015");
        List<GraffitiPosition> drawn = new ArrayList<>();
        // Ten points along y 200, starting at x 30 in steps of 40, so the tenth is at 30 + 40 × 9
        // = 390.
        for (int i = 0; i < 10; i++) drawn.add(new GraffitiPosition(30 + 40 * i, 200, "1", null, 1, null));
        boolean[] ok = {false};
        GiftHelper.getInstance().sendGraffiti(app, GiftHelper.getInstance().mergePostion(drawn), () -> ok[0] = true);
        // Needs both the send's answer and the pushed intent.
        assertTrue(until(() -> ok[0] && !pushed.isEmpty()));

        GraffitiMessage graffiti = (GraffitiMessage) pushed.get(0).<BaseMessage>getParcelableExtra("CMD_DATA");
        assertEquals(sender.getUserId(), graffiti.getUserId());
        // All ten points come back as one gift's path.
        assertEquals(10, graffiti.getGifts().get(0).getPath().size());
        assertEquals(390, graffiti.getGifts().get(0).getPath().get(9).getX());
        // Both graffiti views in the player are visible while the replay runs.
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.vii_graffiti_view).getVisibility());
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.view_graffitiDisplayView).getVisibility());
    }
}
