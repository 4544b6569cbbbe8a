// Part of the backend stand-in: the passport endpoints (SMS codes, sessions, profiles, follows, config, meet, history).
package backend;

import static backend.Routes.fail;
import static backend.Routes.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Passport {

    private Passport() {
    }

    /** Provinces and their cities (id, name): the region table user/region serves. */
    static final Object[][] REGIONS = {
            {110000, "北京", new Object[][]{{110100, "北京市"}}},
            {310000, "上海", new Object[][]{{310100, "上海市"}}},
            {440000, "广东", new Object[][]{{440100, "广州市"}, {440300, "深圳市"}}},
            {330000, "浙江", new Object[][]{{330100, "杭州市"}, {330200, "宁波市"}}},
    };

    static void register(Routes r) {
        State st = r.state;

        r.add("/passport/user/sendSmsCode", c -> {
            String phone = c.s("phone");
            if (phone.isEmpty() && c.user != null && c.user.phone != null) phone = c.user.phone;
            if (!phone.matches("1\\d{10}")) throw fail("E00003", "请输入正确的手机号");
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.smsCodes.put(phone, code);
            return null;
        });

        r.add("/passport/auth/login", c -> {
            String phone = c.s("phone");
            checkCode(st, phone, c.s("secureCode"));
            State.User u = st.userByPhone(phone);
            if (u == null) u = st.newUser(phone);
            return login(r, u);
        });

        r.add("/passport/auth/logout", c -> {
            st.tokens.remove(c.s("token"));
            return null;
        });

        r.add("/passport/auth/thirdparty", c -> {
            if (c.s("openId").isEmpty() || c.s("accessToken").isEmpty()) throw fail("E00003", "授权失败");
            Long id = st.thirdParty.get(c.s("source") + ":" + c.s("openId"));
            if (id != null) return login(r, st.user(id));
            return obj("isNeedBind", true, "openId", c.s("openId"), "isFillUserInfo", 0);
        });

        r.add("/passport/auth/thirdpartyBind", c -> {
            if (c.s("openId").isEmpty()) throw fail("E00003", "授权失败");
            State.User u;
            if (c.s("bind").equals("1")) {
                checkCode(st, c.s("phone"), c.s("smsCode"));
                u = st.userByPhone(c.s("phone"));
                if (u == null) u = st.newUser(c.s("phone"));
            } else {
                u = st.newUser(null);
            }
            st.thirdParty.put(c.s("source") + ":" + c.s("openId"), u.userId);
            return login(r, u);
        });

        r.add("/passport/user/userInfo", c -> r.userInfo(c.me(), c.me()));

        r.add("/passport/user/getUserInfoByFields", c -> r.userInfo(c.me(), c.me()));

        r.add("/passport/user/checkNickname", c -> {
            checkNickname(st, c.me(), c.s("nickName"));
            return r.userInfo(c.me(), c.me());
        });

        r.add("/passport/user/nickname", c -> {
            State.User me = c.me();
            checkNickname(st, me, c.s("nickName"));
            me.nickName = c.s("nickName").trim();
            me.filled = true;
            return r.userInfo(me, me);
        });

        r.add("/passport/user/profile", c -> {
            State.User me = c.me();
            if (!c.s("birthday").isEmpty()) {
                if (!c.s("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("E00003", "生日格式不正确");
                me.birthday = c.s("birthday");
            }
            if (c.p.containsKey("sex")) me.sex = c.i("sex", me.sex);
            if (c.p.containsKey("showBirthday")) me.showBirthday = c.i("showBirthday", me.showBirthday);
            int city = c.i("cityCode", 0);
            if (city % 100 == 1) city -= 1; // a city's "市辖区" stands for the city
            if (city != 0) {
                Object[] where = city(city);
                if (where == null) throw fail("E00003", "地区不存在");
                me.cityCode = city;
                me.provinceCode = (Integer) where[0];
                me.regionFullName = where[1] + " " + where[2];
            }
            me.filled = true;
            return r.userInfo(me, me);
        });

        r.add("/passport/user/region", c -> {
            List<Object> out = new ArrayList<>();
            for (Object[] p : REGIONS) {
                List<Object> cities = new ArrayList<>();
                for (Object[] city : (Object[][]) p[2]) {
                    // the app's area picker has three levels: each city gets its "市辖区" (code X01)
                    cities.add(obj("id", city[0], "shortName", city[1], "name", city[1], "subDistricts",
                            java.util.Collections.singletonList(obj("id", (Integer) city[0] + 1, "shortName", "市辖区", "name", "市辖区"))));
                }
                out.add(obj("id", p[0], "shortName", p[1], "name", p[1], "subDistricts", cities));
            }
            return out;
        });

        r.add("/passport/user/userIcon", c -> {
            State.User me = c.me();
            String url = store(st, c.files.get("userIcon"));
            me.userIcon = url;
            return url;
        });

        r.add("/passport/user/updateUserPhotoWall", c -> {
            State.User me = c.me();
            for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
                if (f.getKey().startsWith("photos")) me.photos.add(store(st, f.getValue()));
            }
            return null;
        });

        r.add("/passport/user/bindMobile", c -> {
            State.User me = c.me();
            checkCode(st, c.s("phone"), c.s("smsCode"));
            State.User other = st.userByPhone(c.s("phone"));
            if (other != null && other != me) throw fail("E00003", "该手机号已绑定其他账号");
            me.phone = c.s("phone");
            return obj("userId", me.userId, "token", c.s("token"), "isFillUserInfo", 0);
        });

        r.add("/passport/user/sweet", c -> null); // the call has already marked a signed-in user online; a guest's is taken too

        r.add("/passport/user/protection/open", c -> {
            c.me();
            return null;
        });
        r.add("/passport/user/protection/close", c -> {
            c.me();
            return null;
        });

        r.add("/passport/user/getUserCardInfo", c -> {
            State.User u = r.userArg(c, "searchUserId");
            if (c.user != null && c.user != u) u.reads++;
            State.Room room = st.rooms.get(c.i("roomId", -1));
            long sent = 0, got = 0;
            for (State.GiftRecord g : st.gifts) {
                if (g.fromUserId == u.userId) sent += g.total;
                if (g.toUserId == u.userId) got += g.total;
            }
            long minutes = 0;
            int rounds = 0;
            State.Room own = u.roomId == 0 ? null : st.rooms.get(u.roomId);
            if (own != null && own.liveId != 0) {
                rounds = own.liveCount;
                minutes = ((own.liveStatus == 1 ? System.currentTimeMillis() : own.endTime) - own.startTime) / 60000;
            }
            boolean host = c.user != null && room != null && (room.anchorId == c.user.userId || room.admins.contains(c.user.userId));
            boolean other = c.user != null && c.user.userId != u.userId;
            int can = host && other && room.anchorId != u.userId ? 1 : 0;
            Map<String, Object> info = r.userInfo(u, c.user);
            info.put("userId", String.valueOf(u.userId));
            info.put("age", age(u));
            Object[] where = city(u.cityCode);
            info.put("provinceName", where == null ? "" : where[1]);
            info.put("cityName", where == null ? "" : where[2]);
            return obj("userInfo", info,
                    "followInfo", obj("isFollow", r.isFollow(c.user, u.userId), "followMeNum", String.valueOf(st.followers(u.userId)),
                            "myFollowNum", String.valueOf(u.follows.size())),
                    "guoLiInfo", obj("obtainNum", String.valueOf(got), "sendNum", String.valueOf(sent)),
                    "liveInfo", obj("minutes", String.valueOf(minutes), "round", String.valueOf(rounds)),
                    // isShow: 2 the anchor (every action), 1 an admin (mute only); the other flags: 1 offers the action, 0 its undo
                    "userRole", obj("isShow", can == 0 ? 0 : room.anchorId == c.user.userId ? 2 : 1,
                            "isAddRoomAdmin", room != null && room.admins.contains(u.userId) ? 0 : 1,
                            "isCanAddBlack", can == 1 && room.blocked.contains(u.userId) ? 0 : can,
                            "isCanForbiddenSay", can == 1 && room.muted.contains(u.userId) ? 0 : can, "isCanKickOutRoom", can,
                            "role", room == null ? 0 : room.anchorId == u.userId ? 1 : room.admins.contains(u.userId) ? 2 : 0));
        });

        r.add("/passport/user/getAccountCountInfo", c -> {
            State.User u = c.p.containsKey("userId") ? r.userArg(c, "userId") : c.me();
            return obj("followMes", st.followers(u.userId), "followWiths", u.follows.size(), "reads", u.reads);
        });

        r.add("/passport/config/info", c -> obj("pkProp", obj("requestTimeout", 15, "randomRequestTimeout", 30,
                "randomRepairTimeout", 10)));

        r.add("/passport/version/check", c -> st.release);

        // ------------------------------------------------------------ follows

        r.add("/passport/follow/add", c -> {
            State.User me = c.me();
            State.User anchor = r.userArg(c, "anchorUserId");
            if (anchor == me) throw fail("E00003", "不能关注自己");
            if (!me.follows.add(anchor.userId)) return null;
            st.followTimes.put(me.userId + ":" + anchor.userId, System.currentTimeMillis());
            State.Room room = anchor.roomId == 0 ? null : st.rooms.get(anchor.roomId);
            if (room != null && room.liveStatus == 1) {
                room.addFollow++;
                if (room.viewers.contains(me.userId)) {
                    r.push(room.roomId, 2020, Live.pushUser(r, me, room, obj("sayContent", "关注了主播", "type", 1, "totalFansNum", st.followers(anchor.userId))));
                }
            }
            return null;
        });

        r.add("/passport/follow/cancel", c -> {
            State.User anchor = r.userArg(c, "anchorUserId");
            c.me().follows.remove(anchor.userId);
            st.followTimes.remove(c.me().userId + ":" + anchor.userId);
            return null;
        });

        r.add("/passport/follow/with", c -> {
            State.User u = c.p.containsKey("userId") && c.l("userId", 0) != 0 ? r.userArg(c, "userId") : c.me();
            List<State.User> list = new ArrayList<>();
            for (long id : u.follows) list.add(0, st.user(id));
            return r.page(c, list, x -> followRow(r, x, c.user));
        });

        r.add("/passport/follow/me", c -> {
            State.User u = c.p.containsKey("userId") && c.l("userId", 0) != 0 ? r.userArg(c, "userId") : c.me();
            List<State.User> list = new ArrayList<>();
            for (State.User x : st.users.values()) if (x.follows.contains(u.userId)) list.add(0, x);
            return r.page(c, list, x -> followRow(r, x, c.user));
        });

        // ------------------------------------------------------------ meet, match, history

        r.add("/passport/meet/nearby", c -> meet(r, c, true));
        r.add("/passport/meet/fresh", c -> meet(r, c, false));

        r.add("/passport/match/times", c -> {
            int used = c.me().matchesToday();
            return obj("audio", obj("usedTimes", used, "totalTimes", Link.MATCHES_PER_DAY, "matchType", "audio", "matchName", "语音匹配"),
                    "destiny", obj("usedTimes", used, "totalTimes", Link.MATCHES_PER_DAY, "matchType", "destiny", "matchName", "缘分匹配"));
        });

        r.add("/passport/attribute/getCommonTopic", c -> {
            State.User me = c.me();
            State.User other = r.userArg(c, "otherUserId");
            List<Object> out = new ArrayList<>();
            if (me.cityCode != 0 && me.cityCode == other.cityCode) out.add(obj("content", "同在" + other.regionFullName));
            if (!me.birthday.isEmpty() && Routes.constellation(me.birthday).equals(Routes.constellation(other.birthday))) {
                out.add(obj("content", "都是" + Routes.constellation(me.birthday)));
            }
            return out;
        });

        r.add("/passport/history/getViewList", c -> {
            State.User me = c.me();
            List<Map.Entry<Integer, Long>> list = new ArrayList<>(me.viewed.entrySet());
            java.util.Collections.reverse(list);
            return r.page(c, list, e -> {
                State.Room room = st.rooms.get(e.getKey());
                State.User a = st.user(room.anchorId);
                return obj("userId", String.valueOf(a.userId), "liveId", String.valueOf(room.liveId), "nickName", a.nickName,
                        "userIcon", a.userIcon, "liveTip", room.liveStatus == 1 ? "直播中" : "休息中",
                        "liveStatus", room.liveStatus, "roomId", String.valueOf(room.roomId),
                        "viewHistoryTime", State.time(e.getValue()), "liveImage", room.liveImage);
            });
        });

        r.add("/passport/history/clear", c -> {
            c.me().viewed.clear();
            return null;
        });
    }

    static Map<String, Object> login(Routes r, State.User u) {
        String token = r.state.newToken(u);
        u.lastOnline = System.currentTimeMillis();
        return obj("token", token, "userId", u.userId, "isFillUserInfo", u.filled ? 0 : 1, "isNeedBind", false, "openId", "", "nickName", u.nickName, "userIcon", u.userIcon, "sex", u.sex);
    }

    /** A code is good once, for the phone it was sent to. */
    static void checkCode(State st, String phone, String code) {
        String sent = st.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw fail("E00003", "验证码错误");
        st.smsCodes.remove(phone);
    }

    private static void checkNickname(State st, State.User me, String name) {
        name = name.trim();
        if (name.isEmpty() || name.length() > 12) throw fail("E00003", "昵称需为1-12个字");
        for (State.User u : st.users.values()) {
            if (u != me && name.equals(u.nickName)) throw fail("E00003", "昵称已被使用");
        }
    }

    static String store(State st, byte[] file) {
        if (file == null || file.length == 0) throw fail("E00003", "请选择图片");
        String id = Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
        st.files.put(id, file);
        return st.fileUrl(id);
    }

    /** {provinceId, provinceName, cityName} for a city code, or null. */
    static Object[] city(int code) {
        for (Object[] p : REGIONS) {
            for (Object[] city : (Object[][]) p[2]) if ((Integer) city[0] == code) return new Object[]{p[0], p[1], city[1]};
        }
        return null;
    }

    private static Map<String, Object> followRow(Routes r, State.User x, State.User viewer) {
        Map<String, Object> row = r.userBrief(x, viewer);
        boolean friend = viewer != null && viewer.follows.contains(x.userId) && x.follows.contains(viewer.userId);
        row.put("isFriend", friend ? 1 : 0);
        row.put("followSize", r.state.followers(x.userId));
        return row;
    }

    /** Nearby: users with a location, nearest first when mine is known; fresh: newest accounts first. */
    private static Object meet(Routes r, Routes.Call c, boolean nearby) {
        State.User me = c.me();
        List<State.User> list = new ArrayList<>();
        for (State.User u : r.state.users.values()) {
            if (u == me) continue;
            if (nearby && u.latitude.isEmpty()) continue;
            list.add(u);
        }
        boolean located = nearby && !me.latitude.isEmpty();
        if (located) list.sort((a, b) -> Double.compare(dist(me, a), dist(me, b)));
        else java.util.Collections.reverse(list);
        long now = System.currentTimeMillis();
        return r.page(c, list, u -> {
            State.Room room = u.roomId == 0 ? null : r.state.rooms.get(u.roomId);
            List<String> tags = new ArrayList<>();
            if (!u.regionFullName.isEmpty()) tags.add(u.regionFullName);
            return obj("userId", u.userId, "nickName", u.nickName, "userIcon", u.userIcon, "age", age(u),
                    "constellation", Routes.constellation(u.birthday), "sex", u.sex,
                    "dist", located ? String.format("%.1fkm", dist(me, u)) : "",
                    "isLive", room != null && room.liveStatus == 1 ? 1 : 0,
                    "isOnline", now - u.lastOnline < 5 * 60000 ? 1 : 0,
                    "lastActive", u.lastOnline == 0 ? "" : (now - u.lastOnline) / 60000 + "分钟前",
                    "location", u.regionFullName, "userTags", tags, "verified", u.verified);
        });
    }

    static int age(State.User u) {
        if (u.birthday.isEmpty()) return 0;
        return java.time.Period.between(java.time.LocalDate.parse(u.birthday), java.time.LocalDate.now()).getYears();
    }

    static double dist(State.User a, State.User b) {
        if (a.latitude.isEmpty() || b.latitude.isEmpty()) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(Double.parseDouble(a.latitude)), lat2 = Math.toRadians(Double.parseDouble(b.latitude));
        double dLon = Math.toRadians(Double.parseDouble(b.longitude) - Double.parseDouble(a.longitude));
        double h = Math.sin((lat2 - lat1) / 2) * Math.sin((lat2 - lat1) / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
