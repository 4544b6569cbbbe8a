package com.dalvevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvevio.api.MessageApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.message.activity.ViiDialogBoxFlutterActivity;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.NettyBroadcastManager;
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

import io.flutter.plugin.common.MethodCall;

/** J49: a private message sent to me arrives over IM 3015 in the open dialog box and lights the tab's dot. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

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
        NettyBroadcastManager.getInstance().destroyActions();
    }

    @Test
    public void aMessageToMeReachesTheOpenDialogBoxAndTheTabDot() throws Exception {
        LoginModel other = Sessions.login("13700004901");
        LoginModel me = Sessions.login("13700004902");
        client = ImTestSupport.newClient();
        assertTrue(ImTestSupport.await(client::getConnectStatus, 10000));
        EventBus.getDefault().register(dots);
        ViiDialogBoxFlutterActivity box = Robolectric.buildActivity(ViiDialogBoxFlutterActivity.class,
                ViiDialogBoxFlutterActivity.createIntent(RuntimeEnvironment.getApplication(), 0, other.getUserId(), "TA")).setup().get();

        Sessions.login("13700004901");
        MessageApi.sendImMsg("" + me.getUserId(), "在吗", 1, new Sessions.Answer<>());

        assertTrue(ImTestSupport.await(() -> !box.getFlutterEngine().getDartExecutor().invoked("dalvevio.flutter.im").isEmpty(), 5000));
        MethodCall call = box.getFlutterEngine().getDartExecutor().invoked("dalvevio.flutter.im").get(0);
        assertEquals("private_chat", call.method);
        assertTrue(call.arguments.toString().contains("在吗"));
        assertTrue(dots.events.get(0).showRedDot);
    }
}
