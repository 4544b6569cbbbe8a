package com.dalvevio.netty.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvevio.library.util.TimeManager;
import com.dalvevio.netty.client.bean.BaseMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import backend.im.ImServer;

/**
 * IM room pushes (chat and every room job): the app's IM client handshakes with the backend
 * stand-in, enters a room, and a room push comes out as the CMD_ACTION_IM broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRoomPushTest {

    private ImServer server;
    private ViiNettyClient client;

    @After
    public void tearDown() {
        // Null checks let tearDown run after a test that failed before assigning these; dropping
        // receivers keeps one test's recorders from catching the next test's broadcasts.
        if (client != null) client.disconnect();
        if (server != null) ImTestSupport.stopServer(server);
        ImTestSupport.dropReceivers();
    }

    @Test
    public void roomChatPushArrivesAsImBroadcast() throws Exception {
        ImTestSupport.signIn(1001L, "token-1001");
        server = ImTestSupport.startServer();
        // An hour ahead of the device clock, so the wait below can only pass once the client has
        // taken the server's time from the handshake; the local clock cannot reach it within 5 s.
        long serverNow = System.currentTimeMillis() + 3_600_000L;
        server.setClock(() -> serverNow);
        List<Intent> im = ImTestSupport.record("CMD_ACTION_IM");

        client = ImTestSupport.newClient();
        assertTrue(ImTestSupport.await(() -> TimeManager.getInstance().getServiceTime() >= serverNow, 5000));

        client.roomIn(77, 1);
        // Membership is confirmed before any push, so a push cannot be sent before the client is
        // in the room.
        assertTrue(ImTestSupport.await(() -> server.roomMembers(77).contains(1001L), 5000));

        server.broadcastRoom(77, 2001, "{\"userId\":1002,\"nickName\":\"Ann\",\"sayContent\":\"hello\"}");
        // A push to room 78, which the client never entered, sent between the two room-77 pushes;
        // the size check of exactly 2 shows it produced no broadcast.
        server.broadcastRoom(78, 2001, "{\"sayContent\":\"other room\"}");
        server.broadcastRoom(77, 2001, "{\"userId\":1002,\"nickName\":\"Ann\",\"sayContent\":\"again\"}");
        assertTrue(ImTestSupport.await(() -> im.size() >= 2, 5000));

        BaseMessage first = im.get(0).getParcelableExtra("CMD_DATA");
        assertEquals("hello", first.getSayContent());
        assertEquals("Ann", first.getNickName());
        assertEquals(77, first.getRoomId());
        assertEquals(2001, first.getSubMsgType());
        assertEquals("2000", first.getObjectName());
        BaseMessage second = im.get(1).getParcelableExtra("CMD_DATA");
        assertEquals("again", second.getSayContent());
        assertEquals(2, im.size());

        client.roomOut();
        // Leaving the room must empty the server's member set for room 77.
        assertTrue(ImTestSupport.await(() -> server.roomMembers(77).isEmpty(), 5000));
    }

    /** Two frames read in one go (D2: the second one starts past index 0, after a "0x07"). */
    @Test
    public void twoFramesInOneBufferBothDecode() throws Exception {
        ImTestSupport.signIn(1001L, "token-1001");
        server = ImTestSupport.startServer();
        client = ImTestSupport.newClient();
        // An encoder-only EmbeddedChannel turns two packets into two ByteBufs; wrappedBuffer joins
        // them so the decoder gets both frames in a single read, with the second frame starting
        // past index 0.
        EmbeddedChannel out = new EmbeddedChannel(new ProtobufEncoder());
        out.writeOutbound(client.generatePacket(300, "", 1), client.generatePacket(301, "", 1));
        EmbeddedChannel in = new EmbeddedChannel(new ProtobufDecoder());
        in.writeInbound(Unpooled.wrappedBuffer((ByteBuf) out.readOutbound(), out.readOutbound()));
        // The decoder must emit both packets, in the order they were written.
        assertEquals(300, ((ProtobufPacket) in.readInbound()).getMsgId());
        assertEquals(301, ((ProtobufPacket) in.readInbound()).getMsgId());
    }
}
