package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.netty.client.bean.ActionMessage;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.share.DalvevioShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** J23: sharing the room to WeChat goes out through Umeng and is recorded (platform 1), which the room hears (2019). */
@RunWith(RobolectricTestRunner.class)
public class ShareRoomTest {

    private ViiNettyClient client;

    @After
    public void tearDown() {
        if (client != null) client.disconnect();
        NettyBroadcastManager.getInstance().destroyActions();
    }

    @Test
    public void sharingToWeChatSendsTheRoomPageAndRecordsPlatformOne() throws Exception {
        BackendServer server = LiveTestSupport.start();
        long me = LiveTestSupport.login(server, "13700002301").getUserId();
        Context app = RuntimeEnvironment.getApplication();
        String roomId = LiveTestSupport.<PageRoomModel>await(a -> RecommendApi.getListRoomChange(app, "0", "1", a))
                .ok.data.getItems().get(0).getLiveInfo().getRoomId();
        RoomInfoModel room = LiveTestSupport.<RoomInfoModel>await(a -> RoomApi.getRoomInfo(app, roomId, a)).ok.data;
        List<Intent> actions = ImTestSupport.record("CMD_ACTION_3002");
        client = ImTestSupport.newClient();
        client.roomIn(Integer.parseInt(roomId), 1);
        assertTrue(LiveTestSupport.until(() -> LiveTestSupport.call(server, "/live/chat/getChatOnline", "roomId", roomId,
                "page", "1", "pageSize", "20").contains("\"userId\":\"" + me + "\"")));
        List<String> answers = new ArrayList<>();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DalvevioShareDialog dialog = new DalvevioShareDialog(activity, room.getLiveInfo().getLiveId(), roomId, room.getShareInfo(),
                new DalvevioShareDialog.ShareListener() {
                    @Override
                    public void shareOk(String shareType) {
                        answers.add(shareType);
                    }

                    @Override
                    public void shareErr() {
                        answers.add("err");
                    }
                });
        dialog.show();
        dialog.findViewById(R.id.ll_weixin).performClick();

        assertTrue(LiveTestSupport.until(() -> !answers.isEmpty() && !actions.isEmpty()));
        assertEquals("1", answers.get(0));
        ShareAction sent = ShareAction.sent().get(ShareAction.sent().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        assertEquals(room.getShareInfo().getUrl(), sent.getWeb().toUrl());
        ActionMessage heard = actions.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(2019, heard.getSubMsgType());
        assertEquals(1, heard.getSharePlatform());
    }
}
