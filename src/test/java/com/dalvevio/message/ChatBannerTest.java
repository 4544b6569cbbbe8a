/*
 * Drives the private-message banner end to end against the backend from LiveTestSupport: two users
 * log in, and a message is sent to the second user under the first user's session. Each test then
 * polls until the latest Robolectric dialog is a showing NewsMessageNotification. The first test
 * also joins the recipient's IM client to room 1, and it checks that a paused
 * PrivateMessageFragment, once resumed, lists the sender. tearDown ends the main activity and the
 * IM client kept in the fields.
 */
package com.dalvevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.MessageApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.message.MessageBean;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.liveguo.ViiMainActivity;
import com.dalvevio.message.fragment.PrivateMessageFragment;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.widget.notification.NewsMessageNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A private message from a second user shows the main screen's banner, also after a room was watched, and the conversation list shows it when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class ChatBannerTest {

    private ViiNettyClient client;
    private ActivityController<ViiMainActivity> main;

    @After
    public void tearDown() {
        // Runs the main activity through the rest of its lifecycle so the next test starts without
        // it; the field stays null when a test fails before building it.
        if (main != null) main.pause().stop().destroy();
        if (client != null) client.disconnect();
        // Drops what ImTestSupport registered, so this test's handlers do not see the next test's
        // broadcasts.
        ImTestSupport.dropReceivers();
    }

    // IM 3015 shows the NewsMessageNotification banner over the main screen; the private list, on return, lists the sender
    @Test
    public void aMessageShowsTheBannerAndUpdatesTheList() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel other = LiveTestSupport.login(server, "13700004911");
        LoginModel me = LiveTestSupport.login(server, "13700004912");
        // a stranger's message goes to the greetings; one from someone I follow is a private conversation
        LiveTestSupport.call(server, "/passport/follow/add", "anchorUserId", "" + other.getUserId());
        // Created after `me` logged in last, so its packets carry `me`'s session.
        client = ImTestSupport.newClient();
        assertTrue(LiveTestSupport.until(client::getConnectStatus));
        client.roomIn(1, 1);
        // Waits until the server lists `me` in room 1, which ties this connection to `me` so the
        // message can be routed to it.
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(1).contains(me.getUserId())));
        main = Robolectric.buildActivity(ViiMainActivity.class).setup();
        // A separate host activity carries the conversation list, so the banner is checked on the
        // main screen while the list sits paused.
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        PrivateMessageFragment list = PrivateMessageFragment.createInstance();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.getView().findViewById(R.id.message_recycleview);
        // Unchecked cast: the adapter is read as a BaseQuickAdapter of MessageBean so its rows can
        // be counted.
        BaseQuickAdapter<MessageBean, ?> sessions = (BaseQuickAdapter<MessageBean, ?>) rows.getAdapter();
        // Pausing the list's host now lets the later resume show whether the list reloads when it
        // comes back.
        tab.pause();

        // The message goes out under the other user's session; switching back right after keeps
        // this client's packets tagged with `me`.
        ImTestSupport.signIn(other.getUserId(), other.getToken());
        MessageApi.sendImMsg("" + me.getUserId(), "在吗", 1, new LiveTestSupport.Answer<>());
        ImTestSupport.signIn(me.getUserId(), me.getToken());

        assertTrue(LiveTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof NewsMessageNotification
                && ShadowDialog.getLatestDialog().isShowing()));
        tab.resume();
        // One session, whose peer from getToUserId is the sender.
        assertTrue(LiveTestSupport.until(() -> sessions.getData().size() == 1));
        assertEquals(other.getUserId(), sessions.getData().get(0).getToUserId());
    }

    // A room watched and left (its screen closed), a private message still raises the main screen's banner
    @Test
    public void afterWatchingARoomAMessageStillShowsTheBanner() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel other = LiveTestSupport.login(server, "13700004913");
        LoginModel me = LiveTestSupport.login(server, "13700004914");
        main = Robolectric.buildActivity(ViiMainActivity.class).setup();
        // Opens the first listed room as a watched screen and closes it at once, so the banner is
        // checked after a room screen has come and gone.
        LiveTestSupport.watch(LiveTestSupport.rooms(), 0).pause().stop().destroy();
        // The app's shared client, taken only so tearDown disconnects it.
        client = ViiNettyClient.getInstance();

        ImTestSupport.signIn(other.getUserId(), other.getToken());
        MessageApi.sendImMsg("" + me.getUserId(), "在吗", 1, new LiveTestSupport.Answer<>());
        ImTestSupport.signIn(me.getUserId(), me.getToken());

        assertTrue(LiveTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof NewsMessageNotification
                && ShadowDialog.getLatestDialog().isShowing()));
    }
}
