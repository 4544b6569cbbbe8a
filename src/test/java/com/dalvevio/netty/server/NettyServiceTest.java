package com.dalvevio.netty.server;

import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevio.api.RecommendApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.gift.view.critical.GiftAnimationManager;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.player.ViiLiveCommonPlayView;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.netty.client.bean.BaseMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import backend.im.ImServer;

/** The IM connection as the app keeps it: two users in one room, NettyService's heartbeat and reconnect. */
@RunWith(RobolectricTestRunner.class)
public class NettyServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ViiNettyClient other;
    private ServiceController<NettyService> service;
    private ViiLiveCommonPlayView room;
    private ImServer im;

    @After
    public void tearDown() throws Exception {
        if (room != null) {
            room.onDestory();
            // the room's gift and @ banner containers stay registered in GiftAnimationManager: drop them
            Field containers = GiftAnimationManager.class.getDeclaredField("containers");
            containers.setAccessible(true);
            ((List<?>) containers.get(null)).clear();
        }
        if (service != null) service.destroy();
        if (other != null) {
            other.roomOut();
            other.disconnect();
        }
        singleton(null);
        if (im != null) ImTestSupport.stopServer(im);
        NettyImHelper.getInstance().setRoomId(null);
        ImTestSupport.dropReceivers();
    }

    /** A client made as the app makes its one, recording the packets that reach it. */
    private static ViiNettyClient recording(List<ProtobufPacket> received) {
        return new ViiNettyClient() {
            @Override
            public void onMessageResponse(ProtobufPacket packet) {
                received.add(packet);
                super.onMessageResponse(packet);
            }
        };
    }

    /** Puts client in ViiNettyClient's singleton place, disconnecting the one there. */
    private static void singleton(ViiNettyClient client) throws Exception {
        Field instance = ViiNettyClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) ((ViiNettyClient) instance.get(null)).disconnect();
        instance.set(null, client);
    }

    // Room chat over IM: Ann and Bob, each on a connection of their own, enter one room; Ann's line reaches Bob.
    @Test
    public void aLineSaidInTheRoomReachesTheOtherMember() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel ann = LiveTestSupport.login(server, "13700007001");
        LoginModel bob = LiveTestSupport.login(server, "13700007002");
        PageRoomModel rooms = LiveTestSupport.<PageRoomModel>await(a -> RecommendApi.getListRoomChange(app, "0", "1", a)).ok.data;
        String roomId = rooms.getItems().get(0).getLiveInfo().getRoomId();
        List<Intent> lines = ImTestSupport.record("CMD_ACTION_IM");

        // Bob's device: a second client, made as the singleton is, recording what reaches its socket
        List<ProtobufPacket> toBob = new CopyOnWriteArrayList<>();
        other = recording(toBob);
        assertTrue(until(other::getConnectStatus));
        other.roomIn(Integer.parseInt(roomId), 1);
        assertTrue(until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(bob.getUserId())));

        LiveTestSupport.signIn(ann);
        assertTrue(until(ImTestSupport.newClient()::getConnectStatus));
        NettyImHelper.getInstance().setRoomId(roomId);
        NettyImHelper.getInstance().joinRoom();
        assertTrue(until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(ann.getUserId())));
        NettyImHelper.getInstance().imSay(app, "hi Bob");

        assertTrue(until(() -> toBob.stream().anyMatch(p -> p.getMsgId() == 1000) && lines.size() == 2));
        for (Intent line : lines) {
            BaseMessage said = line.getParcelableExtra("CMD_DATA");
            assertEquals("hi Bob", said.getSayContent());
            assertEquals(ann.getUserId(), said.getUserId());
        }
    }

    /** Runs NettyService's 30 s tick (the Runnable its onCreate schedules) now. */
    private void tick() throws Exception {
        Constructor<?> tick = Class.forName(NettyService.class.getName() + "$1").getDeclaredConstructors()[0];
        tick.setAccessible(true);
        ((Runnable) tick.newInstance(service.get())).run();
    }

    // The service's tick heartbeats a live connection; after the server drops, it reconnects and the room is re-entered.
    @Test
    public void heartbeatKeepsTheConnectionAndADroppedServerIsRejoined() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel ann = LiveTestSupport.login(server, "13700007003");
        im = ImTestSupport.startServer();
        int port = Integer.parseInt(System.getProperty("dalvevio.im").split(":")[1]);
        List<ProtobufPacket> received = new CopyOnWriteArrayList<>();
        ViiNettyClient client = recording(received);
        singleton(client);
        service = Robolectric.buildService(NettyService.class).create().startCommand(0, 1);
        assertTrue(until(client::getConnectStatus));
        // the room screen enters room 77 and listens for reconnects
        room = new ViiLiveCommonPlayView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        List<Intent> reconnects = ImTestSupport.record("CMD_ACTION_RECONNECT");
        NettyImHelper.getInstance().setRoomId("77");
        NettyImHelper.getInstance().joinRoom();
        assertTrue(until(() -> im.roomMembers(77).contains(ann.getUserId())));

        tick();
        assertTrue(until(() -> received.stream().anyMatch(p -> p.getMsgId() == 2)));
        assertTrue(client.getConnectStatus());
        assertEquals(0, reconnects.size());

        im.stop();
        assertTrue(until(() -> !client.getConnectStatus()));
        im = new ImServer(port);
        im.start();
        tick();
        assertTrue(until(() -> im.roomMembers(77).contains(ann.getUserId())));
        assertTrue(client.getConnectStatus());
        assertEquals(1, reconnects.size());
        assertTrue(until(() -> received.stream().filter(p -> p.getMsgId() == 1).count() == 2)); // one handshake per connection; the room-in can go out before the second one's answer
    }
}
