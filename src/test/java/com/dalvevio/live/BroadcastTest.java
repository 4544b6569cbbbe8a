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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.StreamApi;
import com.dalvevio.bean.AnchorVerfiyModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.module.AppModule;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.activity.ViiLiveAnchorFinishActivity;
import com.dalvevio.liveguo.module.AppModuleImp;
import com.dalvevio.liveguo.module.LiveModuleImp;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.tencent.live.ViiLiveRoomImpl;
import com.dalvevio.user.activity.ViiLiveAnchorCenterActivity;
import com.dalvevio.user.activity.ViiMeViolationListActivity;
import com.dalvevio.verification.ViiVerPushRightsActivity;
import com.tencent.rtmp.TXLivePusher;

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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/** J27, J28, J29, J34, J36, J37, J38: an anchor's way from "go live" to the end of a broadcast, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    private BackendServer server;
    private Application app;
    private ActivityController<ViiLivePusherActivity> pusher;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        ModuleMaster.getInstance().setModuleMaster(new TestModules() {
            @Override
            public AppModule getAppModule() {
                return new AppModuleImp();
            }

            @Override
            public LiveModule getLiveModule() {
                return new LiveModuleImp();
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (pusher != null) {
            pusher.pause().stop().destroy();
        }
        ViiLiveRoomImpl.destroySharedInstance();
    }

    /** Sends the three card pictures (under review from here on). */
    private void applyForAnchor(String phone) throws Exception {
        File card = File.createTempFile("card", ".png");
        Files.write(card.toPath(), new byte[]{1, 2, 3});
        LiveTestSupport.await(a -> AnchorApi.authenticationPic(app, "44030019900101" + phone.substring(7), "主播", card, card, card, null, a));
    }

    /** Applies and passes the real-name check, as the verification screens do. */
    private void passVerification(String phone) throws Exception {
        applyForAnchor(phone);
        LiveTestSupport.Answer<AnchorVerfiyModel> verify = LiveTestSupport.await(a -> AnchorApi.realNameVerify(app, a));
        LiveTestSupport.await(a -> AnchorApi.refreshVerify(app, verify.ok.data.getCertifyId(), a));
    }

    private String nextStarted() {
        LiveTestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the pusher, waits for stream/init, taps start and lets the 3-2-1 countdown run out. */
    private TXLivePusher goLive() {
        pusher = Robolectric.buildActivity(ViiLivePusherActivity.class).setup();
        assertTrue(LiveTestSupport.until(() -> AnchorHelper.getInstance().getPusherInfoModel() != null));
        TXLivePusher txPusher = ViiLiveRoomImpl.sharedInstance(app).getTXLivePusher();
        pusher.get().findViewById(R.id.tv_start_live).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(LiveTestSupport.until(txPusher::isPushing));
        return txPusher;
    }


    @Test
    public void anApplicantUnderReviewIsOnlyToldSo() throws Exception {
        LiveTestSupport.login(server, "13700002702");
        applyForAnchor("13700002702");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleMaster.getInstance().getAppModule().checkAndGoPush(home);

        assertTrue(LiveTestSupport.until(() -> "正在审核中".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }




    @Test
    public void violationsThePlatformRecordedAreListed() throws Exception {
        LoginModel me = LiveTestSupport.login(server, "13700002706");
        server.addViolation(me.getUserId(), 2, "警告", "直播中抽烟", "2026-12-31 00:00:00");

        ViiMeViolationListActivity list = Robolectric.buildActivity(ViiMeViolationListActivity.class).setup().get();

        RecyclerView rv = list.findViewById(R.id.rv_violation);
        assertTrue(LiveTestSupport.until(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1));
    }


}
