/*
 * Exercises the live player as a viewer against a local backend and the app's IM client: entering
 * and swiping rooms, a refused entry, likes, @ mentions, the user card, following and sharing.
 * Most tests log in, open the player with open, and wait until the backend lists the user as a
 * member of the room before they act. TXLivePlayer.playing() lists the players in play, and
 * playing() reads the stream of the newest. ImTestSupport.record captures IM broadcasts of one
 * action. tearDown stops players, the IM client and receivers and clears the shared room info, so
 * tests do not leak into one another.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.live.dialog.ViiUserCardDialog;
import com.dalvevio.live.livedetail.ViiLiveDetailMainView;
import com.dalvevio.live.user.ViiLiveUserView;
import com.dalvevio.main.HomeTestSupport;
import com.dalvevio.main.fragment.VilSuggestFragment;
import com.dalvevio.netty.client.NettyImAdapter;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.netty.client.bean.ActionMessage;
import com.dalvevio.netty.client.bean.AtMessage;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.rtmp.TXLivePlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.BackendServer;

/** Watching rooms in the player: play and enter, swipe, chat, @, like, user card, follow, share, a refused entry. */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    /** The seed's anchors by user id (the stand-in numbers its first users 10001-10003). */
    private static final Map<String, String> SEED_ANCHORS = Map.of("10001", "13800000001", "10002", "13800000002", "10003", "13800000003");

    /**
     * The app's IM client singleton after open, or a separate client in the @ test; disconnected
     * in tearDown.
     */
    private ViiNettyClient client;
    private ActivityController<ViiLivePlayerActivity> player;

    @After
    public void tearDown() {
        if (player != null) player.pause().stop().destroy();
        if (client != null) client.disconnect();
        // Stops every player still listed, so playing() in the next test sees only its own
        // players.
        for (TXLivePlayer p : TXLivePlayer.playing()) p.stopPlay(true);
        // Unregisters the receivers that record set up.
        ImTestSupport.dropReceivers();
        LiveInfoHelp.getInstance().setRoomInfoModel(null);
    }

    // A signed-in viewer opens a live room: it plays, he is in its IM room; a swipe plays the next room, the last one
    // loaded, and more rooms load behind it without reloading the one playing
    @Test
    public void aViewerWatchesARoomAndSwipesToTheNext() throws Exception {
        BackendServer server = LiveTestSupport.start();
        long me = LiveTestSupport.login(server, "13700001301").getUserId();
        ArrayList<LiveItemModel> rooms = LiveTestSupport.rooms();
        // Opens on the second-last loaded room, so one swipe reaches the last loaded room, which
        // makes the pager load more behind it.
        int pos = rooms.size() - 2;
        String first = rooms.get(pos).getRoomId(), second = rooms.get(pos + 1).getRoomId();
        List<String> sent = new ArrayList<>();
        // A java.util.logging handler that keeps the app's log lines starting with "--> ", the
        // lines that record outgoing requests.
        Handler requests = new Handler() {
            @Override
            public void publish(LogRecord r) {
                if (r.getMessage().startsWith("--> ")) sent.add(r.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // only a debug build logs
        // initApi runs again after the flag is set, so the API client is built for a debuggable
        // app and logs its requests.
        DalvevioApi.getInstance().initApi(RuntimeEnvironment.getApplication());
        Logger.getLogger("DALVEVIO").addHandler(requests); // the app's request log
        try {
            open(rooms, pos);
            assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(first)).contains(me)));
            // The play URL carries "room" followed by the room id and "_", which marks the room
            // being played.
            assertTrue(playing().contains("room" + first + "_"));

            RecyclerView pager = player.get().findViewById(R.id.live_recyclerview);
            swipe(pager);
            assertTrue(LiveTestSupport.until(() -> { // the page snaps into place as the clock runs
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // An item count above the first list's size shows that more rooms were appended
                // behind the last one.
                return server.roomMembers(Integer.parseInt(second)).contains(me) && pager.getAdapter().getItemCount() > rooms.size();
            }, 5000));
            LiveTestSupport.until(() -> false, 500); // time for a reload of the playing room to go out
            assertTrue(playing().contains("room" + second + "_"));
            // The swipe left the first room as well as joining the second.
            assertFalse(server.roomMembers(Integer.parseInt(first)).contains(me));
            // Exactly one init request for the second room means loading more did not reload it.
            // The trailing "&" keeps roomId=12 from also matching roomId=123.
            assertEquals(1, sent.stream().filter(m -> m.contains("/live/room/init?") && m.contains("roomId=" + second + "&")).count());
        } finally {
            // The logger is global, so the handler comes off in finally even when an assertion
            // fails.
            Logger.getLogger("DALVEVIO").removeHandler(requests);
        }
    }

    // Three swipes up from the first row of 推荐, another viewer in its last room, show three different rooms: past the
    // last room loaded, the rooms that follow it in 推荐's order come in (live/recommend/listRoomChange), not one already seen
    @Test
    public void threeSwipesShowThreeDifferentRooms() throws Exception {
        BackendServer server = LiveTestSupport.start();
        // The recommend list's first page, read straight from the server, gives the last room of
        // 推荐.
        JsonArray hot = JsonParser.parseString(LiveTestSupport.call(server, "/live/recommend/listIndex", "page", "1", "pageSize", "20"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items");
        LiveTestSupport.login(server, "13700001304");
        // Another user enters that last room, so it has a viewer other than the app's.
        LiveTestSupport.call(server, "/live/room/init", "roomId", hot.get(hot.size() - 1).getAsJsonObject().getAsJsonObject("liveInfo").get("roomId").getAsString());
        // The app's viewer logs in last, so the home page and player run as him.
        long me = LiveTestSupport.login(server, "13700001303").getUserId();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The recommend fragment is hosted in a bare FragmentActivity, as the home page would host
        // it.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VilSuggestFragment("推荐")).commitNow();
        RecyclerView grid = home.findViewById(com.dalvevio.main.R.id.m_recyclerview);
        HomeTestSupport.until(home, () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // The room list comes from the intent the grid tap started, so the player gets the list
        // the home page passes on.
        ArrayList<LiveItemModel> rooms = shadowOf(home).getNextStartedActivity().getParcelableArrayListExtra("roomModelList");
        List<String> shown = new ArrayList<>(List.of(rooms.get(0).getRoomId()));
        open(rooms, 0);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(shown.get(0))).contains(me)));

        RecyclerView pager = player.get().findViewById(R.id.live_recyclerview);
        for (int i = 1; i <= 3; i++) {
            String before = shown.get(i - 1);
            swipe(pager);
            // A one-element array lets the lambda hand back the room it saw.
            String[] now = {before};
            assertTrue("swipe " + i + " after " + shown, LiveTestSupport.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (TXLivePlayer.playing().isEmpty()) return false; // between two rooms
                // Takes the room id out of the play URL: ".../room123_..." gives "123".
                now[0] = playing().replaceAll(".*/room(\\d+)_.*", "$1");
                // A room counts as shown only when it differs from the last one and the server
                // lists the viewer as its member.
                return !now[0].equals(before) && server.roomMembers(Integer.parseInt(now[0])).contains(me);
            }, 5000));
            shown.add(now[0]);
        }
        // Keeps the three rooms reached by swiping: for [a, b, c, d] the set {b, c, d} must have
        // size 3.
        assertEquals(shown.toString(), 3, new java.util.HashSet<>(shown.subList(1, 4)).size());
    }

    // an anchor has blocked the viewer: canEnterRoom 0, the player shows the server's tip and closes
    @Test
    public void aRefusedViewerSeesTheTipAndThePlayerCloses() throws Exception {
        BackendServer server = LiveTestSupport.start();
        long me = LiveTestSupport.login(server, "13700001302").getUserId();
        ArrayList<LiveItemModel> rooms = LiveTestSupport.rooms();
        int pos = rooms.size() - 1;
        while (!SEED_ANCHORS.containsKey(rooms.get(pos).getAnchorId())) pos--;
        LiveItemModel room = rooms.get(pos);
        LiveTestSupport.login(server, SEED_ANCHORS.get(room.getAnchorId()));
        // As that anchor, blocks the viewer in the room through handleBlackUser with type "2".
        LiveTestSupport.call(server, "/live/chat/handleBlackUser", "roomId", room.getRoomId(), "sayUserId", String.valueOf(me), "type", "2");
        // Logs in as the viewer again before the player opens, so the entry is made as him.
        LiveTestSupport.login(server, "13700001302");
        open(rooms, pos);

        assertTrue(LiveTestSupport.until(() -> player.get().isFinishing()));
        assertEquals("你已被主播拉黑", ShadowToast.getTextOfLatestToast());
        // The refused viewer never became a member of the room's IM.
        assertFalse(server.roomMembers(Integer.parseInt(room.getRoomId())).contains(me));
    }

    // A double tap on the room likes it: the server counts the like and the room's hearts rise (IM 2008)
    @Test
    public void aDoubleTapLikesTheRoom() throws Exception {
        BackendServer server = LiveTestSupport.start();
        long me = LiveTestSupport.login(server, "13700001601").getUserId();
        ArrayList<LiveItemModel> rooms = LiveTestSupport.rooms();
        String roomId = rooms.get(0).getRoomId();
        // The like count is read through room init before the taps, for comparison afterwards.
        int likes = likes(server, roomId);
        open(rooms, 0);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(me)));

        View main = find(player.get().getWindow().getDecorView(), ViiLiveDetailMainView.class);
        List<View> hearts = new ArrayList<>(); // a heart flies off and is gone within the animation
        ((ViewGroup) main.findViewById(R.id.heart_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) { // two taps above the chat, which takes its own touches
            // Both taps land at (150, 150) with a 50 ms press each. Their downs are 100 ms apart,
            // which makes them a double tap.
            main.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 150, 150, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 150, 150, 0));
        }

        assertTrue(LiveTestSupport.until(() -> !hearts.isEmpty()));
        // The server counts exactly one like for the double tap.
        assertEquals(likes + 1, likes(server, roomId));
    }

    // A viewer @-mentions another from his card; the other viewer, in the room, gets the @ (IM 2022)
    @Test
    public void anAtFromTheUserCardReachesTheOtherViewer() throws Exception {
        BackendServer server = LiveTestSupport.start();
        // The other viewer logs in first, so the separate IM client joins as him, as the member
        // check below confirms.
        LoginModel other = LiveTestSupport.login(server, "13700001502");
        LiveTestSupport.call(server, "/passport/user/nickname", "nickName", "小北");
        String roomId = LiveTestSupport.rooms().get(0).getRoomId();
        client = ImTestSupport.newClient();
        assertTrue(LiveTestSupport.until(client::getConnectStatus));
        client.roomIn(Integer.parseInt(roomId), 1);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(other.getUserId())));
        // Recording starts before the @ is sent, so its broadcast cannot be missed.
        List<Intent> ats = ImTestSupport.record("CMD_ACTION_2022");

        // The app now logs in as the sender, who opens the other's card.
        LiveTestSupport.login(server, "13700001501");
        ViiUserCardDialog card = card(String.valueOf(other.getUserId()), roomId);
        assertTrue(LiveTestSupport.until(() -> "小北".contentEquals(card.<TextView>findViewById(R.id.tv_username).getText())));
        card.findViewById(R.id.user_card_action_at).performClick();
        EditText line = ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_edit);
        // The card's @ button opens the input with "@" and the other's nickname already filled in.
        assertEquals("@小北", line.getText().toString());
        line.append(" 晚上好");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_send).performClick();

        assertTrue(LiveTestSupport.until(() -> !ats.isEmpty()));
        AtMessage at = ats.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(String.valueOf(other.getUserId()), at.getAtUserId());
        // The mention is not part of the say content, and trim drops the space appended before the
        // words.
        assertEquals("晚上好", at.getSayContent().trim());
    }

    // The user card shows the viewer it was opened for, and its greeting button says hi to him
    @Test
    public void theUserCardShowsTheViewerAndSaysHi() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel other = LiveTestSupport.login(server, "13700001802");
        LiveTestSupport.call(server, "/passport/user/nickname", "nickName", "小南");
        // The app's user logs in last, so the card opens as him and the greeting comes from him.
        long me = LiveTestSupport.login(server, "13700001801").getUserId();
        String roomId = LiveTestSupport.rooms().get(0).getRoomId();

        ViiUserCardDialog card = card(String.valueOf(other.getUserId()), roomId);
        assertTrue(LiveTestSupport.until(() -> "小南".contentEquals(card.<TextView>findViewById(R.id.tv_username).getText())));
        // The action row is shown on the card of another user.
        assertEquals(View.VISIBLE, card.findViewById(R.id.user_card_action).getVisibility());
        card.findViewById(R.id.viil_hello_tv).performClick();

        // As the other user, the session detail with the sender should hold the greeting's text.
        LiveTestSupport.login(server, "13700001802");
        assertTrue(LiveTestSupport.until(() -> LiveTestSupport.call(server, "/live/message/getImSessionDetail", "toUserId", String.valueOf(me),
                "page", "1", "pageSize", "20").contains("\"content\":\"你最珍惜的财产是什么\"")));
    }

    // Another viewer's line and his @ to me show once each under his name; a tap on the name opens his card,
    // whose +关注 follows him; a long press copies his line into the input, or on the @ line replies to it
    @Test
    public void anotherViewersLinesShowUnderHisName() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel other = LiveTestSupport.login(server, "13700001402");
        LiveTestSupport.call(server, "/passport/user/nickname", "nickName", "小西");
        LoginModel me = LiveTestSupport.login(server, "13700001403");
        LiveTestSupport.call(server, "/passport/user/nickname", "nickName", "小东");
        ArrayList<LiveItemModel> rooms = LiveTestSupport.rooms();
        String roomId = rooms.get(0).getRoomId();
        // The player opens as the second login, the app's own viewer.
        open(rooms, 0);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(me.getUserId())));
        // The other viewer says two lines over HTTP, the second one @ the app's viewer, then the
        // session switches back.
        LiveTestSupport.signIn(other);
        LiveTestSupport.call(server, "/live/chat/say", "roomId", roomId, "content", "晚上好");
        LiveTestSupport.call(server, "/live/chat/say", "roomId", roomId, "content", "你好", "atUserId", String.valueOf(me.getUserId()));
        LiveTestSupport.signIn(me);

        RecyclerView chat = player.get().findViewById(R.id.netty_im_recyclerview);
        List<TextView> lines = new ArrayList<>();
        // Retries until both lines from the other viewer are bound and the adapter holds an
        // AtMessage.
        assertTrue(LiveTestSupport.until(() -> {
            lines.clear();
            for (int i = 0; i < chat.getChildCount(); i++) {
                TextView line = chat.getChildAt(i).findViewById(R.id.tv_content);
                if (line != null && line.getText().toString().startsWith("小西: ")) lines.add(line);
            }
            return lines.size() == 2 && ((NettyImAdapter) chat.getAdapter()).getData().stream().anyMatch(m -> m instanceof AtMessage);
        }));
        // The adapter holds exactly two messages from him, so neither line was added twice.
        assertEquals(2, ((NettyImAdapter) chat.getAdapter()).getData().stream().filter(m -> m.getUserId() == other.getUserId()).count());
        assertEquals("小西: 晚上好", lines.get(0).getText().toString());
        assertEquals("小西: @小东  你好", lines.get(1).getText().toString());

        Thread.sleep(410); // the name, the card and the long press sit behind the shared double-tap guard
        Spanned said = (Spanned) lines.get(0).getText();
        // Calls the first clickable span on the line, the speaker's name, which opens his card.
        said.getSpans(0, said.length(), ClickableSpan.class)[0].onClick(lines.get(0));
        ViiUserCardDialog card = (ViiUserCardDialog) ShadowDialog.getLatestDialog();
        assertTrue(LiveTestSupport.until(() -> "小西".contentEquals(card.<TextView>findViewById(R.id.tv_username).getText())));
        LiveTestSupport.tap(card.findViewById(R.id.viil_follow_tv));
        // The follow is checked on the server through his card info.
        assertTrue(LiveTestSupport.until(() -> LiveTestSupport.call(server, "/passport/user/getUserCardInfo",
                "searchUserId", String.valueOf(other.getUserId())).contains("\"isFollow\":1")));
        card.dismiss();

        Thread.sleep(410);
        // A long press on a plain line copies its words, without the name prefix, into the input.
        lines.get(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚上好", ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.input_dialog_edit).getText().toString());
        Thread.sleep(410);
        // A long press on the @ line fills the input with the mention and its words, as a reply.
        lines.get(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@小东  你好", ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.input_dialog_edit).getText().toString());
        chat.getAdapter().notifyDataSetChanged(); // bound again, the @ line still reads as it was said
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chat.getChildCount(); i++) {
            TextView line = chat.getChildAt(i).findViewById(R.id.tv_content);
            if (line != null && line.getText().toString().startsWith("小西: ")) shown.add(line.getText().toString());
        }
        // After rebinding, both lines read as they did the first time.
        assertEquals(List.of("小西: 晚上好", "小西: @小东  你好"), shown);
    }

    // Another viewer follows the anchor: his row reads "小雨 关注了主播" (IM 2020) and its follow icon follows the anchor for me
    @Test
    public void theFollowIconOnAFollowRowFollowsTheAnchor() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel other = LiveTestSupport.login(server, "13700001704");
        LiveTestSupport.call(server, "/passport/user/nickname", "nickName", "小雨");
        LoginModel me = LiveTestSupport.login(server, "13700001705");
        ArrayList<LiveItemModel> rooms = LiveTestSupport.rooms();
        LiveItemModel room = rooms.get(0);
        open(rooms, 0);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(room.getRoomId())).contains(me.getUserId())));
        LiveTestSupport.signIn(other);
        // The other viewer enters by HTTP room init before following, and the follow then reaches
        // the room's chat.
        LiveTestSupport.call(server, "/live/room/init", "roomId", room.getRoomId());
        LiveTestSupport.call(server, "/passport/follow/add", "anchorUserId", room.getAnchorId());
        LiveTestSupport.signIn(me);

        RecyclerView chat = player.get().findViewById(R.id.netty_im_recyclerview);
        // A one-element holder lets the lambda report the row it found.
        View[] row = {null};
        assertTrue(LiveTestSupport.until(() -> {
            for (int i = 0; i < chat.getChildCount(); i++) {
                TextView line = chat.getChildAt(i).findViewById(R.id.tv_content);
                if (line != null && line.getText().toString().equals("小雨 关注了主播")) row[0] = chat.getChildAt(i);
            }
            return row[0] != null;
        }));
        // Taps the follow icon on that row.
        LiveTestSupport.tap(row[0].findViewById(R.id.vii_action_icon));

        // The follow button in the room's user view hides once the app's viewer follows the
        // anchor.
        View follow = find(player.get().getWindow().getDecorView(), ViiLiveUserView.class).findViewById(R.id.vii_user_follow);
        assertTrue(LiveTestSupport.until(() -> follow.getVisibility() == View.GONE));
        // The server confirms the follow through the anchor's info.
        assertTrue(LiveTestSupport.call(server, "/live/anchor/getAnchorInfo", "anchorId", room.getAnchorId()).contains("\"isFollow\":1"));
    }

    // The room's more menu shares it to WeChat through Umeng; the share is recorded (platform 1) and the room hears it (2019)
    @Test
    public void theRoomIsSharedToWeChatFromTheMoreMenu() throws Exception {
        BackendServer server = LiveTestSupport.start();
        long me = LiveTestSupport.login(server, "13700002301").getUserId();
        ArrayList<LiveItemModel> rooms = LiveTestSupport.rooms();
        String roomId = rooms.get(0).getRoomId();
        open(rooms, 0);
        assertTrue(LiveTestSupport.until(() -> server.roomMembers(Integer.parseInt(roomId)).contains(me)));
        // Recording starts before the share, so the broadcast it triggers is kept.
        List<Intent> heard = ImTestSupport.record("CMD_ACTION_3002");

        // The tools button opens the more dialog; share opens the share dialog, which offers the
        // WeChat entry.
        LiveTestSupport.tap(find(player.get().getWindow().getDecorView(), ViiLiveDetailMainView.class).findViewById(R.id.vii_live_tools));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();

        assertTrue(LiveTestSupport.until(() -> !heard.isEmpty()));
        // The last share recorded by ShareAction is the one just made.
        ShareAction sent = ShareAction.sent().get(ShareAction.sent().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        // The shared link is the server's base URL plus "/share/" and the room id.
        assertEquals(server.baseUrl() + "/share/" + roomId, sent.getWeb().toUrl());
        ActionMessage share = heard.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(2019, share.getSubMsgType());
        assertEquals(1, share.getSharePlatform());
    }

    /** A finger drags the room pager up most of the way and lets go. */
    private static void swipe(RecyclerView pager) {
        // Every event shares one down time. Each move is 16 ms after the last and 20 px higher, 15
        // moves from y 400 to 120, so the up lands at down + 740 ms.
        long down = SystemClock.uptimeMillis(), t = down;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 160, 420, 0));
        for (int y = 400; y >= 120; y -= 20) pager.dispatchTouchEvent(MotionEvent.obtain(down, t += 16, MotionEvent.ACTION_MOVE, 160, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, t + 500, MotionEvent.ACTION_UP, 160, 120, 0));
    }

    /** The stream the newest player plays. */
    private static String playing() {
        // The newest player is the last listed. It throws when none is playing, which is why
        // callers between rooms check isEmpty first.
        return TXLivePlayer.playing().get(TXLivePlayer.playing().size() - 1).getPlayUrl();
    }

    /** A user's card as a room opens it, over a plain activity. */
    private static ViiUserCardDialog card(String userId, String roomId) {
        // Sets the IM helper's room id as a room would, so the card's actions go to this room.
        NettyImHelper.getInstance().setRoomId(roomId);
        // The card is shown over a bare activity, not the player.
        ViiUserCardDialog card = new ViiUserCardDialog(Robolectric.buildActivity(Activity.class).setup().get());
        card.setUserId(userId);
        card.setRoomId(roomId);
        card.show();
        return card;
    }

    private static int likes(BackendServer server, String roomId) {
        // The like count comes from likeInfo.likeNum in the room init response, made as the
        // signed-in user.
        String init = LiveTestSupport.call(server, "/live/room/init", "roomId", roomId);
        return JsonParser.parseString(init).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("likeInfo").get("likeNum").getAsInt();
    }

    /**
     * Depth-first search: the view itself if it matches, else the first match among its children
     * in order, or null if none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The IM connection the app keeps, then the player on rooms[pos]. */
    private void open(ArrayList<LiveItemModel> rooms, int pos) throws Exception {
        player = LiveTestSupport.watch(rooms, pos);
        // The app's IM client singleton is kept, so tearDown disconnects it.
        client = ViiNettyClient.getInstance();
    }
}
