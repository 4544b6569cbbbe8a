package com.dalvevio.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.PKApi;
import com.dalvevio.api.PayApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.gift.GiftHelper;
import com.dalvevio.library.util.SP;
import com.dalvevio.gift.view.critical.GiftAnimationManager;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.livedetail.ViiLiveDetailMainView;
import com.dalvevio.netty.client.bean.PKIngMessage;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/** A random PK between two live anchors, shown in b's room once paired, and a PK whose scores follow the gifts sent until one anchor ends it; the next starts at 0:0. */
@RunWith(RobolectricTestRunner.class)
public class PKPlayTest {

    private BackendServer server;
    private Application app;
    private ViiNettyClient client;
    private ActivityController<AppCompatActivity> screen; // the room's screen, closed after the test
    private LoginModel a;
    private LoginModel b;
    private PageRoomModel.ItemsBean bRoom;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        a = LiveTestSupport.login(server, "13800000001");
        b = LiveTestSupport.login(server, "13800000002");
        for (PageRoomModel.ItemsBean item : LiveTestSupport.<PageRoomModel>await(x -> RoomApi.getRecommendListIndex(app, 1, 20, x)).ok.data.getItems()) {
            if (String.valueOf(b.getUserId()).equals(item.getAnchorInfo().getAnchorId())) bRoom = item;
        }
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        signIn(a);
        LiveTestSupport.await(PKApi::cancelRandomPK);
        signIn(b);
        LiveTestSupport.await(PKApi::cancelRandomPK);
        LiveTestSupport.await(PKApi::quit);
        if (client != null) client.disconnect();
        ImTestSupport.dropReceivers();
        GiftAnimationManager.release(); // the room view queued the gift banners it heard
        PKHelper.getInstance().destroy();
    }

    private static void signIn(LoginModel user) {
        SP.apply("dalvevio_loginToken", user.getToken());
        SP.apply("dalvevio_userId", user.getUserId());
    }

    /** Shows the screen's window as a device does: Robolectric leaves it hidden, and a hidden window's animations never play. */
    private static void showWindow(AppCompatActivity activity) {
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /** b's IM, in b's room. */
    private void bOverIm() throws Exception {
        signIn(b);
        client = ImTestSupport.newClient();
        assertTrue(LiveTestSupport.until(client::getConnectStatus));
        int room = Integer.parseInt(bRoom.getLiveInfo().getRoomId());
        client.roomIn(room, 1);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(room).contains(b.getUserId())));
    }

    /** b's room as b, its anchor, sees it while live (the pusher's room view), on a shown window. */
    private ViiLiveDetailMainView bRoomAsItsAnchor() throws Exception {
        bOverIm();
        RoomInfoModel info = LiveTestSupport.<RoomInfoModel>await(x -> RoomApi.getRoomInfo(app, bRoom.getLiveInfo().getRoomId(), x)).ok.data;
        info.setFromPusher(true);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ViiLiveDetailMainView room = new ViiLiveDetailMainView(screen.get());
        screen.get().setContentView(room);
        room.setInfo(info);
        showWindow(screen.get());
        return room;
    }

    /** b taps PK in his room, then 随机PK in the dialog it opens, and waits for the answer. */
    private static void bAsksForARandomPk(ViiLiveDetailMainView room) throws Exception {
        LiveTestSupport.tap(room.findViewById(R.id.vii_live_pk));
        Dialog selecter = ShadowDialog.getLatestDialog();
        LiveTestSupport.tap(selecter.findViewById(R.id.pk_random));
        assertTrue(LiveTestSupport.until(() -> !selecter.isShowing()));
    }

    // B asks for a random PK while a waits: the answer shows 匹配中, then the PK that pairs them, which stays shown
    @Test
    public void aRandomPkPairedAtOnceStaysShown() throws Exception {
        ViiLiveDetailMainView room = bRoomAsItsAnchor();
        signIn(a);
        LiveTestSupport.await(PKApi::randomPKRequest);
        signIn(b);

        bAsksForARandomPk(room);

        assertEquals(View.VISIBLE, room.findViewById(R.id.pk_invite_view).getVisibility()); // 匹配中 until the server pairs them
        assertTrue(LiveTestSupport.until(() -> room.findViewById(R.id.pk_video_view).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, room.findViewById(R.id.pk_invite_view).getVisibility());
    }

    // After b invited a and cancelled, b's random PK panel waits for an opponent instead of showing a
    @Test
    public void theRandomPkPanelShowsNoEarlierOpponent() throws Exception {
        ViiLiveDetailMainView room = bRoomAsItsAnchor();
        TextView opponent = room.findViewById(R.id.pk_invite_t_nick);
        LiveTestSupport.tap(room.findViewById(R.id.vii_live_pk));
        Dialog selecter = ShadowDialog.getLatestDialog();
        LiveTestSupport.tap(selecter.findViewById(R.id.pk_tab_recommend));
        RecyclerView list = selecter.findViewById(R.id.pk_list_view);
        assertTrue(LiveTestSupport.until(() -> list.getChildCount() > 0));
        String invited = ((TextView) list.getChildAt(0).findViewById(R.id.pk_friend_nick)).getText().toString();
        LiveTestSupport.tap(list.getChildAt(0).findViewById(R.id.pk_friend_invite));
        assertTrue(LiveTestSupport.until(() -> invited.equals(opponent.getText().toString())));
        LiveTestSupport.tap(room.findViewById(R.id.pk_invite_no));

        bAsksForARandomPk(room);

        assertEquals(View.VISIBLE, room.findViewById(R.id.pk_invite_view).getVisibility());
        assertEquals("等待对手", opponent.getText().toString());
    }

    // Each anchor taps the random match in PKSelecterDialog; the server pairs the two and the PK starts in b's room
    @Test
    public void twoAnchorsAskingForARandomPkArePaired() throws Exception {
        bOverIm();
        List<Intent> pushes = ImTestSupport.record("CMD_ACTION_PKING");
        List<Boolean> random = new CopyOnWriteArrayList<>();
        PKHelper.getInstance().setPkSelecterListener(random::add);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        for (LoginModel anchor : new LoginModel[]{a, b}) {
            signIn(anchor);
            PKSelecterDialog selecter = new PKSelecterDialog(host);
            selecter.show();
            LiveTestSupport.tap(selecter.findViewById(R.id.pk_random));
            assertTrue(LiveTestSupport.until(() -> !selecter.isShowing()));
        }

        assertTrue(LiveTestSupport.until(() -> !pushes.isEmpty()));
        PKIngMessage started = pushes.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(1, started.getScene());
        assertEquals(a.getUserId(), started.getRequester().getUserId());
        assertEquals(b.getUserId(), started.getResponder().getUserId());
        assertEquals(Boolean.FALSE, random.get(0));
    }

    // In b's room the VS overlay plays and closes; the PK's score follows a gift sent to b (IM 2028) with the countdown running; b ends it from the status bar
    @Test
    public void theScoreFollowsTheGiftsUntilAnAnchorEndsThePk() throws Exception {
        LoginModel viewer = LiveTestSupport.login(server, "13900004401");
        PayInfoModel order = LiveTestSupport.<PayInfoModel>await(x -> PayApi.order_create(app, "1", "", "alipay", x)).ok.data;
        server.markPaid(order.getPrepay_id().split("[=&]")[1]);
        ViiLiveDetailMainView room = bRoomAsItsAnchor();
        signIn(a);
        LiveTestSupport.await(PKApi::randomPKRequest);
        signIn(b);
        LiveTestSupport.await(PKApi::randomPKRequest);
        View pk = room.findViewById(R.id.vii_live_pk_view);
        assertTrue(LiveTestSupport.until(() -> pk.getVisibility() == View.VISIBLE));
        signIn(viewer);
        GiftHelper.getInstance().refreshParam(Long.parseLong(bRoom.getLiveInfo().getRoomId()), Long.parseLong(bRoom.getLiveInfo().getLiveId()), b.getUserId());
        GiftHelper.getInstance().sendGift(app, "2", "1", () -> { });
        signIn(b);
        TextView mine = room.findViewById(R.id.pk_progress_left);
        assertTrue(LiveTestSupport.until(() -> "10".equals(mine.getText().toString())));
        assertEquals("0", ((TextView) room.findViewById(R.id.pk_progress_right)).getText().toString());
        View card = room.findViewById(R.id.vii_live_rank_card); // the hour rank's card the gift brought lies above the PK's bar
        assertTrue(LiveTestSupport.until(card::isShown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame
        assertTrue(card.getBottom() <= pk.getTop());
        TextView count = room.findViewById(R.id.tv_count_time); // 3, 2, 1, light over the video
        assertTrue(count.isShown() && Color.luminance(count.getCurrentTextColor()) > 0.5f);
        View left = room.findViewById(R.id.pk_vs_left);
        boolean[] slidOut = {false}; // a frame draws the player's panel while its 300 ms slide-out plays
        left.getViewTreeObserver().addOnPreDrawListener(() -> {
            slidOut[0] |= left.getAnimation() != null && left.getAnimation().getDuration() == 300 && left.isShown();
            return true;
        });
        assertTrue(LiveTestSupport.until(() -> { // the 3 s countdown, then the VS animation to its end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return room.findViewById(R.id.pk_video_vs).getVisibility() == View.GONE && room.findViewById(R.id.pk_status_over).isShown();
        }));
        assertTrue(slidOut[0]);
        assertTrue(mine.isShown());
        TextView countdown = room.findViewById(R.id.pk_status_desc);
        assertTrue(countdown.getText().toString(), countdown.isShown() && countdown.getText().toString().matches("0[45]:\\d\\d"));

        room.findViewById(R.id.pk_status_over).performClick();

        assertTrue(LiveTestSupport.until(() -> pk.getVisibility() == View.GONE));
        assertFalse(PKHelper.getInstance().isPking());

        // a second PK starts at 0:0, not at the last one's score
        signIn(a);
        LiveTestSupport.await(PKApi::randomPKRequest);
        signIn(b);
        LiveTestSupport.await(PKApi::randomPKRequest);
        assertTrue(LiveTestSupport.until(() -> pk.getVisibility() == View.VISIBLE && "0".equals(mine.getText().toString())));
        assertEquals("0", ((TextView) room.findViewById(R.id.pk_progress_right)).getText().toString());
    }
}
