/*
 * Checks what a viewer sees laid over the player: the audience sheet opened from the top bar, the
 * live count and entry lines driven by other IM clients, the hourly rank bar and its dialog, and
 * the pager's clear-screen page and more-rooms panel. setUp logs in one viewer, opens the player
 * on the first room, and waits until the backend lists that viewer as a member of the room. So
 * every test starts inside the IM room. Tests that log in other users restore the app viewer's
 * token and id before they read the UI.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvevio.api.PayApi;
import com.dalvevio.api.TradeApi;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.dialog.TimeRankDialog;
import com.dalvevio.live.dialog.ViiUserCardDialog;
import com.dalvevio.live.livedetail.ViiLiveDetailEmptyView;
import com.dalvevio.netty.server.ProtobufEncoder;
import com.dalvevio.netty.server.ProtobufPacket;
import com.dalvevio.netty.server.pb.DalvevioImMsg;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/** A viewer in a live room: who is watching, the hourly rank, the clear screen and more rooms. */
@RunWith(RobolectricTestRunner.class)
public class RoomOverlayTest {

    private BackendServer server;
    private Application app;
    private ActivityController<ViiLivePlayerActivity> player;
    private LiveItemModel room;
    /**
     * The app viewer's user id, compared with the backend's member list of the room.
     */
    private long viewer;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        viewer = LiveTestSupport.login(server, "13700002001").getUserId();
        room = LiveTestSupport.rooms().get(0);
        player = LiveTestSupport.watch(List.of(room), 0);
        // Membership in the IM room is the sign that the player finished entering; every test
        // builds on it.
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(room.getRoomId())).contains(viewer)));
    }

    @After
    public void tearDown() {
        player.pause().stop().destroy();
        LiveInfoHelp.getInstance().setRoomInfoModel(null);
    }

    // The top bar counts the audience; a tap lists it (GiftRankFragmentDialog); a row opens the user card
    @Test
    public void theAudienceListOpensFromTheTopBar() {
        TextView count = player.get().findViewById(R.id.tv_live_num);
        count.performClick();
        // Only waits; whether a fragment appeared is not asserted here, and the sheet is then
        // looked up by its tag.
        LiveTestSupport.until(() -> !player.get().getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (DialogFragment) player.get().getSupportFragmentManager().findFragmentByTag("rank_dialog");
        RecyclerView audience = dialog.getDialog().findViewById(R.id.rv_gift_onlie_audience);
        assertTrue(LiveTestSupport.until(() -> audience.getChildCount() > 0));
        // The top bar's count includes at least this viewer.
        assertTrue(Integer.parseInt(count.getText().toString()) >= 1);

        audience.getChildAt(0).performClick();
        // A row tap shows the card as a plain dialog, read back as the latest one.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof ViiUserCardDialog);

        // the sheet lies at the bottom, below the top bar: with the card closed, a tap on the count above it closes it
        card.dismiss();
        Dialog sheet = dialog.getDialog();
        View window = sheet.getWindow().getDecorView();
        int[] at = new int[2];
        count.getLocationOnScreen(at);
        // Moves the count's on-screen y into the sheet window's coordinates. The sheet sits at the
        // bottom and is shorter than the activity, so its origin lies lower by the difference in
        // heights. For example, with an 800 px activity, a 500 px sheet and the count at y 40, the
        // touch lands at y -260, above the sheet's content.
        at[1] -= player.get().getWindow().getDecorView().getHeight() - window.getHeight();
        // A down and an up at that point are a tap outside the sheet's content, which closes the
        // sheet.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
        assertFalse(sheet.isShowing());
    }

    // Two more viewers come in, each as a phone does (the room over HTTP, then its IM room): the top bar counts 3
    // and a line says who came in; one leaves and it counts 2
    @Test
    public void theTopBarCountsTheViewersAndALineSaysWhoCameIn() throws Exception {
        TextView count = player.get().findViewById(R.id.tv_live_num);
        // At first only the app's viewer is counted.
        assertTrue(LiveTestSupport.until(() -> count.getText().toString().equals("1")));
        // Kept because phone() logs in as other users, which overwrites the stored token.
        String token = SP.readString("dalvevio_loginToken", "");
        // Declared outside the try so the finally can close whichever sockets were opened, even if
        // a later step fails.
        Socket second = null, third = null;
        try {
            second = phone("13700002003", "小春");
            third = phone("13700002004", "小秋");
            SP.apply("dalvevio_loginToken", token); // the app's viewer again
            // The user id is restored along with the token, so the app acts as its own viewer
            // again.
            SP.apply("dalvevio_userId", viewer);
            assertTrue(LiveTestSupport.until(() -> count.getText().toString().equals("3")));
            RecyclerView chat = player.get().findViewById(R.id.netty_im_recyclerview);
            // Entry lines arrive as chat rows; the test scans the bound rows until one names the
            // third phone's nickname.
            assertTrue(LiveTestSupport.until(() -> {
                for (int i = 0; i < chat.getChildCount(); i++) {
                    TextView line = chat.getChildAt(i).findViewById(R.id.tv_content);
                    if (line != null && line.getText().toString().contains("小秋 进入直播间")) return true;
                }
                return false;
            }));

            // Closing the raw socket is how the third phone leaves. The server drops it from the
            // room, and the count falls to 2.
            third.close();
            assertTrue(LiveTestSupport.until(() -> count.getText().toString().equals("2")));
        } finally {
            if (second != null) second.close();
            if (third != null) third.close();
        }
    }

    /** Another phone, signed in as a new user with this nickname, enters the room: live/room/init, then its own IM connection. */
    private Socket phone(String phone, String nickName) throws Exception {
        LoginModel user = LiveTestSupport.login(server, phone);
        // The nickname is set while this user is signed in, so the entry line the room shows
        // carries it.
        LiveTestSupport.call(server, "/passport/user/nickname", "nickName", nickName);
        // The HTTP room init goes first and the IM join after it, in the order a phone uses.
        LiveTestSupport.call(server, "/live/room/init", "roomId", room.getRoomId());
        ProtobufPacket in = new ProtobufPacket(300, "");
        in.setUserId(user.getUserId());
        // The body is a protobuf BaseMsg with the room id and this user's token, sent as the
        // packet body.
        in.setBody(DalvevioImMsg.BaseMsg.newBuilder().setRoomId(Integer.parseInt(room.getRoomId())).setToken(user.getToken()).build().toByteArray());
        // An EmbeddedChannel runs the app's ProtobufEncoder with no network, giving the exact
        // frame bytes a client would write.
        EmbeddedChannel frames = new EmbeddedChannel(new ProtobufEncoder());
        frames.writeOutbound(in);
        ByteBuf frame = frames.readOutbound();
        // Copies the frame's readable bytes out so they can go onto a plain socket.
        byte[] bytes = new byte[frame.readableBytes()];
        frame.readBytes(bytes);
        // A plain socket to the backend's IM port. It stays open and is returned, since closing it
        // counts as leaving.
        Socket socket = new Socket("127.0.0.1", server.imPort());
        socket.getOutputStream().write(bytes);
        // Returns only after the server has the user as a room member, so the caller's count check
        // does not race the join.
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(room.getRoomId())).contains(user.getUserId())));
        return socket;
    }

    // The rank bar names the anchor's place from the room's first load (live/room/basicInfo); a gift makes the server
    // push IM 2016, shown in it; a tap opens TimeRankDialog (live/rank/getHourRank); the rank's last room, entered then, shows its gap
    @Test
    public void theHourRankShowsAndOpensTheRankDialog() throws Exception {
        TextView title = player.get().findViewById(R.id.rank_title);
        // The rank bar shows either first place or the gap to the place above, with digits.
        assertTrue(LiveTestSupport.until(() -> title.getText().toString().matches("第一名|距上一名还差\\d+")));
        LiveTestSupport.Answer<PayInfoModel> order = LiveTestSupport.await(a -> PayApi.order_create(app, "1", "", "alipay", a));
        // The prepay id is split on '=' and '&' and its second piece is passed to markPaid. For
        // "a=123&b=x" that piece is "123".
        server.markPaid(order.ok.data.getPrepay_id().split("[=&]")[1]);
        // A gift to the room's anchor, paid from the order just marked paid, moves the anchor in
        // the hour rank, and the server pushes the update.
        LiveTestSupport.await(a -> TradeApi.gift_send(app, Long.parseLong(room.getRoomId()), Long.parseLong(room.getLiveId()), "1", "1",
                Long.parseLong(room.getAnchorId()), a));
        // After the push the title still shows one of the two rank forms.
        assertTrue(LiveTestSupport.until(() -> title.getText().toString().contains("第一名") || title.getText().toString().contains("距上一名")));

        player.get().findViewById(R.id.rank_layout).performClick();
        Dialog rank = ShadowDialog.getLatestDialog();
        assertTrue(rank instanceof TimeRankDialog);
        RecyclerView list = rank.findViewById(R.id.rv_rank_list);
        // The list is filled from the hour rank request; the position row under it is shown as
        // well.
        assertTrue(LiveTestSupport.until(() -> list.getAdapter().getItemCount() > 0));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.tv_position).getVisibility());

        // The same hour rank is read straight from the server, up to 100 rows, to pick the last
        // entry.
        JsonArray rows = JsonParser.parseString(LiveTestSupport.call(server, "/live/rank/getHourRank", "page", "1", "pageSize", "100"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items");
        JsonObject last = rows.get(rows.size() - 1).getAsJsonObject(); // below the gifted anchor
        rank.dismiss();
        // The first player is closed before another one opens on the last-ranked anchor's room.
        player.pause().stop().destroy();
        for (LiveItemModel other : LiveTestSupport.rooms()) {
            // Among the loaded rooms, the one whose anchor is the rank's last row is opened with a
            // new player.
            if (other.getAnchorId().equals(last.getAsJsonObject("userInfo").get("userId").getAsString())) player = LiveTestSupport.watch(List.of(other), 0);
        }
        TextView gap = player.get().findViewById(R.id.rank_title);
        // That room's bar shows the gap as the server's gapScore for that row.
        assertTrue(LiveTestSupport.until(() -> gap.getText().toString().equals("距上一名还差" + last.getAsJsonObject("rankInfo").get("gapScore").getAsString())));
    }

    // Page 0 of the room's pager is the clear screen; "more" slides in live/recommend/listMore, whose rooms open with source 4
    @Test
    public void moreRoomsSlideInAndOpenWithSourceFour() throws Exception {
        ViewPager pager = player.get().findViewById(R.id.vii_live_viewpager);
        // The pager opens on page 1, the room itself; page 0 is the clear screen.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        // Running the main looper lets the pager lay out page 0 before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        // The clear screen is an empty detail view with no children.
        assertTrue(shown instanceof ViiLiveDetailEmptyView && ((ViewGroup) shown).getChildCount() == 0);
        pager.setCurrentItem(1, false);

        View more = player.get().findViewById(R.id.view_more);
        // The more panel starts translated off to the right.
        assertTrue(more.getTranslationX() > 0);
        LiveTestSupport.tap(player.get().findViewById(R.id.vii_live_move));
        // 500 ms of looper time lets the slide-in animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, more.getTranslationX(), 0.1f);

        RecyclerView rooms = player.get().findViewById(R.id.live_rv_more_list);
        assertTrue(LiveTestSupport.until(() -> rooms.getChildCount() > 0));
        rooms.getChildAt(0).performClick();
        // The room list starts the player from the application, so the intent is read from the
        // application's shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ViiLivePlayerActivity.class.getName(), next.getComponent().getClassName());
        // Rooms opened from this list carry source 4 in their extras.
        assertEquals(4, next.getExtras().getInt("source"));
    }
}
