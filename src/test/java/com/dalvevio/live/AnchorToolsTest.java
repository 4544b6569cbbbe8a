/*
 * Drives an anchor's screens through Robolectric against a local BackendServer. Each test signs
 * users in, has the server approve the anchor, opens ViiLivePusherActivity or a management screen
 * and taps its views and dialogs. It then checks the result both in the UI and in the server's
 * JSON. LiveTestSupport supplies login, blocking calls and polling, and settle waits for OkGo's
 * running requests so that server state is read only after the app's requests have landed.
 * tearDown destroys any pusher and the shared live room, so each test starts with a fresh
 * TXLivePusher.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.PayApi;
import com.dalvevio.bean.AnchorGiftBean;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.activity.ViiLiveAnchorFinishActivity;
import com.dalvevio.tencent.live.ViiLiveRoomImpl;
import com.dalvevio.user.AboutTest;
import com.dalvevio.user.activity.ViiMeManageListActivity;
import com.dalvevio.user.activity.ViiMeRoomManageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.tencent.rtmp.TXLivePusher;

import cn.qqtheme.framework.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** An anchor's settings, lists, gifts and report around a broadcast, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorToolsTest {

    private BackendServer server;
    private Application app;
    /**
     * Set only by openPusher; it stays null in tests that never open the pusher, which is why
     * tearDown checks it.
     */
    private ActivityController<ViiLivePusherActivity> pusher;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the pusher opens as if the user had already
        // allowed camera and microphone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (pusher != null) {
            pusher.pause().stop().destroy();
        }
        // Drops the shared room instance so its TXLivePusher, with its camera and mirror state, is
        // not carried into the next test.
        ViiLiveRoomImpl.destroySharedInstance();
    }

    /** Signs in and has the platform approve this user as an anchor; returns the user. */
    private LoginModel anchor(String phone) {
        LoginModel me = LiveTestSupport.login(server, phone);
        // Approval is set on the server directly, skipping the verification screens that
        // BroadcastTest drives.
        server.approveAnchor(me.getUserId());
        return me;
    }

    private JsonObject json(String path, String... kv) {
        // Keeps only the "data" object of the server's answer; callers read fields such as
        // liveInfo or items from it.
        return JsonParser.parseString(LiveTestSupport.call(server, path, kv)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Opens the pusher and waits for stream/init. */
    private PusherInfoModel openPusher() {
        pusher = Robolectric.buildActivity(ViiLivePusherActivity.class).setup();
        // stream/init answers asynchronously, and AnchorHelper holds its result once it arrives,
        // so a non-null model means the pusher is ready.
        assertTrue(LiveTestSupport.until(() -> AnchorHelper.getInstance().getPusherInfoModel() != null));
        return AnchorHelper.getInstance().getPusherInfoModel();
    }

    /** The view of a list row once the list has laid it out. */
    private View row(RecyclerView list, int position) {
        // Waits for an adapter holding more than position items, then lets 100 ms of posted
        // main-looper work run.
        assertTrue(LiveTestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Measures and lays out the list at 1080 x 1920 px so its rows get view holders; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<?> data(RecyclerView list) {
        // Every list used here has a BaseQuickAdapter; getData is its backing list, so a row
        // removed in the UI is gone from it too.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Drags a wheel up by about one row, as a finger would. */
    private static void dragUpOneRow(View wheel) {
        // All three events share one down time, and the 50 px upward move between DOWN and UP is
        // taken as about one wheel row.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 150, 0));
    }

    // The live type, place and title chosen before going live are set on the room
    @Test
    public void theTypePlaceAndTitleChosenBeforeTheLiveAreSetOnTheRoom() {
        LoginModel me = anchor("13700003001");
        openPusher();
        View top = pusher.get().findViewById(R.id.view_anchor_top);

        // Opens the live-type wheel; dragging up one row and confirming selects the next type,
        // which is expected to be 唱歌.
        top.findViewById(R.id.rr_live_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        dragUpOneRow(types.findViewById(R.id.wheelview_single));
        types.findViewById(R.id.tv_sure).performClick();
        TextView type = top.findViewById(R.id.tv_live_type);
        assertTrue(LiveTestSupport.until(() -> type.getText().toString().equals("唱歌"))); // each change resends the type shown
        top.findViewById(R.id.rr_position).performClick();
        // Picks hiding the position in the place dialog; tv_position is checked after the live
        // starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hide_position).performClick();
        ((EditText) top.findViewById(R.id.et_live_title)).setText("今晚唱歌");
        // Starting the live sends the title. The server's liveTitle is polled because that request
        // finishes asynchronously, and the same answer must then carry 唱歌 as liveTag.
        pusher.get().findViewById(R.id.tv_start_live).performClick();

        TextView place = top.findViewById(R.id.tv_position);
        assertTrue(LiveTestSupport.until(() -> place.getText().toString().equals("隐藏位置")));
        assertTrue(LiveTestSupport.until(() -> json("/live/anchor/getAnchorInfo", "anchorId", "" + me.getUserId())
                .getAsJsonObject("liveInfo").get("liveTitle").getAsString().equals("今晚唱歌")));
        assertEquals("唱歌", json("/live/anchor/getAnchorInfo", "anchorId", "" + me.getUserId())
                .getAsJsonObject("liveInfo").get("liveTag").getAsString());
    }

    // With no backup cover yet, "备用" picks one from the album and uploads it as the room's backup cover
    @Test
    public void theBackupCoverIsPickedFromTheAlbumAndUploaded() throws Exception {
        anchor("13700003002");
        openPusher();
        // Writes a real 60 x 100 PNG to a temp file; its URI is handed back below as the album's
        // result.
        File picture = File.createTempFile("cover", ".png");
        Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));

        pusher.get().findViewById(R.id.viil_avatar).performClick();
        Dialog posters = ShadowDialog.getLatestDialog();
        // With no backup cover yet, the poster wheel opens on the unset backup entry, so
        // confirming picks that entry.
        assertEquals("备用（未设置）", ((WheelView) posters.findViewById(R.id.wheelview_single)).getSelectedItem());
        posters.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts an ACTION_GET_CONTENT activity for result, and receiveResult delivers
        // the file URI to the pusher as an album would.
        Intent album = shadowOf(pusher.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(pusher.get()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload finishes asynchronously. The local model's hasBackupImage turns 1, and a
        // fresh stream/init on the server returns 1 as well.
        assertTrue(LiveTestSupport.until(() -> AnchorHelper.getInstance().getPusherInfoModel().getHasBackupImage() == 1));
        assertEquals(1, json("/live/stream/init").get("hasBackupImage").getAsInt());
    }

    // The tip under the cover opens the cover rules, which the server has
    @Test
    public void theCoverTipOpensTheCoverRules() throws Exception {
        anchor("13700003003");
        openPusher();
        AboutTest.assertPage(pusher.get(), pusher.get().findViewById(R.id.tv_tip), "封面上传规范");
    }

    /** Opens the settings panel; its icon and the push tell the one mirror state. */
    private Dialog assertMirror(boolean on) {
        // Each call opens a new panel. The mirror icon's drawable resource id and
        // TXLivePusher.isMirror must both match on.
        pusher.get().findViewById(R.id.view_effect).findViewById(R.id.view_more).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals(on ? R.drawable.jingxiang_ : R.drawable.live_more_jingxiang,
                shadowOf(((ImageView) panel.findViewById(R.id.ll_mirror_src)).getDrawable()).getCreatedFromResId());
        assertEquals(on, ViiLiveRoomImpl.sharedInstance(app).getTXLivePusher().isMirror());
        return panel;
    }

    /** The in-live 镜像, once the server has the panel's last switch (a person's taps are seconds apart). */
    private void mirrorInLive() {
        settle();
        // toolsListener opens the in-live tools dialog, whose ll_mirror switches the mirror.
        pusher.get().toolsListener();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_mirror).performClick();
    }

    /** Ends this pusher once the server has its requests, and opens the next live's, which starts from what the server stores. */
    private void nextLive() {
        // settle runs before destroy so the last mirror switch is stored, and again after it so
        // the stop requests finish before the next pusher asks for stream/init.
        settle();
        pusher.pause().stop().destroy();
        settle();
        openPusher();
    }

    /** Waits until the server has every request the app sent. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LiveTestSupport.until(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
    }

    // Flip turns the camera; the mirror switched in the panel or in the live is one stored state, which the next live starts with
    @Test
    public void flipAndTheMirrorSwitchReachThePusherAndTheRoom() {
        anchor("13700003101");
        openPusher();
        TXLivePusher tx = ViiLiveRoomImpl.sharedInstance(app).getTXLivePusher();
        // Flip must invert whichever camera the pusher started with.
        boolean front = tx.isFrontCamera();
        pusher.get().findViewById(R.id.view_effect).findViewById(R.id.view_flip).performClick();
        assertEquals(!front, tx.isFrontCamera());

        // The panel switch turns the mirror on and the in-live switch turns it off; the next live
        // starts off, and after an in-live switch on, the following live starts on. This shows
        // that both switches toggle one stored value.
        assertMirror(false).findViewById(R.id.ll_mirror).performClick();
        assertMirror(true);
        mirrorInLive();
        assertMirror(false);
        nextLive();
        assertMirror(false);
        mirrorInLive();
        assertMirror(true);
        nextLive();
        assertMirror(true);
    }

    // In the live, manage -> blacklist lists the blocked viewer and takes them off the list
    @Test
    public void theManageDialogsBlacklistUnblocksAViewer() {
        // The viewer signs in before the anchor, and the last login is the session the app keeps,
        // so the later requests and screens are the anchor's.
        long viewer = LiveTestSupport.login(server, "13700003202").getUserId();
        anchor("13700003201");
        String roomId = openPusher().getRoomId();
        // Puts the viewer on the room's blacklist through the app's API before the list is opened.
        LiveTestSupport.await(a -> ChatApi.handleBlackUser(app, 0, "" + viewer, roomId, "0", a));

        pusher.get().toolsListener();
        // Each tap opens a new dialog, so getLatestDialog is read again at every step.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_manage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rr_black_list).performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        assertEquals("拉黑名单", ((TextView) names.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView list = names.findViewById(R.id.rv_namelist);
        // tv_cancel on the only row unblocks that viewer. The UI list empties, and the server's
        // blacklist page then has no items.
        row(list, 0).findViewById(R.id.tv_cancel).performClick();

        assertTrue(LiveTestSupport.until(() -> data(list).isEmpty()));
        assertEquals(0, json("/live/chat/getBlackUserByPage", "roomId", roomId, "page", "1", "pageSize", "20")
                .getAsJsonArray("items").size());
    }

    // Anchor center -> room management -> the admin list, where an admin is removed
    @Test
    public void roomManagementOpensTheAdminListWhereAnAdminIsRemoved() {
        long helper = LiveTestSupport.login(server, "13700003204").getUserId();
        anchor("13700003203");
        // No pusher is opened in this test; isLive still returns the anchor's room id for the
        // admin call.
        String roomId = json("/live/anchor/isLive").get("roomId").getAsString();
        // Makes the helper a room admin through the API so the admin row counts one.
        LiveTestSupport.await(a -> ChatApi.handleRoomAdmin(app, "" + helper, roomId, "0", a));

        ViiMeRoomManageActivity manage = Robolectric.buildActivity(ViiMeRoomManageActivity.class,
                ViiMeRoomManageActivity.createIntent(app, roomId)).setup().get();
        View admins = row(manage.findViewById(R.id.m_recyclerview), 0);
        assertEquals("1/5", ((TextView) admins.findViewById(R.id.tv_num)).getText().toString());
        admins.performClick();
        // The row's click starts ViiMeManageListActivity, and that same intent builds the activity
        // so it gets the extras the row set.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ViiMeManageListActivity.class.getName(), next.getComponent().getClassName());
        ViiMeManageListActivity list = Robolectric.buildActivity(ViiMeManageListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_union_anchor);
        row(rows, 0).findViewById(R.id.tv_cancel).performClick();

        assertTrue(LiveTestSupport.until(() -> data(rows).isEmpty()));
        assertEquals(0, json("/live/chat/getRoomAdmin", "roomId", roomId, "page", "1", "pageSize", "20")
                .getAsJsonArray("items").size());
    }

    // The gifts dialog of the live lists the gift a viewer just sent
    @Test
    public void theGiftsDialogListsAGiftSentInThisLive() {
        // paidViewer runs first because each login replaces the session; the anchor signs in last
        // so the pusher runs as the anchor.
        String viewerToken = paidViewer("13700003302");
        LoginModel me = anchor("13700003301");
        PusherInfoModel live = openPusher();
        pusher.get().findViewById(R.id.tv_start_live).performClick();
        // Five seconds of main-looper time let the start countdown run out before the server is
        // asked whether the room is live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(LiveTestSupport.until(() -> json("/live/anchor/isLive").get("isLive").getAsInt() == 1));
        // The gift goes out as the viewer by swapping the stored login token. Restoring the
        // anchor's token makes the dialog's request the anchor's again.
        SP.apply("dalvevio_loginToken", viewerToken);
        LiveTestSupport.call(server, "/trade/gift/send", "roomId", live.getRoomId(), "liveId", live.getLiveId(),
                "productId", "1", "num", "2", "toUserId", "" + me.getUserId());
        SP.apply("dalvevio_loginToken", me.getToken());

        pusher.get().toolsListener();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_liwu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gifts dialog is a DialogFragment found by its tag; the idle that follows lets its
        // view be created and its list request go out.
        DialogFragment gifts = (DialogFragment) pusher.get().getSupportFragmentManager().findFragmentByTag("anchorGiftDialog");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = gifts.getView().findViewById(R.id.rv_gift_onlie_audience);

        assertTrue(LiveTestSupport.until(() -> list.getAdapter() != null && data(list).size() == 1));
        AnchorGiftBean.AnchorGift gift = (AnchorGiftBean.AnchorGift) data(list).get(0);
        // Product 1 is expected as 棒棒糖, with the count 2 sent above.
        assertEquals("棒棒糖", gift.getGiftName());
        assertEquals(2, gift.getNum());
    }

    /** Signs in a viewer with a paid top-up; returns the viewer's token. */
    private String paidViewer(String phone) {
        LiveTestSupport.login(server, phone);
        // Creates a 1-yuan order and marks it paid on the server. The order id is the second piece
        // of prepay_id split on = and &; for example, "a=42&b" gives 42.
        LiveTestSupport.Answer<PayInfoModel> order = LiveTestSupport.await(a -> PayApi.order_create(app, "1", "", "alipay", a));
        server.markPaid(order.ok.data.getPrepay_id().split("[=&]")[1]);
        // The viewer's token is read from SP, where login stored it, so the caller can act as this
        // viewer later.
        return SP.readString("dalvevio_loginToken", "");
    }

    // The summary lists the gifts two viewers sent in the live (latest first); its problem report goes to feedback as type 1
    @Test
    public void theSummaryListsTheLivesGiftsAndSendsTheProblemReportAsFeedback() {
        String[] viewers = {paidViewer("13700003502"), paidViewer("13700003503")};
        LoginModel me = anchor("13700003501");
        LiveItemModel live = LiveTestSupport.goLive(server);
        // Viewer i sends i + 1 gifts, so the first sends 1 and the second sends 2; latest first
        // puts *2 on top.
        for (int i = 0; i < viewers.length; i++) {
            SP.apply("dalvevio_loginToken", viewers[i]);
            LiveTestSupport.call(server, "/trade/gift/send", "roomId", live.getRoomId(), "liveId", live.getLiveId(),
                    "productId", "1", "num", "" + (i + 1), "toUserId", "" + me.getUserId());
        }
        SP.apply("dalvevio_loginToken", me.getToken());
        // Stops the stream on the server before the summary opens, so the summary shows a finished
        // live.
        LiveTestSupport.call(server, "/live/stream/stop", "roomId", live.getRoomId());
        ViiLiveAnchorFinishActivity finish = Robolectric.buildActivity(ViiLiveAnchorFinishActivity.class,
                ViiLiveAnchorFinishActivity.createIntent(app, live.getRoomId(), live.getLiveId())).setup().get();
        RecyclerView gifts = finish.findViewById(R.id.rv_gift_rank);
        // The summary's rank list fills asynchronously, and its two rows are read only after both
        // have arrived.
        assertTrue(LiveTestSupport.until(() -> gifts.getAdapter().getItemCount() == 2));
        assertEquals("棒棒糖*2", ((TextView) row(gifts, 0).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("棒棒糖*1", ((TextView) row(gifts, 1).findViewById(R.id.tv_rank)).getText().toString());

        ((EditText) finish.findViewById(R.id.et_error_content)).setText("推流卡顿");
        finish.findViewById(R.id.tv_commit).performClick();

        assertTrue(LiveTestSupport.until(() -> finish.findViewById(R.id.live_success).getVisibility() == View.VISIBLE));
        // The first stored feedback for the anchor must carry type 1 and the typed text.
        Map<String, Object> sent = server.feedbacks(me.getUserId()).get(0);
        assertEquals(1, sent.get("type"));
        assertEquals("推流卡顿", sent.get("content"));
    }
}
