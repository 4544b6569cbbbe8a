// Part of the backend stand-in: the path table, the session check, and the JSON shapes the app's beans read.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Routes {

    interface Endpoint {
        Object handle(Call c);
    }

    /** Answers with this code and message instead of A00000. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its pairs, its uploaded files, and the user its token names (null for a guest, who sends none). */
    static final class Call {
        final Map<String, String> p;
        final Map<String, byte[]> files;
        final State.User user;

        Call(Map<String, String> p, Map<String, byte[]> files, State.User user) {
            this.p = p;
            this.files = files;
            this.user = user;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        State.User me() {
            if (user == null) throw new ApiError(BackendServer.GUEST, "请先登录"); // not NO_SESSION: that one logs the app out
            return user;
        }
    }

    static final Gson GSON = new Gson();

    final State state;
    private final Map<String, Endpoint> table = new HashMap<>();

    Routes(State state) {
        this.state = state;
        Passport.register(this);
        Live.register(this);
        Trade.register(this);
        Social.register(this);
        Union.register(this);
        Link.register(this);
    }

    void add(String path, Endpoint e) {
        table.put(path, e);
    }

    Endpoint get(String path) {
        return table.get(path);
    }

    /** Runs one endpoint under the state's lock and wraps its answer in the envelope. */
    Map<String, Object> call(Endpoint e, Map<String, String> params, Map<String, byte[]> files) {
        synchronized (state) {
            String token = params.get("token");
            State.User user = null;
            if (token != null && !token.isEmpty()) {
                Long id = state.tokens.get(token);
                if (id == null) return BackendServer.envelope(BackendServer.NO_SESSION, "登录已失效，请重新登录", null);
                user = state.user(id);
                user.lastOnline = System.currentTimeMillis();
                if (!params.getOrDefault("latitude", "").isEmpty()) {
                    user.latitude = params.get("latitude");
                    user.longitude = params.getOrDefault("longitude", "");
                }
            }
            try {
                return BackendServer.envelope(BackendServer.OK, "success", e.handle(new Call(params, files, user)));
            } catch (ApiError err) {
                return BackendServer.envelope(err.code, err.getMessage(), null);
            }
        }
    }

    /** Once a second: PKs end at their end time, unanswered mic-link requests lapse. */
    void tick() {
        synchronized (state) {
            long now = System.currentTimeMillis();
            for (State.Pk pk : new java.util.ArrayList<>(state.pks)) {
                if (!pk.over && now >= pk.start + Link.PK_MILLIS) Link.endPk(this, pk);
            }
            for (State.Mcu m : state.mcus) {
                if (m.status == 0 && now >= m.time + Link.REQUEST_SECONDS * 1000L) m.status = 3;
            }
        }
    }

    /** The same path as an HTTP request takes, minus the socket and the sign: used by the seed. */
    Map<String, Object> invoke(String path, String token, Map<String, byte[]> files, String... kv) {
        Map<String, String> params = new LinkedHashMap<>();
        if (token != null) params.put("token", token);
        for (int i = 0; i + 1 < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        return call(table.get(path), params, files == null ? Collections.emptyMap() : files);
    }

    void push(int roomId, int subMsgType, Map<String, Object> msg) {
        state.pusher.broadcastRoom(roomId, subMsgType, GSON.toJson(msg));
    }

    void pushUser(long userId, int subMsgType, Map<String, Object> msg) {
        state.pusher.sendToUser(userId, subMsgType, GSON.toJson(msg));
    }

    // ---------------------------------------------------------------- shapes

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static ApiError fail(String code, String msg) {
        return new ApiError(code, msg);
    }

    /** {items, pageInfo} for page/pageSize (1-based; defaults 1 and 20). */
    static <T> Map<String, Object> page(Call c, List<T> all, Function<T, Object> view) {
        int page = Math.max(1, c.i("page", 1));
        int size = Math.max(1, c.i("pageSize", 20));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(view.apply(all.get(i)));
        int totalPage = (all.size() + size - 1) / size;
        return obj("items", items, "pageInfo", obj("page", page, "pageSize", size,
                "total", all.size(), "totalPage", totalPage));
    }

    State.User userArg(Call c, String key) {
        State.User u = state.user(c.l(key, -1));
        if (u == null) throw fail("E00004", "用户不存在");
        return u;
    }

    State.Room roomArg(Call c) {
        State.Room r = state.rooms.get(c.i("roomId", -1));
        if (r == null) throw fail("E00004", "房间不存在");
        return r;
    }

    int isFollow(State.User me, long other) {
        return me != null && me.follows.contains(other) ? 1 : 0;
    }

    /** The fields of UserInfoModel, as this viewer sees them. */
    Map<String, Object> userInfo(State.User u, State.User viewer) {
        State.Room room = u.roomId == 0 ? null : state.rooms.get(u.roomId);
        boolean live = room != null && room.liveStatus == 1;
        return obj("userId", u.userId, "status", 1, "nickName", u.nickName, "userIcon", u.userIcon,
                "maskPhone", mask(u.phone), "birthday", u.birthday, "showBirthday", u.showBirthday,
                "regionFullName", u.regionFullName, "sex", u.sex, "cityCode", u.cityCode,
                "nationCode", u.nationCode, "provinceCode", u.provinceCode,
                "lastOnlineTime", u.lastOnline == 0 ? "" : State.time(u.lastOnline), "addTime", u.addTime,
                "followMeNum", state.followers(u.userId), "myFollowNum", u.follows.size(),
                "liveInMyFollow", liveInFollows(u), "reads", u.reads, "completeRate", completeRate(u),
                "constellation", constellation(u.birthday), "hasBindPhone", u.phone != null && !u.phone.isEmpty(),
                "isPresident", state.presides(u.userId) ? 1 : 0, "isAnchor", u.isAnchor, "isBan", false, "verified", u.verified,
                "anchorReviewStatus", u.anchorReviewStatus, "latitude", u.latitude, "longitude", u.longitude,
                "roomId", u.roomId, "isFollow", isFollow(viewer, u.userId),
                "refuseSetting", obj("refuseAnyRequest", u.refuseAnyRequest, "refuseRandomMatch", u.refuseRandomMatch), "isLive", live ? 1 : 0,
                "liveStatus", live ? 1 : 0, "photos", u.photos);
    }

    /** A short user: what UserInfoBean and the list rows read. */
    Map<String, Object> userBrief(State.User u, State.User viewer) {
        State.Room room = u.roomId == 0 ? null : state.rooms.get(u.roomId);
        int live = room != null && room.liveStatus == 1 ? 1 : 0;
        return obj("userId", String.valueOf(u.userId), "anchorId", String.valueOf(u.userId), "nickName", u.nickName,
                "userIcon", u.userIcon, "sex", u.sex, "isFollow", isFollow(viewer, u.userId),
                "followMeNum", state.followers(u.userId), "isLive", live, "liveStatus", live,
                "roomId", String.valueOf(u.roomId), "verified", u.verified);
    }

    /** The fields of LiveInfoBean for a room. */
    Map<String, Object> liveInfo(State.Room r, State.User viewer) {
        boolean refused = viewer != null && r.blocked.contains(viewer.userId);
        return obj("anchorId", String.valueOf(r.anchorId), "roomId", String.valueOf(r.roomId),
                "liveId", String.valueOf(r.liveId), "liveImage", r.liveImage.isEmpty() ? r.backupImage : r.liveImage,
                "liveStatus", r.liveStatus, "liveTag", State.LIVE_TYPES[r.liveTypeId - 1],
                "liveTime", r.startTime == 0 ? "" : State.time(r.startTime),
                "liveTip", r.liveStatus == 1 ? "直播中" : "休息中", "liveTitle", r.liveTitle,
                "distance", "", "location", r.showLocation == 1 ? r.location : "",
                "userOnlineNum", String.valueOf(r.viewers.size()), "canEnterRoom", refused ? 0 : 1,
                "allowTips", refused ? "你已被主播拉黑" : "");
    }

    /** One PageRoomModel.ItemsBean. */
    Map<String, Object> roomItem(State.Room r, State.User viewer) {
        return obj("anchorInfo", userBrief(state.user(r.anchorId), viewer), "liveInfo", liveInfo(r, viewer));
    }

    List<State.Room> liveRooms() {
        List<State.Room> out = new ArrayList<>();
        for (State.Room r : state.rooms.values()) if (r.liveStatus == 1) out.add(r);
        // most watched first, then the newest live
        out.sort((a, b) -> a.viewers.size() != b.viewers.size() ? b.viewers.size() - a.viewers.size()
                : Long.compare(b.startTime, a.startTime));
        return out;
    }

    private int liveInFollows(State.User u) {
        for (long id : u.follows) {
            State.User f = state.user(id);
            if (f != null && f.roomId != 0 && state.rooms.get(f.roomId).liveStatus == 1) return 1;
        }
        return 0;
    }

    private static int completeRate(State.User u) {
        int n = 0;
        if (!u.userIcon.isEmpty()) n++;
        if (u.sex != 0) n++;
        if (!u.birthday.isEmpty()) n++;
        if (!u.regionFullName.isEmpty()) n++;
        if (u.filled) n++;
        return n * 20;
    }

    static String mask(String phone) {
        if (phone == null || phone.length() < 7) return phone == null ? "" : phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static String constellation(String birthday) {
        if (birthday == null || birthday.length() < 10) return "";
        int m = Integer.parseInt(birthday.substring(5, 7));
        int d = Integer.parseInt(birthday.substring(8, 10));
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return d < starts[m - 1] ? names[(m - 1) % 12] : names[m % 12];
    }
}
