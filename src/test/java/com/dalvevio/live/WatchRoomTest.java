package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.RecommendApi;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.netty.server.ViiNettyClient;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;

/** Watching rooms in the player: play and enter, swipe, @, like, user card, share, a refused entry. */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    private ViiNettyClient client;
    private ActivityController<ViiLivePlayerActivity> player;

    @After
    public void tearDown() {
        if (player != null) player.pause().stop().destroy();
        if (client != null) client.disconnect();
        for (TXLivePlayer p : TXLivePlayer.playing()) p.stopPlay(true);
        NettyBroadcastManager.getInstance().destroyActions();
    }

    // J13: a signed-in viewer opens a live room: it plays, he is in its IM room; a swipe plays the next room
    @Test
    public void aViewerWatchesARoomAndSwipesToTheNext() throws Exception {
        BackendServer server = LiveTestSupport.start();
        long me = LiveTestSupport.login(server, "13700001301").getUserId();
        ArrayList<LiveItemModel> rooms = rooms();
        open(rooms, 0);
        String first = rooms.get(0).getRoomId();

        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(first)).contains(me)));
        assertTrue(playing().contains("room" + first + "_"));

        RecyclerView pager = player.get().findViewById(R.id.live_recyclerview);
        pager.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the swipe settles
        String second = rooms.get(1).getRoomId();
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(second)).contains(me)));
        assertTrue(playing().contains("room" + second + "_"));
        assertFalse(server.roomMembers(Integer.parseInt(first)).contains(me));
    }

    /** The stream the newest player plays. */
    private static String playing() {
        return TXLivePlayer.playing().get(TXLivePlayer.playing().size() - 1).getPlayUrl();
    }

    private ArrayList<LiveItemModel> rooms() {
        Context app = RuntimeEnvironment.getApplication();
        PageRoomModel page = LiveTestSupport.<PageRoomModel>await(a -> RecommendApi.getListRoomChange(app, "0", "1", a)).ok.data;
        ArrayList<LiveItemModel> list = new ArrayList<>();
        for (PageRoomModel.ItemsBean item : page.getItems()) {
            LiveItemModel room = new LiveItemModel();
            room.setRoomId(item.getLiveInfo().getRoomId());
            room.setLiveId(item.getLiveInfo().getLiveId());
            room.setAnchorId(item.getAnchorInfo().getAnchorId());
            list.add(room);
        }
        return list;
    }

    /** The IM connection the app keeps, then the player on rooms[pos]. */
    private void open(ArrayList<LiveItemModel> rooms, int pos) throws Exception {
        ModuleMaster.getInstance().setModuleMaster(new TestModules());
        client = ImTestSupport.newClient();
        assertTrue(LiveTestSupport.until(client::getConnectStatus));
        player = Robolectric.buildActivity(ViiLivePlayerActivity.class,
                ViiLivePlayerActivity.createIntent(RuntimeEnvironment.getApplication(), rooms, pos, 1)).setup();
    }
}
