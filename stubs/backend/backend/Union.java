// Part of the backend stand-in: unions (公会): find, apply, accept or refuse, members, logo.
package backend;

import static backend.Routes.fail;
import static backend.Routes.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Union {

    private Union() {
    }

    static void register(Routes r) {
        State st = r.state;

        r.add("/live/recommend/fzone", c -> {
            String key = c.s("keyword").trim();
            List<State.Zone> list = new ArrayList<>();
            for (State.Zone z : st.zones.values()) if (key.isEmpty() || z.zoneName.contains(key) || String.valueOf(z.zoneId).equals(key)) list.add(z);
            return r.page(c, list, z -> obj("zoneId", String.valueOf(z.zoneId), "zoneName", z.zoneName, "logo", z.logo,
                    "applyStatus", applyStatus(st, c.user, z)));
        });

        r.add("/live/fzone/info", c -> {
            State.Zone z = zoneArg(st, c);
            int pending = 0;
            for (State.Apply a : st.applies) if (a.zoneId == z.zoneId && a.status == 1) pending++;
            return obj("zoneId", String.valueOf(z.zoneId), "zoneName", z.zoneName, "zoneIntro", z.intro, "logo", z.logo,
                    "applyNum", pending, "applyStatus", applyStatus(st, c.user, z), "addTime", State.time(z.addTime),
                    "anchorNum", z.members.size(), "onliveNum", onlive(st, z), "level", z.level);
        });

        r.add("/live/anchor/pageByFzone", c -> {
            State.Zone z = zoneArg(st, c);
            return r.page(c, new ArrayList<>(z.members), id -> {
                State.User u = st.user(id);
                State.Room room = st.roomOf(u);
                return obj("userId", String.valueOf(u.userId), "nickName", u.nickName, "userIcon", u.userIcon,
                        "roomId", String.valueOf(room.roomId), "liveImage", room.liveImage, "isLive", room.liveStatus,
                        "startTime", room.startTime == 0 ? "" : State.time(room.startTime));
            });
        });

        r.add("/live/apply/submit", c -> {
            State.User me = c.me();
            State.Zone z = zoneArg(st, c);
            if (me.isAnchor != 1) throw fail("E00003", "认证主播才能申请加入公会");
            int status = applyStatus(st, me, z);
            if (status == 1) throw fail("E00003", "已申请未处理");
            if (status == 2) throw fail("E00003", "已加入");
            if (status == 3) throw fail("E00003", "已加入其他工会不可申请");
            State.Apply a = new State.Apply();
            a.id = st.applies.size() + 1;
            a.zoneId = z.zoneId;
            a.anchorId = me.userId;
            a.status = 1;
            a.time = System.currentTimeMillis();
            st.applies.add(a);
            return obj();
        });

        r.add("/live/apply/list", c -> {
            State.Zone z = presided(st, c);
            List<State.Apply> list = new ArrayList<>();
            for (State.Apply a : st.applies) if (a.zoneId == z.zoneId && a.status == 1) list.add(a);
            return r.page(c, list, a -> {
                State.User u = st.user(a.anchorId);
                return obj("id", String.valueOf(a.id), "anchorId", String.valueOf(u.userId), "nickname", u.nickName,
                        "userIcon", u.userIcon, "applyTime", State.time(a.time));
            });
        });

        // result 2 accepts, 3 refuses
        r.add("/live/apply/accept", c -> {
            State.User me = c.me();
            State.Apply a = null;
            for (State.Apply x : st.applies) if (String.valueOf(x.id).equals(c.s("applyId"))) a = x;
            if (a == null || a.status != 1) throw fail("E00004", "申请不存在");
            State.Zone z = st.zones.get(a.zoneId);
            if (z.presidentId != me.userId) throw fail("E00008", "没有管理权限");
            int result = c.i("result", 0);
            if (result != 2 && result != 3) throw fail("E00003", "处理结果不正确");
            if (result == 2 && zoneOf(st, a.anchorId) != null) result = 3;
            a.status = result;
            if (result == 2) z.members.add(a.anchorId);
            st.systemMessage(a.anchorId, "公会申请", result == 2 ? "你已加入" + z.zoneName : z.zoneName + "拒绝了你的申请", "");
            return obj();
        });

        r.add("/live/fzone/list", c -> {
            State.User me = c.me();
            List<State.Zone> list = new ArrayList<>();
            for (State.Zone z : st.zones.values()) if (z.presidentId == me.userId) list.add(z);
            return r.page(c, list, z -> obj("zoneId", z.zoneId, "zoneName", z.zoneName, "logo", z.logo,
                    "anchorNum", z.members.size(), "onliveNum", onlive(st, z)));
        });

        r.add("/live/fzone/icon", c -> {
            State.Zone z = presided(st, c);
            z.logo = Passport.store(st, c.files.get("fzoneIcon"));
            return obj("items", new ArrayList<>());
        });
    }

    /** 0 not applied, 1 applied, 2 member here, 3 member elsewhere. */
    static int applyStatus(State st, State.User me, State.Zone z) {
        if (me == null) return 0;
        State.Zone mine = zoneOf(st, me.userId);
        if (mine != null) return mine == z ? 2 : 3;
        for (State.Apply a : st.applies) if (a.zoneId == z.zoneId && a.anchorId == me.userId && a.status == 1) return 1;
        return 0;
    }

    static State.Zone zoneOf(State st, long userId) {
        for (State.Zone z : st.zones.values()) if (z.members.contains(userId)) return z;
        return null;
    }

    private static int onlive(State st, State.Zone z) {
        int n = 0;
        for (long id : z.members) {
            State.User u = st.user(id);
            if (u.roomId != 0 && st.rooms.get(u.roomId).liveStatus == 1) n++;
        }
        return n;
    }

    private static State.Zone zoneArg(State st, Routes.Call c) {
        State.Zone z = st.zones.get(c.i("zoneId", -1));
        if (z == null) throw fail("E00004", "公会不存在");
        return z;
    }

    private static State.Zone presided(State st, Routes.Call c) {
        State.User me = c.me();
        State.Zone z = zoneArg(st, c);
        if (z.presidentId != me.userId) throw fail("E00008", "没有管理权限");
        return z;
    }

    static Map<String, Object> myZone(State st, State.User me) {
        State.Zone z = zoneOf(st, me.userId);
        return obj("zoneId", z == null ? 0 : z.zoneId, "hasZone", z == null ? 0 : 1, "tip", z == null ? "未加入公会" : z.zoneName);
    }
}
