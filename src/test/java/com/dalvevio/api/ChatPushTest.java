package com.dalvevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.netty.server.ViiNettyClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** J14 across both sides of the stand-in: a line said over HTTP reaches the room's members over IM. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

    private ViiNettyClient client;

    @After
    public void tearDown() {
        if (client != null) client.disconnect();
        NettyBroadcastManager.getInstance().destroyActions();
    }

    @Test
    public void chatSayIsPushedToTheRoom() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        LoginModel me = LiveTestSupport.login(server, "13700000011");
        String roomId = LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(context, 1, 20, a))
                .ok.data.getItems().get(0).getLiveInfo().getRoomId();

        System.setProperty("dalvevio.im", "127.0.0.1:" + server.imPort());
        List<Intent> im = ImTestSupport.record("CMD_ACTION_IM");
        client = ImTestSupport.newClient();
        assertTrue(ImTestSupport.await(client::getConnectStatus, 10000));
        client.roomIn(Integer.parseInt(roomId), 1);
        assertTrue(ImTestSupport.await(() -> server.roomMembers(Integer.parseInt(roomId)).contains(me.getUserId()), 5000));
        ChatApi.postChatSay(context, roomId, "hello", "", new LiveTestSupport.Answer<>());

        assertTrue(ImTestSupport.await(() -> !im.isEmpty(), 5000));
        BaseMessage line = im.get(0).getParcelableExtra("CMD_DATA");
        assertEquals("hello", line.getSayContent());
        assertEquals(2001, line.getSubMsgType());
    }
}
