/*
 * Checks two paths of a private message against the shared backend. A message to a user whose IM
 * client has joined a room reaches the open ViiDialogBoxFlutterActivity as a "private_chat" call
 * on the "dalvevio.flutter.im" channel and posts a ChatEvent with showRedDot set. A message from a
 * second user makes ViiMessageFragmentManager show its hello row with a red dot, and clicking that
 * row starts ViiGreetFlutterActivity at the hello route. Dots records the ChatEvents posted on the
 * default EventBus while it is registered; tearDown unregisters it and drops the IM client and
 * what ImTestSupport registered.
 */
package com.dalvevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalvevio.api.MessageApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.message.activity.ViiDialogBoxFlutterActivity;
import com.dalvevio.message.activity.ViiGreetFlutterActivity;
import com.dalvevio.message.fragment.ViiMessageFragmentManager;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import io.flutter.plugin.common.MethodCall;

/** A private message sent to me arrives over IM 3015 in the open dialog box and posts the ChatEvent the tab's dot waits for; a greeting shows the hello row, which opens the inbox. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    /**
     * EventBus subscriber that keeps each ChatEvent; the copy-on-write list lets the polling
     * lambda read it while a post adds to it.
     */
    public static class Dots {
        final List<ChatEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onChat(ChatEvent event) {
            events.add(event);
        }
    }

    private ViiNettyClient client;
    private final Dots dots = new Dots();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(dots);
        if (client != null) client.disconnect();
        ImTestSupport.dropReceivers();
    }

    @Test
    public void aMessageToMeReachesTheOpenDialogBoxAndTheTabDot() throws Exception {
        // `me` logs in last, so the IM client made below works under `me`'s session.
        LoginModel other = Sessions.login("13700004901");
        LoginModel me = Sessions.login("13700004902");
        client = ImTestSupport.newClient();
        assertTrue(ImTestSupport.await(client::getConnectStatus, 10000));
        // the IM server knows a connection's user from its packets: wait until one of mine arrived
        BackendServer server = BackendServer.shared();
        client.roomIn(1, 1);
        assertTrue(ImTestSupport.await(() -> server.roomMembers(1).contains(me.getUserId()), 5000));
        // Registered only now, so `dots` holds events from the message below and not from the
        // login or room join.
        EventBus.getDefault().register(dots);
        // Opens the dialog box for the chat with the other user, the box the message must land in.
        ViiDialogBoxFlutterActivity box = Robolectric.buildActivity(ViiDialogBoxFlutterActivity.class,
                ViiDialogBoxFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), 0, other.getUserId(), "TA")).setup().get();

        // the other user writes; the session goes back at once, as the IM client tags its packets with it
        ImTestSupport.signIn(other.getUserId(), other.getToken());
        MessageApi.sendImMsg("" + me.getUserId(), "在吗", 1, new LiveTestSupport.Answer<>());
        ImTestSupport.signIn(me.getUserId(), me.getToken());

        // Both the Flutter call and the ChatEvent must arrive; if either is missing, the poll goes
        // on for up to 5 s and the assert fails.
        assertTrue(ImTestSupport.await(() -> !box.getFlutterEngine().getDartExecutor().invoked("dalvevio.flutter.im").isEmpty()
                && !dots.events.isEmpty(), 5000));
        MethodCall call = box.getFlutterEngine().getDartExecutor().invoked("dalvevio.flutter.im").get(0);
        assertEquals("private_chat", call.method);
        assertTrue(call.arguments.toString().contains("在吗"));
        assertTrue(dots.events.get(0).showRedDot);
    }

    @Test
    public void aGreetingShowsTheHelloRowWhichOpensTheInbox() throws Exception {
        LoginModel me = Sessions.login("13700005001");
        // The second user becomes the session, so the message below is sent by it to `me`.
        Sessions.login("13700005002");
        // No follow is made, so the message is from a stranger and goes to the greetings.
        MessageApi.sendImMsg("" + me.getUserId(), "你好", 1, new LiveTestSupport.Answer<>());
        // Logging `me` in again makes `me` the session the message fragment loads for.
        Sessions.login("13700005001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ViiMessageFragmentManager()).commitNow();
        // Looked up once; the poll below rereads its visibility as the greeting loads.
        View hello = host.findViewById(R.id.tv_hello_layout);
        assertTrue(ImTestSupport.await(() -> hello.getVisibility() == View.VISIBLE
                && host.findViewById(R.id.tv_hello_red).getVisibility() == View.VISIBLE, 5000));

        hello.performClick();

        // Robolectric keeps the click's intent instead of starting it; the intent is then used to
        // build the inbox page.
        Intent inbox = shadowOf(host).getNextStartedActivity();
        ViiGreetFlutterActivity page = Robolectric.buildActivity(ViiGreetFlutterActivity.class, inbox).setup().get();
        assertEquals("/private_chat/hello", page.getFlutterEngine().getNavigationChannel().getInitialRoute());
    }
}
