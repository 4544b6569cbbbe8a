package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.netty.server.ImTestSupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/** Every area's tests: the shared backend stand-in, the app's API pointed at it, a user signed in, waiting, tapping. */
public final class LiveTestSupport {

    private LiveTestSupport() {
    }

    /** What one API call answered. */
    public static final class Answer<T> implements ApiCallBack<T> {
        public volatile ViiApiResponse<T> ok;
        public volatile String failed;

        @Override
        public void apiSuccess(ViiApiResponse<T> response) {
            ok = response;
        }

        @Override
        public void apiFailed(String error) {
            failed = error;
        }

        public boolean done() {
            return ok != null || failed != null;
        }
    }

    /**
     * The shared backend stand-in; the app's own Application has already wired AppMaster, the modules and the API.
     * As on a device, starting a screen the manifest lacks throws ActivityNotFoundException; the device's permission
     * controller answers the app's permission requests and its document picker the album.
     */
    public static BackendServer start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        device("org.robolectric.permissioncontroller", new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS));
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT, "*/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        device("com.android.documentsui", pick);
        return BackendServer.shared();
    }

    /** An activity of one of the device's own apps (pkg), answering the filter's intents. */
    private static void device(String pkg, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName activity = new ComponentName(pkg, pkg + ".Activity");
        pm.addActivityIfNotPresent(activity);
        if (!pm.getIntentFiltersForActivity(activity).isEmpty()) return; // a test's second start
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(activity, filter);
    }

    public static <T> Answer<T> await(Consumer<Answer<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        until(answer::done);
        return answer;
    }

    /** Runs the main looper until the condition holds (20 s at most); returns it. */
    public static boolean until(BooleanSupplier condition) {
        return until(condition, 20000);
    }

    /** Runs the main looper until the condition holds (millis at most); returns it. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Signed out, the second page of a list showing 20 rows fails with 请先登录 and the rows stay;
     * signed in again, the last row bound once more asks for that page again and its row comes.
     */
    public static void aFailedSecondPageIsAskedAgain(RecyclerView list, BaseQuickAdapter<?, ?> adapter) {
        String token = SP.readString("dalvevio_loginToken", "");
        SP.delete("dalvevio_loginToken");
        list.scrollToPosition(19);
        assertTrue(until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(20, adapter.getData().size());
        SP.apply("dalvevio_loginToken", token);
        list.scrollBy(0, -100000); // the last row leaves the screen first, so it is bound again below
        list.scrollToPosition(19);
        assertTrue(until(() -> adapter.getData().size() == 21));
    }

    /** The server's raw JSON answer to a signed call (k1, v1, k2, v2... in this order), as the viewer. */
    public static String call(BackendServer server, String path, String... kv) {
        StringBuilder q = new StringBuilder("token=" + SP.readString("dalvevio_loginToken", ""));
        for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(kv[i + 1]);
        String sign = BackendServer.sign(q.toString().replace('&', '|'), false);
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(server.baseUrl() + path + "?" + q + "&sign=" + sign))
                    .POST(HttpRequest.BodyPublishers.noBody()).build();
            return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in with the code the server sent and stores the session as the login screen does. */
    public static LoginModel login(BackendServer server, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        await(a -> UserApi.sendSmsCode(context, phone, 6, a));
        Answer<LoginModel> in = await(a -> LoginApi.authLogin(context, phone, server.smsCode(phone), a));
        signIn(in.ok.data);
        return in.ok.data;
    }

    /** The signed-in user, approved as an anchor by the platform, starts a live; returns its room as the lists give it. */
    public static LiveItemModel goLive(BackendServer server) {
        server.approveAnchor(SP.readLong("dalvevio_userId", 0L));
        JsonObject init = JsonParser.parseString(call(server, "/live/stream/init")).getAsJsonObject().getAsJsonObject("data");
        LiveItemModel room = new LiveItemModel();
        room.setRoomId(init.get("roomId").getAsString());
        room.setLiveId(init.get("liveId").getAsString());
        room.setAnchorId(init.get("userId").getAsString());
        call(server, "/live/stream/start", "roomId", room.getRoomId(), "liveId", room.getLiveId());
        return room;
    }

    /** The live rooms as the player's room list gives them (live/recommend/listRoomChange). */
    public static ArrayList<LiveItemModel> rooms() {
        PageRoomModel page = LiveTestSupport.<PageRoomModel>await(a ->
                RecommendApi.getListRoomChange(RuntimeEnvironment.getApplication(), "0", "1", a)).ok.data;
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

    /**
     * The IM connection the app keeps, for the signed-in user, connected before the player opens on
     * rooms[pos] as the home lists open it (source 1): a room entered before the socket is up is lost.
     */
    public static ActivityController<ViiLivePlayerActivity> watch(List<LiveItemModel> rooms, int pos) throws Exception {
        assertTrue(until(ImTestSupport.newClient()::getConnectStatus));
        return Robolectric.buildActivity(ViiLivePlayerActivity.class,
                ViiLivePlayerActivity.createIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(rooms), pos, 1)).setup();
    }

    /** Makes this user the signed-in one, as the login screen stores a session. */
    public static void signIn(LoginModel user) {
        SP.apply("dalvevio_loginToken", user.getToken());
        SP.apply("dalvevio_userId", user.getUserId());
    }

    /** A tap the screens' fast-double-click guard (400 ms of wall time) lets through. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(410);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
