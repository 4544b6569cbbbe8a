package com.dalvevio.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.api.PayApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.gift.view.critical.GiftAnimationManager;
import com.dalvevio.gift.view.giftext.GiftExtView;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.dialog.GuildGiftDialog;
import com.dalvevio.live.livedetail.ViiLiveDetailMainView;
import com.dalvevio.netty.client.bean.GiftTipMessage;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.pay.ui.DalvevioPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

/** The quick gift, the gift request and the gift panel's low-balance way to recharge, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftShortcutTest {

    private BackendServer server;
    private Application app;
    private ViiNettyClient client;
    private ActivityController<AppCompatActivity> screen; // the room's screen, closed after the test

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (client != null) client.disconnect();
        ImTestSupport.dropReceivers();
        GiftAnimationManager.release(); // the room view queued the gift banners it heard
    }

    /** Signs in with a paid top-up of yuan x 10 果粒 and puts GiftHelper in the first live room; returns that room. */
    private PageRoomModel.ItemsBean viewerInRoom(String phone, int yuan) {
        LiveTestSupport.login(server, phone);
        if (yuan > 0) {
            PayInfoModel order = LiveTestSupport.<PayInfoModel>await(a -> PayApi.order_create(app, "" + yuan, "", "alipay", a)).ok.data;
            server.markPaid(order.getPrepay_id().split("[=&]")[1]);
        }
        PageRoomModel.ItemsBean room = LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(app, 1, 20, a)).ok.data.getItems().get(0);
        GiftHelper.getInstance().refreshParam(Long.parseLong(room.getLiveInfo().getRoomId()), Long.parseLong(room.getLiveInfo().getLiveId()),
                Long.parseLong(room.getLiveInfo().getAnchorId()));
        return room;
    }

    private double balance() {
        double[] amount = {-1};
        AppConfigHelper.getInstance().getGuoliAmount((num, text) -> amount[0] = num);
        LiveTestSupport.until(() -> amount[0] >= 0);
        return amount[0];
    }

    private GiftExtView quickGift() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiftExtView quick = new GiftExtView(activity);
        activity.setContentView(quick);
        quick.setVisibility(View.GONE);
        GiftHelper.getInstance().setGiftModel(null); // shown only from the server's answer, not from an earlier test's cache
        quick.refreshGiftExt();
        assertTrue(LiveTestSupport.until(() -> quick.getVisibility() == View.VISIBLE));
        return quick;
    }

    // The quick gift sends one default gift, then counts 3 s down before it shows again
    @Test
    public void theQuickGiftSendsOneDefaultGiftThenWaitsThreeSeconds() {
        viewerInRoom("13700004101", 1);
        GiftExtView quick = quickGift();
        View icon = quick.findViewById(R.id.gift_ext);

        icon.performClick();

        assertTrue(LiveTestSupport.until(() -> icon.getVisibility() == View.INVISIBLE));
        assertTrue(LiveTestSupport.until(() -> balance() == 10 - 1)); // the icon hides before the send is answered
        assertEquals(View.VISIBLE, quick.findViewById(R.id.giftCountDownView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    // Without the balance the quick gift sends nothing and opens the 果粒余额不足 prompt, whose 确定 opens the recharge
    @Test
    public void theQuickGiftWithoutBalanceOffersARecharge() {
        viewerInRoom("13700004102", 0);
        View icon = quickGift().findViewById(R.id.gift_ext);

        icon.performClick();

        assertTrue(LiveTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("果粒余额不足", ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(LiveTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof DalvevioPayDialog));
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    // The anchor's gift request (IM 3001) opens GuildGiftDialog in the room; sending pays one of that gift
    @Test
    public void aGiftRequestInTheRoomIsAnsweredWithThatGift() throws Exception {
        PageRoomModel.ItemsBean item = viewerInRoom("13700004201", 2);
        int roomId = Integer.parseInt(item.getLiveInfo().getRoomId());
        RoomInfoModel room = LiveTestSupport.<RoomInfoModel>await(a -> RoomApi.getRoomInfo(app, "" + roomId, a)).ok.data;
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = screen.get();
        ViiLiveDetailMainView roomView = new ViiLiveDetailMainView(activity);
        activity.setContentView(roomView);
        roomView.setInfo(room);
        client = ImTestSupport.newClient();
        assertTrue(LiveTestSupport.until(client::getConnectStatus));
        client.roomIn(roomId, 1);
        long me = SP.readLong("dalvevio_userId", 0);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(roomId).contains(me)));

        server.askForGift(Long.parseLong(item.getLiveInfo().getAnchorId()), 2);

        assertTrue(LiveTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof GuildGiftDialog));
        Dialog request = ShadowDialog.getLatestDialog();
        assertEquals("送我一个玫瑰吧", ((TextView) request.findViewById(R.id.tv_desc)).getText().toString());
        request.findViewById(R.id.tv_send).performClick();
        assertTrue(LiveTestSupport.until(() -> !request.isShowing()));
        assertEquals(20 - 10, balance(), 0);
    }

    // A balance of exactly the requested gift's price is enough to send it
    @Test
    public void aGiftRequestIsAnsweredWithABalanceOfExactlyItsPrice() {
        viewerInRoom("13700004202", 1);
        GiftTipMessage ask = new GiftTipMessage();
        ask.setGiftId(2); // 玫瑰, 10 果粒
        ask.setPrice(10);
        GuildGiftDialog request = new GuildGiftDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        request.setMessage(ask);
        request.show();

        request.findViewById(R.id.tv_send).performClick();

        assertTrue(LiveTestSupport.until(() -> !request.isShowing()));
        assertEquals(0, balance(), 0);
    }

    // Low balance: a send past the balance in the gift panel opens NoBalanceDialog, whose button opens the recharge
    @Test
    public void aSendPastTheBalanceInThePanelLeadsToTheRecharge() {
        viewerInRoom("13700003901", 1);
        FragmentActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DalvevioGiftDialogFragment panel = DalvevioGiftDialogFragment.newInstance("1");
        panel.show(activity.getSupportFragmentManager());
        assertTrue(LiveTestSupport.until(() -> panel.getDialog() != null
                && "10".equals(((TextView) panel.getDialog().findViewById(R.id.gift_recharge_guoli)).getText().toString())));
        RecyclerView[] gifts = new RecyclerView[1]; // looked up again each time: the server's answer rebuilds the pages
        assertTrue(LiveTestSupport.until(() -> (gifts[0] = panel.getDialog().findViewById(R.id.gift_fragment_recyclerview)) != null
                && gifts[0].getChildCount() > 0));
        gifts[0].getChildAt(2).performClick(); // 甜甜圈, 66 果粒

        panel.getDialog().findViewById(R.id.gift_send_btn).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof NoBalanceDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DalvevioPayDialog);
        assertEquals(10, balance(), 0);
    }
}
