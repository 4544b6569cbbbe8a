/*
 * Drives DalvevioMatchActivity with several accounts on the backend server. One account queues for
 * a voice match through MatchApi alone, then the account under test signs in, connects IM and
 * matches from the screen. ImTestSupport.record collects CMD_ACTION_AUDIOMATCH pushes so tests can
 * see success and stop messages. TRTCCloud's shared instance reports the call's room, mute and
 * audio route. Tests switch the saved login token between accounts by hand, and tearDown
 * disconnects IM, drops receivers and closes the match helper's call.
 */
package com.dalvevio.match;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevio.live.LiveTestSupport.Answer;
import com.dalvevio.api.MatchApi;
import com.dalvevio.api.PassportApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.match.MatchTimesModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.netty.client.bean.AudioMatchStopMessage;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.match.view.ViiMatchFloatView;
import com.dalvevio.user.UserInfoHelp;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;

/** Voice matching through DalvevioMatchActivity and its views, two users on the backend stand-in, the first one over IM. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMatchTest {

    private BackendServer server;
    private Application app;
    /**
     * Set only by signInOverIm, so it stays null in a test that never connects, which tearDown
     * checks.
     */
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
        // MatchHelper is a singleton that outlives the activity, so its call and match state are
        // closed here before the next test.
        MatchHelper.getInstance().trtcCloudClose();
        MatchHelper.getInstance().destroy();
    }

    /** Signs the user in, loads the profile the match views read and connects the IM as that user. */
    private void signInOverIm(String phone) throws Exception {
        LiveTestSupport.login(server, phone);
        // The profile is loaded after login so the request carries the new token.
        Answer<UserInfoModel> info = await(a -> UserApi.getUserInfo(app, a));
        UserInfoHelp.getInstance().setUserInfo(info.ok.data);
        client = ImTestSupport.newClient();
        // until returns false on timeout, so the assert fails if IM never connects.
        assertTrue(until(client::getConnectStatus));
    }

    @Test
    public void twoUsersMatchTalkAndOneHangsUp() throws Exception {
        // This user queues through the API only; signInOverIm then replaces the saved token with
        // the second user's.
        LiveTestSupport.login(server, "13900000461");
        await(MatchApi::audioMatch);
        signInOverIm("13900000462");
        // Recording starts before the screen is built, so no push from the match is missed.
        List<Intent> pushes = ImTestSupport.record("CMD_ACTION_AUDIOMATCH");
        DalvevioMatchActivity activity = Robolectric.buildActivity(DalvevioMatchActivity.class).setup().get();

        activity.findViewById(R.id.tv_voice_match).performClick();

        View matched = activity.findViewById(R.id.matched_view);
        assertTrue(until(() -> matched.getVisibility() == View.VISIBLE));
        AudioMatchSuccessMessage message = MatchHelper.getInstance().getMatchSuccessMessage();
        // The call enters the TRTC room whose id is the message's tencentChatRoomId parsed as an
        // int.
        assertEquals(Integer.parseInt(message.tencentChatRoomId), TRTCCloud.sharedInstance(app).getRoomParams().roomId);
        Answer<MatchTimesModel> times = await(PassportApi::matchTimes);
        // After this one match, the audio usedTimes count is 1.
        assertEquals(1, times.ok.data.audio.usedTimes);
        // Mute and speaker are switched on here, so the later match can show that they start off
        // again.
        activity.findViewById(R.id.iv_mute).performClick();
        activity.findViewById(R.id.iv_speaker).performClick();

        activity.findViewById(R.id.tv_stop).performClick();

        // The first push is the success and the second the stop sent after hanging up.
        assertTrue(until(() -> pushes.size() == 2));
        assertTrue(pushes.get(1).getParcelableExtra("CMD_DATA") instanceof AudioMatchStopMessage);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.match_view).getVisibility());
        // Readying the ended call's chatId fails with the server's message, so the call is over on
        // the server too.
        Answer<Object> ready = await(a -> MatchApi.audioReady(message.chatId, a));
        assertEquals("通话已结束", ready.failed);

        // the next match shows its switches off, as the call has them
        String token = SP.readString("dalvevio_loginToken", "");
        LiveTestSupport.login(server, "13900000469");
        await(MatchApi::audioMatch);
        SP.apply("dalvevio_loginToken", token);
        activity.findViewById(R.id.tv_voice_match).performClick();
        assertTrue(until(() -> matched.getVisibility() == View.VISIBLE));
        // The icons are back to their normal drawables, and TRTC agrees with them: unmuted, routed
        // to the earpiece.
        assertEquals(R.drawable.mute_normal, shadowOf(((ImageView) activity.findViewById(R.id.iv_mute)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.speaker_normal, shadowOf(((ImageView) activity.findViewById(R.id.iv_speaker)).getDrawable()).getCreatedFromResId());
        assertTrue(!TRTCCloud.sharedInstance(app).isLocalAudioMuted());
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE, TRTCCloud.sharedInstance(app).getAudioRoute());
        activity.findViewById(R.id.tv_stop).performClick();
    }

    @Test
    public void aPutUpUserLeavesTheScreenAndIsStillMatched() throws Exception {
        signInOverIm("13900000463");
        List<Intent> pushes = ImTestSupport.record("CMD_ACTION_AUDIOMATCH");
        DalvevioMatchActivity activity = Robolectric.buildActivity(DalvevioMatchActivity.class).setup().get();
        activity.findViewById(R.id.tv_voice_match).performClick();
        // With no one else queued, the wait shows the put-up button.
        assertTrue(until(() -> activity.findViewById(R.id.tv_putup).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.tv_putup).performClick();
        // Putting up saves isPauseMatch as true, which the wait polls for.
        assertTrue(until(() -> SP.readBoolean("isPauseMatch", false)));

        activity.onBackPressed();
        // Back while put up finishes the screen without cancelling the put-up.
        assertTrue(activity.isFinishing());
        String token = SP.readString("dalvevio_loginToken", "");
        LiveTestSupport.login(server, "13900000464");
        await(MatchApi::audioMatch);

        // The new user's match reaches the first user's IM receiver, though the screen is closed.
        assertTrue(until(() -> !pushes.isEmpty()));
        assertTrue(pushes.get(0).getParcelableExtra("CMD_DATA") instanceof AudioMatchSuccessMessage);
        // The first user's token is saved back for the rest of the run.
        SP.apply("dalvevio_loginToken", token);
    }

    @Test
    public void leavingAWaitCancelsIt() throws Exception {
        signInOverIm("13900000465");
        List<Intent> pushes = ImTestSupport.record("CMD_ACTION_AUDIOMATCH");
        DalvevioMatchActivity activity = Robolectric.buildActivity(DalvevioMatchActivity.class).setup().get();
        activity.findViewById(R.id.tv_voice_match).performClick();
        // A condition that never holds makes await wait the full 500 ms, giving the match request
        // time to reach the server.
        ImTestSupport.await(() -> false, 500);

        // Backing out during an ordinary wait cancels it, so the third user's match 1000 ms later
        // brings no push.
        activity.onBackPressed();
        ImTestSupport.await(() -> false, 500);
        LiveTestSupport.login(server, "13900000466");
        await(MatchApi::audioMatch);

        ImTestSupport.await(() -> false, 1000);
        assertTrue(pushes.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.match_view).getVisibility());
        // The saved token is now the third user's, so this cancels that user's queued match.
        await(MatchApi::audioCancel);
    }

    // A call left for the floating avatar, its screen closed, comes back with its clock running on and its switches as shown
    @Test
    public void theFloatingAvatarLeadsBackToTheRunningCall() throws Exception {
        LiveTestSupport.login(server, "13900000467");
        await(MatchApi::audioMatch);
        signInOverIm("13900000468");
        ActivityController<DalvevioMatchActivity> first = Robolectric.buildActivity(DalvevioMatchActivity.class).setup();
        first.get().findViewById(R.id.tv_voice_match).performClick();
        assertTrue(until(() -> first.get().findViewById(R.id.matched_view).getVisibility() == View.VISIBLE));
        TextView clock = first.get().findViewById(R.id.tv_time);
        // The clock is left running until it reaches 00:04, and mute and speaker are switched on
        // before leaving.
        assertTrue(until(() -> clock.getText().toString().endsWith("00:04")));
        first.get().findViewById(R.id.iv_mute).performClick();
        first.get().findViewById(R.id.iv_speaker).performClick();
        assertTrue(TRTCCloud.sharedInstance(app).isLocalAudioMuted());

        // Back during a call finishes the screen but shows the floating avatar instead of ending
        // the call.
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        assertTrue(ViiMatchFloatView.isShowing);

        // createIntent with type 3 reopens the running call, which hides the floating avatar.
        DalvevioMatchActivity back = Robolectric.buildActivity(DalvevioMatchActivity.class,
                DalvevioMatchActivity.createIntent(app, 3)).setup().get();
        assertEquals(View.VISIBLE, back.findViewById(R.id.matched_view).getVisibility());
        assertTrue(!ViiMatchFloatView.isShowing);
        TextView backClock = back.findViewById(R.id.tv_time);
        assertTrue(until(() -> backClock.getText().toString().startsWith("通话中")));
        // Comparing strings works because the text has a fixed form of prefix plus mm:ss; a value
        // not below 00:04 shows the clock carried on.
        assertTrue(backClock.getText().toString(), backClock.getText().toString().compareTo("通话中 00:04") >= 0);
        // the switches show off again, and so is the call
        assertTrue(!TRTCCloud.sharedInstance(app).isLocalAudioMuted());
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE, TRTCCloud.sharedInstance(app).getAudioRoute());
        // The call is ended from the reopened screen.
        back.findViewById(R.id.tv_stop).performClick();
    }
}
