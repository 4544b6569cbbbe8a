/*
 * Walks an anchor through going live against a local BackendServer. It covers how checkAndGoPush
 * routes a non-anchor, an applicant under review, a banned anchor and an approved anchor. It then
 * covers pushing, continuing, ending, forced stops and a live left running on another device.
 * Helpers apply and verify through AnchorApi and read started activities from the application
 * shadow. goLive keeps its activity controller in pusher, and tearDown destroys it together with
 * the shared live room.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.StreamApi;
import com.dalvevio.bean.AnchorVerfiyModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.activity.ViiLiveAnchorFinishActivity;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.tencent.live.ViiLiveRoomImpl;
import com.dalvevio.user.AboutTest;
import com.dalvevio.user.activity.ViiLiveAnchorCenterActivity;
import com.dalvevio.user.activity.ViiMeViolationListActivity;
import com.dalvevio.verification.ViiVerPushRightsActivity;
import com.tencent.rtmp.TXLivePusher;

import com.dalvevio.library.util.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/** An anchor's way from "go live" to the end of a broadcast, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    private BackendServer server;
    private Application app;
    private ActivityController<ViiLivePusherActivity> pusher;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (pusher != null) {
            // Destroying the pusher also runs its stop path; without it the next test could find
            // this one's activity still pushing.
            pusher.pause().stop().destroy();
        }
        ViiLiveRoomImpl.destroySharedInstance();
    }

    /** Sends the three card pictures (under review from here on). */
    private void applyForAnchor(String phone) throws Exception {
        // One 3-byte file serves as all three card pictures.
        File card = File.createTempFile("card", ".png");
        Files.write(card.toPath(), new byte[]{1, 2, 3});
        // The ID number ends with the phone's last four digits (2701 for 13700002701), so each
        // test's applicant gets its own number.
        LiveTestSupport.await(a -> AnchorApi.authenticationPic(app, "44030019900101" + phone.substring(7), "主播", card, card, card, null, a));
    }

    /** Applies and passes the real-name check, as the verification screens do, and is approved. */
    private void passVerification(String phone) throws Exception {
        applyForAnchor(phone);
        // refreshVerify takes the certify id that realNameVerify returns, so the two calls must
        // run in this order.
        LiveTestSupport.Answer<AnchorVerfiyModel> verify = LiveTestSupport.await(a -> AnchorApi.realNameVerify(app, a));
        LiveTestSupport.await(a -> AnchorApi.refreshVerify(app, verify.ok.data.getCertifyId(), a));
        server.approveAnchor(SP.readLong("dalvevio_userId", 0)); // the platform approves the review
    }

    private String nextStarted() {
        // Polls for a started activity; if none appears, until gives up and the method returns
        // null instead of failing.
        LiveTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The view is shown and lies inside the screen, where a finger can reach it. */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The view's top must be at or below 0 and its bottom within the root view's height; a
        // button pushed off a short screen fails here.
        assertTrue(view.isShown() && at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    /** Opens the pusher, waits for stream/init, taps start and lets the 3-2-1 countdown run out. */
    private TXLivePusher goLive() {
        pusher = Robolectric.buildActivity(ViiLivePusherActivity.class).setup();
        assertTrue(LiveTestSupport.until(() -> AnchorHelper.getInstance().getPusherInfoModel() != null));
        // Taken before start so that the same pusher object can be checked for isPushing
        // afterwards.
        TXLivePusher txPusher = ViiLiveRoomImpl.sharedInstance(app).getTXLivePusher();
        assertOnScreen(pusher.get().findViewById(R.id.tv_start_live));
        pusher.get().findViewById(R.id.tv_start_live).performClick();
        // Advances the main looper 5 s, past the 3-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(LiveTestSupport.until(txPusher::isPushing));
        return txPusher;
    }

    @Test
    public void goLiveSendsANonAnchorToVerificationAndAnAnchorToThePusher() throws Exception {
        LiveTestSupport.login(server, "13700002701");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // Before verification the call routes to ViiVerPushRightsActivity; after verification and
        // approval, the same call opens the pusher.
        ModuleMaster.getInstance().getAppModule().checkAndGoPush(home);
        assertEquals(ViiVerPushRightsActivity.class.getName(), nextStarted());

        passVerification("13700002701");
        ModuleMaster.getInstance().getAppModule().checkAndGoPush(home);
        assertEquals(ViiLivePusherActivity.class.getName(), nextStarted());
    }

    @Test
    public void anApplicantUnderReviewIsOnlyToldSo() throws Exception {
        LiveTestSupport.login(server, "13700002702");
        applyForAnchor("13700002702");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleMaster.getInstance().getAppModule().checkAndGoPush(home);

        // An applicant still under review gets only the toast 正在审核中, and no activity starts.
        assertTrue(LiveTestSupport.until(() -> "正在审核中".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // An anchor the platform has banned (a violation not yet lifted) gets canLive 0 and the server's message
    @Test
    public void aBannedAnchorIsToldUntilWhen() throws Exception {
        LoginModel me = LiveTestSupport.login(server, "13700002709");
        passVerification("13700002709");
        // A type-3 violation whose end time lies far ahead; the toast must repeat that end time as
        // the server gave it.
        server.addViolation(me.getUserId(), 3, "封禁", "直播中抽烟", "2099-01-01 00:00:00");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleMaster.getInstance().getAppModule().checkAndGoPush(home);

        assertTrue(LiveTestSupport.until(() -> "违规处罚中，2099-01-01 00:00:00后可开播".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStartedBroadcastPushesAndViewersFindItsRoom() throws Exception {
        LiveTestSupport.login(server, "13700002703");
        passVerification("13700002703");

        TXLivePusher txPusher = goLive();

        String roomId = AnchorHelper.getInstance().getPusherInfoModel().getRoomId();
        // The URL handed to TXLivePusher must be the push URL that stream/init returned.
        assertEquals(AnchorHelper.getInstance().getPusherInfoModel().getPushStreamUrl(), txPusher.getPushUrl());
        // The room id must appear in the recommend list that viewers' home screens request.
        assertTrue(LiveTestSupport.call(server, "/live/recommend/listIndex", "page", "1", "pageSize", "100")
                .contains("\"roomId\":\"" + roomId + "\""));
    }

    // On a 1440 px high phone: start, then continue and end, each inside the screen
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void continuingResumesTheLiveAndEndingStopsTheStreamAndOpensTheSummary() throws Exception {
        LiveTestSupport.login(server, "13700002704");
        passVerification("13700002704");
        TXLivePusher txPusher = goLive();
        View live = pusher.get().findViewById(R.id.vii_live_detail_view);
        assertTrue(LiveTestSupport.until(live::isShown));
        // Back during a live shows the continue/exit choice instead of leaving, and continue
        // returns to the live view.
        pusher.get().onBackPressed();
        assertOnScreen(pusher.get().findViewById(R.id.tv_continue_live));
        pusher.get().findViewById(R.id.tv_continue_live).performClick();
        assertTrue(LiveTestSupport.until(live::isShown));

        pusher.get().onBackPressed();
        assertOnScreen(pusher.get().findViewById(R.id.tv_exit_live));
        // Exit must open the summary, stop the push, and leave the server reporting isLive 0.
        pusher.get().findViewById(R.id.tv_exit_live).performClick();

        assertEquals(ViiLiveAnchorFinishActivity.class.getName(), nextStarted());
        assertFalse(txPusher.isPushing());
        assertTrue(LiveTestSupport.until(() -> LiveTestSupport.call(server, "/live/anchor/isLive").contains("\"isLive\":0")));
    }

    @Test
    public void aForcedStopWarningEndsThePushAndLeadsToTheSummary() throws Exception {
        LoginModel me = LiveTestSupport.login(server, "13700002705");
        passVerification("13700002705");
        // The IM address comes from a system property, so it is set to the server's IM port before
        // any client connects.
        System.setProperty("dalvevio.im", "127.0.0.1:" + server.imPort());
        // Waits up to 10 s for the IM connection, the channel the server's warning reaches the app
        // through.
        assertTrue(ImTestSupport.await(ImTestSupport.newClient()::getConnectStatus, 10000));
        TXLivePusher txPusher = goLive();
        int roomId = Integer.parseInt(AnchorHelper.getInstance().getPusherInfoModel().getRoomId());
        // The warning is sent only once the server lists the anchor among the room's IM members.
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(roomId).contains(me.getUserId())));

        // A warning that closes the live: the push must stop, a dialog must show, and the summary
        // must open afterwards.
        server.warn(me.getUserId(), "直播已被关闭", "内容违规", 3, true);

        assertTrue(LiveTestSupport.until(() -> !txPusher.isPushing()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Advances 4 s of main-looper time so the delayed move to the summary runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(ViiLiveAnchorFinishActivity.class.getName(), nextStarted());
    }

    @Test
    public void violationsThePlatformRecordedAreListed() throws Exception {
        LoginModel me = LiveTestSupport.login(server, "13700002706");
        // One type-2 violation is recorded on the server before the list opens, so the list
        // expects exactly one item.
        server.addViolation(me.getUserId(), 2, "警告", "直播中抽烟", "2026-12-31 00:00:00");

        ViiMeViolationListActivity list = Robolectric.buildActivity(ViiMeViolationListActivity.class).setup().get();

        RecyclerView rv = list.findViewById(R.id.rv_violation);
        assertTrue(LiveTestSupport.until(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1));
        // The anchor center opens only after approval and must count the same single violation.
        server.approveAnchor(me.getUserId());
        TextView count = Robolectric.buildActivity(ViiLiveAnchorCenterActivity.class).setup().get().findViewById(R.id.tv_break_time);
        assertTrue(LiveTestSupport.until(() -> count.getText().toString().equals("1次"))); // the anchor center counts them
    }

    @Test
    public void aLiveOnAnotherDeviceIsStoppedWithTheSmsCodeAndThePusherReopens() throws Exception {
        LiveTestSupport.login(server, "13700002707");
        passVerification("13700002707");
        // Starts a live with the same account through the stream APIs directly, as another device
        // would.
        PusherInfoModel other = LiveTestSupport.<PusherInfoModel>await(a -> StreamApi.streamInit(app, a)).ok.data;
        LiveTestSupport.await(a -> StreamApi.streamStart(app, other.getRoomId(), other.getLiveId(), a));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // checkAndGoPush finds the running live and shows a dialog, and tv_out opens the SMS-code
        // dialog.
        ModuleMaster.getInstance().getAppModule().checkAndGoPush(home);
        assertTrue(LiveTestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_out).performClick();
        Dialog out = ShadowDialog.getLatestDialog();
        out.findViewById(R.id.tv_send_code).performClick();
        // Waits until the server has issued the code and the send button has disabled for its
        // countdown.
        assertTrue(LiveTestSupport.until(() -> server.smsCode("13700002707") != null && !out.findViewById(R.id.tv_send_code).isEnabled()));
        ((EditText) out.findViewById(R.id.et_code)).setText(server.smsCode("13700002707"));

        // Entering the code stops the other live and opens the pusher, and the server then reports
        // isLive 0.
        assertEquals(ViiLivePusherActivity.class.getName(), nextStarted());
        assertTrue(LiveTestSupport.call(server, "/live/anchor/isLive").contains("\"isLive\":0"));
    }

    @Test
    public void theAnchorCenterShowsTheAnchorAndGoesLiveFromThere() throws Exception {
        LiveTestSupport.login(server, "13700002708");
        passVerification("13700002708");

        ViiLiveAnchorCenterActivity center = Robolectric.buildActivity(ViiLiveAnchorCenterActivity.class).setup().get();
        TextView fans = center.findViewById(R.id.tv_fensi);
        // A freshly approved anchor has no fans, so the count reads 0.
        assertTrue(LiveTestSupport.until(() -> fans.getText().toString().equals("粉丝总数：0")));
        AboutTest.assertPage(center, center.findViewById(R.id.rr_protocol), "主播行为规范");
        // tv_commit goes live straight from the anchor center.
        center.findViewById(R.id.tv_commit).performClick();

        assertEquals(ViiLivePusherActivity.class.getName(), nextStarted());
    }
}
