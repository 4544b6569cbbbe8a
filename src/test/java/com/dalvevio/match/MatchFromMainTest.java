package com.dalvevio.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalvevio.api.MatchApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.event.MatchEvent;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.ViiLivePusherActivity;
import com.dalvevio.liveguo.ViiMainActivity;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.user.UserInfoHelp;

import com.tencent.trtc.TRTCCloud;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

/** The main screen and a voice match: going live refused while put up, and free again once the put-up call ends; the match banner back to the match. */
@RunWith(RobolectricTestRunner.class)
public class MatchFromMainTest {

    private BackendServer server;
    private Application app;
    private ActivityController<ViiMainActivity> main;
    private boolean putUp;
    private ViiNettyClient client;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        if (client != null) client.disconnect();
        if (putUp) LiveTestSupport.await(MatchApi::audioCancel);
        MatchHelper.getInstance().setPauseMatch(false);
    }

    /** Opens the main screen and forgets what it started on its own. */
    private void openMain() {
        main = Robolectric.buildActivity(ViiMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }

    /** On the main screen's home tab, the signed-in user puts a voice match up and leaves the match screen, which closes. */
    private void putUpFromMain() {
        UserInfoHelp.getInstance().setUserInfo(LiveTestSupport.<UserInfoModel>await(a -> UserApi.getUserInfo(app, a)).ok.data);
        openMain();
        main.get().findViewById(R.id.llBottomTabTab1).performClick();
        ActivityController<DalvevioMatchActivity> screen = Robolectric.buildActivity(DalvevioMatchActivity.class).setup();
        DalvevioMatchActivity match = screen.get();
        match.findViewById(R.id.tv_voice_match).performClick();
        assertTrue(LiveTestSupport.until(() -> match.findViewById(R.id.tv_putup).getVisibility() == View.VISIBLE));
        match.findViewById(R.id.tv_putup).performClick();
        putUp = LiveTestSupport.until(() -> SP.readBoolean("isPauseMatch", false));
        assertTrue(putUp);
        match.onBackPressed();
        screen.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
    }

    // the pause flag: a user put up for voice match is refused going live from the main screen
    @Test
    public void goingLiveIsRefusedWhilePutUpForAMatch() {
        LiveTestSupport.login(server, "13700004701");
        putUpFromMain();

        main.get().findViewById(R.id.img_live).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前正在语音匹配中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // The match screen closed, a match still reaches the main screen; the put-up ends with its call: the overlay goes
    // and, once the call hangs up and its screen closes, the anchor goes live
    @Test
    public void afterAPutUpCallEndsTheAnchorGoesLive() throws Exception {
        LoginModel me = LiveTestSupport.login(server, "13700004702");
        server.approveAnchor(me.getUserId());
        client = ImTestSupport.newClient();
        assertTrue(LiveTestSupport.until(client::getConnectStatus));
        TRTCCloud.sharedInstance(app).muteLocalAudio(true); // a call before ended muted
        putUpFromMain();
        View overlay = main.get().findViewById(R.id.fl_audio_match);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        LiveTestSupport.login(server, "13700004703");
        LiveTestSupport.await(MatchApi::audioMatch);
        LiveTestSupport.signIn(me);
        assertTrue(LiveTestSupport.until(() -> main.get().findViewById(R.id.fl_audio_match_hint).getVisibility() == View.VISIBLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        ActivityController<DalvevioMatchedActivity> call = Robolectric.buildActivity(DalvevioMatchedActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(!TRTCCloud.sharedInstance(app).isLocalAudioMuted()); // heard, as its 静音 shows off
        call.get().findViewById(R.id.tv_stop).performClick();
        assertTrue(LiveTestSupport.until(call.get()::isFinishing));
        call.pause().stop().destroy();
        putUp = false;

        assertEquals(View.GONE, overlay.getVisibility());
        main.get().findViewById(R.id.img_live).performClick();
        assertTrue(LiveTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(ViiLivePusherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // The match banner on the main screen opens the running match (DalvevioMatchActivity, type 3) after 3 s
    @Test
    public void theMatchBannerLeadsBackToTheMatch() {
        openMain();
        MatchEvent banner = new MatchEvent();
        banner.params = Collections.singletonMap("avatar", server.baseUrl() + "/a.png");

        EventBus.getDefault().post(banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DalvevioMatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
    }
}
