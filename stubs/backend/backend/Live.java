// Part of the backend stand-in: the live endpoints (room lists, rooms, anchors, streams, chat, likes, search).
package backend;

import static backend.Routes.fail;
import static backend.Routes.obj;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Live {

    private Live() {
    }

    static void register(Routes r) {
        State st = r.state;

        // ------------------------------------------------------------ lists

        r.add("/live/recommend/listIndex", c -> r.page(c, byRoom(r), x -> r.roomItem(x, c.user)));

        r.add("/live/recommend/followIndex", c -> {
            State.User me = c.me();
            List<State.Room> list = new ArrayList<>();
            for (State.Room x : r.liveRooms()) if (me.follows.contains(x.anchorId)) list.add(x);
            return r.page(c, list, x -> r.roomItem(x, me));
        });

        r.add("/live/recommend/listInterest", c -> {
            List<State.Room> list = new ArrayList<>();
            for (State.Room x : r.liveRooms()) {
                if (c.user == null || (x.anchorId != c.user.userId && !c.user.follows.contains(x.anchorId))) list.add(x);
            }
            return r.page(c, list, x -> r.roomItem(x, c.user));
        });

        r.add("/live/recommend/listNearby", c -> {
            List<State.Room> list = new ArrayList<>();
            for (State.Room x : r.liveRooms()) if (!st.user(x.anchorId).latitude.isEmpty()) list.add(x);
            if (c.user != null && !c.user.latitude.isEmpty()) {
                list.sort((a, b) -> Double.compare(Passport.dist(c.user, st.user(a.anchorId)), Passport.dist(c.user, st.user(b.anchorId))));
            }
            return r.page(c, list, x -> {
                Map<String, Object> item = r.roomItem(x, c.user);
                if (c.user != null && !c.user.latitude.isEmpty()) {
                    ((Map<String, Object>) item.get("liveInfo")).put("distance", String.format("%.1fkm", Passport.dist(c.user, st.user(x.anchorId))));
                }
                return item;
            });
        });

        r.add("/live/recommend/listMore", c -> {
            List<State.Room> list = r.liveRooms();
            list.sort((a, b) -> Long.compare(b.startTime, a.startTime));
            return r.page(c, list, x -> r.roomItem(x, c.user));
        });

        r.add("/live/recommend/listLike", c -> {
            List<State.Room> list = new ArrayList<>();
            for (State.Room x : r.liveRooms()) if (x.roomId != c.i("roomId", -1)) list.add(x);
            return r.page(c, list, x -> r.roomItem(x, c.user));
        });

        // the live rooms after the cursor's (anchorId: the player's last room) in 推荐's order, then round to those before it
        r.add("/live/recommend/listRoomChange", c -> {
            List<State.Room> list = byRoom(r);
            long anchor = c.l("anchorId", -1);
            int at = -1;
            for (int i = 0; i < list.size(); i++) if (list.get(i).anchorId == anchor) at = i;
            Collections.rotate(list, -(at + 1));
            if (at >= 0) list.remove(list.size() - 1);
            return r.page(c, list, x -> r.roomItem(x, c.user));
        });

        // ------------------------------------------------------------ rooms

        r.add("/live/room/init", c -> {
            State.Room room = r.roomArg(c);
            State.User me = c.user;
            if (me != null && me.userId != room.anchorId && !room.blocked.contains(me.userId)) enter(r, me, room);
            State.User anchor = st.user(room.anchorId);
            List<Object> online = new ArrayList<>();
            for (long id : viewers(r, room)) if (online.size() < 3) online.add(r.userBrief(st.user(id), me));
            Map<String, Object> anchorInfo = r.userBrief(anchor, me);
            anchorInfo.put("followMeNum", st.followers(anchor.userId));
            return obj("anchorInfo", anchorInfo,
                    "followInfo", obj("isFollow", r.isFollow(me, anchor.userId), "followMeNum", st.followers(anchor.userId)),
                    "likeInfo", obj("likeNum", room.likeNum),
                    "liveInfo", r.liveInfo(room, me),
                    "mcuInfo", mcuInfo(r, room, me),
                    "roomInfo", obj("notice", Collections.singletonList("欢迎来到" + anchor.nickName + "的直播间，请文明聊天")),
                    "shareInfo", share(r, room),
                    "streamInfo", stream(room),
                    "userOnlineInfo", obj("items", online, "onlineNum", viewers(r, room).size()),
                    "fromPusher", false);
        });

        r.add("/live/room/basicInfo", c -> {
            State.User anchor = r.userArg(c, "anchorId");
            State.Room room = st.roomOf(anchor);
            Map<String, Object> mcu = mcuInfo(r, room, c.user);
            State.Pk pk = Link.pkOf(st, anchor.userId);
            return obj("isMcu", mcu.containsKey("otherUser"), "isPking", pk != null, "mcuOtherUser", mcu.get("otherUser"),
                    "otherUser", pk == null ? null : r.userInfo(st.user(pk.a == anchor.userId ? pk.b : pk.a), c.user),
                    "hourRankInfo", Social.hourRank(st, anchor.userId));
        });

        r.add("/live/room/getRoomLiveInfo", c -> {
            for (State.Room x : st.rooms.values()) {
                if (x.liveId == c.l("liveId", -1)) return liveModel(x);
            }
            throw fail("E00004", "直播不存在");
        });

        r.add("/live/room/getLiveSummary", c -> {
            State.Room room = r.roomArg(c);
            long end = room.liveStatus == 1 ? System.currentTimeMillis() : room.endTime;
            return obj("liveInfo", obj("startDate", State.time(room.startTime), "endDate", State.time(end),
                            "liveMinute", Math.max(0, end - room.startTime) / 60000),
                    "summary", obj("desc", room.liveStatus == 1 ? "直播中" : "直播已结束", "guoLi", String.valueOf(room.liveGuoli),
                            "userOnlineNum", String.valueOf(room.seenUsers.size()), "addFollowNum", String.valueOf(room.addFollow),
                            "payUserNum", String.valueOf(room.payUsers.size()), "sayUserNum", String.valueOf(room.sayUsers.size()),
                            "giveLikeNum", String.valueOf(room.liveLikes)));
        });

        // ------------------------------------------------------------ anchors

        r.add("/live/anchor/isAnchor", c -> obj("isAnchor", c.me().isAnchor));

        r.add("/live/anchor/isLive", c -> {
            State.User me = c.me();
            State.Room room = me.roomId == 0 ? null : st.rooms.get(me.roomId);
            boolean live = room != null && room.liveStatus == 1;
            return obj("isLive", live ? 1 : 0, "roomId", room == null ? "" : String.valueOf(room.roomId),
                    "liveId", live ? String.valueOf(room.liveId) : "");
        });

        r.add("/live/anchor/checkCanLive", c -> {
            State.User me = c.me();
            State.Room room = me.roomId == 0 ? null : st.rooms.get(me.roomId);
            boolean live = room != null && room.liveStatus == 1;
            String now = java.time.LocalDateTime.now().toString().replace('T', ' ');
            String banned = null; // the end of a violation the platform has not lifted yet
            for (Map<String, Object> v : st.violations) {
                if (v.get("userId").equals(me.userId) && now.compareTo((String) v.get("liftedTime")) < 0) banned = (String) v.get("liftedTime");
            }
            String msg = me.isAnchor != 1 ? (me.anchorReviewStatus == 1 ? "正在审核中" : "请先完成实名认证")
                    : live ? "你正在其他设备直播" : banned != null ? "违规处罚中，" + banned + "后可开播" : "";
            return obj("isAnchor", me.isAnchor, "anchorReviewStatus", me.anchorReviewStatus, "canLive", me.isAnchor == 1 && banned == null ? 1 : 0,
                    "isLive", live ? 1 : 0, "roomId", room == null ? "" : String.valueOf(room.roomId), "msg", msg);
        });

        r.add("/live/anchor/getAnchorInfo", c -> {
            State.User anchor = r.userArg(c, "anchorId");
            State.Room room = st.roomOf(anchor);
            return obj("anchorInfo", r.userBrief(anchor, c.user),
                    "followInfo", obj("isFollow", r.isFollow(c.user, anchor.userId), "followMeNum", st.followers(anchor.userId)),
                    "likeInfo", obj("likeNum", room.likeNum), "liveInfo", r.liveInfo(room, c.user));
        });

        r.add("/live/anchor/homeIndex", c -> {
            State.User me = c.me();
            if (me.isAnchor != 1) throw fail("E00003", "你还不是主播");
            State.Room room = st.roomOf(me);
            long day = 86400000L, now = System.currentTimeMillis();
            List<Object> tabs = new ArrayList<>();
            String[][] names = {{"今日", "今天0点至今"}, {"本周", "近7天"}, {"本月", "近30天"}};
            long[] spans = {day, 7 * day, 30 * day};
            for (int i = 0; i < 3; i++) {
                long from = i == 0 ? java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() : now - spans[i];
                long guoli = 0;
                int gifts = 0;
                for (State.GiftRecord g : st.gifts) {
                    if (g.toUserId == me.userId && g.time >= from) {
                        guoli += g.total;
                        gifts += g.num;
                    }
                }
                int newFans = 0;
                for (Map.Entry<String, Long> f : st.followTimes.entrySet()) {
                    if (f.getKey().endsWith(":" + me.userId) && f.getValue() >= from) newFans++;
                }
                tabs.add(obj("tabName", names[i][0], "tabDesc", names[i][1], "tabSummary", obj("totalReceivedGuoLi", (int) me.guozhi,
                        "totalFollowMeNum", st.followers(me.userId), "newFollowMeNum", newFans,
                        "userAvgOnlineNum", room.seenUsers.size(), "receivedGift", gifts, "receivedGuoLi", (int) guoli)));
            }
            return obj("anchorInfo", obj("userId", me.userId, "nickName", me.nickName, "userIcon", me.userIcon, "sex", me.sex,
                            "totalReceivedGuoLi", String.valueOf(me.guozhi), "totalFollowMeNum", String.valueOf(st.followers(me.userId)),
                            "roomId", String.valueOf(room.roomId), "isPresident", st.presides(me.userId) ? 1 : 0),
                    "myZone", Union.myZone(st, me),
                    "breakRuleRecord", obj("num", String.valueOf(st.violations.stream().filter(v -> v.get("userId").equals(me.userId)).count())),
                    "backupImage", obj("imageUrl3x5", room.backupImage),
                    "tabList", tabs);
        });

        r.add("/live/anchor/uploadBackupImage", c -> {
            State.User me = c.me();
            st.roomOf(me).backupImage = Passport.store(st, c.files.get("img3x5"));
            return null;
        });

        r.add("/live/anchor/addReviewInfoBySelfHelp", c -> {
            State.User me = c.me();
            String id = new String(Base64.getMimeDecoder().decode(c.s("idCard")), java.nio.charset.StandardCharsets.UTF_8);
            if (!id.matches("\\d{17}[\\dXx]")) throw fail("E00003", "身份证号格式不正确");
            if (c.s("realName").isEmpty()) throw fail("E00003", "请输入真实姓名");
            for (String f : new String[]{"cardBackImg", "cardFaceImg", "cardHandImg"}) Passport.store(st, c.files.get(f));
            me.realName = c.s("realName");
            me.anchorReviewStatus = 1;
            return null;
        });

        r.add("/live/anchor/realNameVerify", c -> {
            State.User me = c.me();
            if (me.anchorReviewStatus != 1 && !me.verified) throw fail("E00003", "请先提交实名资料");
            String certifyId = Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
            st.certifyUsers.put(certifyId, me.userId);
            return obj("certifyId", certifyId, "bizcode", "FACE", "url", st.baseUrl + "/verify/" + certifyId);
        });

        r.add("/live/anchor/refreshVerify", c -> {
            State.User me = c.me();
            Long who = st.certifyUsers.remove(c.s("certifyId"));
            if (who == null || who != me.userId) throw fail("E00003", "认证信息不存在");
            me.verified = true;
            me.anchorReviewStatus = 1; // under review until the platform approves (approve)
            return null;
        });

        // ------------------------------------------------------------ streams

        r.add("/live/stream/init", c -> {
            State.User me = c.me();
            if (me.isAnchor != 1) throw fail("E00003", "你还不是主播");
            State.Room room = st.roomOf(me);
            if (room.liveStatus == 1) throw fail("E00007", "你正在直播中");
            room.liveId = st.nextLiveId++;
            room.prepared = true;
            List<Object> types = new ArrayList<>();
            for (int i = 0; i < State.LIVE_TYPES.length; i++) types.add(obj("liveTypeId", i + 1, "liveTypeName", State.LIVE_TYPES[i]));
            Map<String, Object> shareInfo = share(r, room);
            return obj("liveId", String.valueOf(room.liveId), "roomId", String.valueOf(room.roomId), "userId", String.valueOf(me.userId),
                    "userIcon", me.userIcon, "nickName", me.nickName, "pushStreamUrl", stream(room).get("rtmp"),
                    "lastLiveTitle", room.liveTitle, "lastLiveTypeId", room.liveTypeId,
                    "lastLiveTypeName", State.LIVE_TYPES[room.liveTypeId - 1], "isShowLocation", room.showLocation,
                    "hasBackupImage", room.backupImage.isEmpty() ? 0 : 1, "mic", 1, "mirror", room.mirror,
                    "giftEffects", room.giftEffects, "offlineProtect", room.offlineProtect, "tipText", "请遵守直播规范",
                    "shareOther", room.shareOther, "shareInner", "", "liveTypeConfigList", types,
                    "sharePlatformList", new ArrayList<>(), "shareInfo", shareInfo, "title", shareInfo.get("title"),
                    "content", shareInfo.get("content"), "url", shareInfo.get("url"), "liveImage", room.liveImage,
                    "mcuSettings", obj("openAudio", 1, "openForAnyone", 1, "openForFans", 0, "openForFriend", 0, "openVideo", 1));
        });

        r.add("/live/stream/setLiveConfig", c -> {
            State.Room room = st.roomOf(c.me());
            if (c.l("liveId", -1) != room.liveId) throw fail("E00004", "直播不存在");
            if (c.p.containsKey("liveTitle")) room.liveTitle = c.s("liveTitle");
            if (c.p.containsKey("liveTypeId")) room.liveTypeId = Math.max(1, Math.min(State.LIVE_TYPES.length, c.i("liveTypeId", 1)));
            if (c.p.containsKey("showLocation")) room.showLocation = c.i("showLocation", 1);
            if (c.p.containsKey("shareOther")) room.shareOther = c.s("shareOther");
            if (c.p.containsKey("mirror")) room.mirror = c.i("mirror", 0);
            if (c.p.containsKey("giftEffects")) room.giftEffects = c.i("giftEffects", 1);
            if (c.p.containsKey("offlineProtect")) room.offlineProtect = c.i("offlineProtect", 0);
            if (c.files.containsKey("image")) {
                String url = Passport.store(st, c.files.get("image"));
                if (c.s("imageType").equals("1")) room.backupImage = url; // the app sends 0 for the cover, 1 for the backup
                else room.liveImage = url;
            }
            if (!c.user.regionFullName.isEmpty()) room.location = c.user.regionFullName;
            return null;
        });

        r.add("/live/stream/start", c -> {
            State.Room room = st.roomOf(c.me());
            if (room.roomId != c.i("roomId", -1) || room.liveId != c.l("liveId", -1) || !room.prepared) {
                throw fail("E00004", "请先初始化直播");
            }
            room.prepared = false;
            room.liveStatus = 1;
            room.startTime = System.currentTimeMillis();
            room.liveCount++;
            room.liveGuoli = 0;
            room.liveLikes = 0;
            room.addFollow = 0;
            room.payUsers.clear();
            room.sayUsers.clear();
            room.seenUsers.clear();
            room.chat.clear();
            if (room.location.isEmpty()) room.location = c.user.regionFullName;
            return obj("liveId", String.valueOf(room.liveId), "roomId", String.valueOf(room.roomId));
        });

        r.add("/live/stream/stop", c -> {
            State.Room room = st.roomOf(c.me());
            if (room.roomId != c.i("roomId", -1)) throw fail("E00004", "房间不存在");
            stop(r, room, true);
            return obj("liveId", String.valueOf(room.liveId), "roomId", String.valueOf(room.roomId));
        });

        r.add("/live/stream/forceStop", c -> {
            State.User me = c.me();
            Passport.checkCode(st, me.phone == null ? "" : me.phone, c.s("secureCode"));
            State.Room room = st.roomOf(me);
            stop(r, room, true);
            return obj("roomId", String.valueOf(room.roomId));
        });

        r.add("/live/stream/get", c -> stream(r.roomArg(c)));

        // ------------------------------------------------------------ chat, likes, shares

        r.add("/live/chat/say", c -> {
            State.User me = c.me();
            State.Room room = r.roomArg(c);
            String content = c.s("content").trim();
            if (content.isEmpty()) throw fail("E00003", "请输入内容");
            if (room.muted.contains(me.userId)) throw fail("E00006", "你已被禁言");
            if (room.blocked.contains(me.userId)) throw fail("E00003", "你已被主播拉黑");
            Map<String, Object> msg = pushUser(r, me, room, obj("sayContent", content));
            State.User at = st.user(c.l("atUserId", -1));
            if (at != null) {
                msg.put("atUserId", String.valueOf(at.userId));
                msg.put("atNickName", at.nickName);
                msg.put("effectCount", 1);
            }
            msg.put("time", State.time(System.currentTimeMillis()));
            room.chat.add(msg);
            room.sayUsers.add(me.userId);
            r.push(room.roomId, at == null ? 2002 : 2022, msg); // a viewer's line (2001 is an official notice)
            return null;
        });

        r.add("/live/chat/getLastSay", c -> {
            State.Room room = r.roomArg(c);
            List<Map<String, Object>> lines = new ArrayList<>(room.chat);
            Collections.reverse(lines);
            return r.page(c, lines, m -> m);
        });

        r.add("/live/chat/getToken", c -> obj("chatToken", c.s("token")));

        r.add("/live/chat/getChatOnline", c -> {
            State.Room room = r.roomArg(c);
            List<Long> ids = new ArrayList<>(viewers(r, room));
            Map<Long, Long> score = new java.util.HashMap<>();
            for (State.GiftRecord g : st.gifts) {
                if (g.roomId == room.roomId && g.liveId == room.liveId) score.merge(g.fromUserId, g.total, Long::sum);
            }
            ids.sort((a, b) -> Long.compare(score.getOrDefault(b, 0L), score.getOrDefault(a, 0L)));
            return r.page(c, ids, id -> obj("userInfo", r.userBrief(st.user(id), c.user),
                    "rankInfo", obj("rank", ids.indexOf(id) + 1, "score", String.valueOf(score.getOrDefault(id, 0L)))));
        });

        r.add("/live/chat/kickOut", c -> {
            State.Room room = hostRoom(r, c);
            State.User u = r.userArg(c, "kickOutUserId");
            if (u.userId == room.anchorId) throw fail("E00003", "不能踢出主播");
            room.viewers.remove(u.userId);
            r.pushUser(u.userId, 2005, pushUser(r, u, room, obj("sayContent", "你已被踢出房间")));
            return null;
        });

        r.add("/live/chat/handleRoomAdmin", c -> listEdit(r, c, "adminUserId", hostRoom(r, c).admins));
        r.add("/live/chat/handleForbidSayUser", c -> listEdit(r, c, "sayUserId", hostRoom(r, c).muted));
        r.add("/live/chat/handleBlackUser", c -> {
            State.Room room = hostRoom(r, c);
            listEdit(r, c, "sayUserId", room.blocked);
            if (!c.s("type").equals("1")) room.viewers.remove(c.l("sayUserId", -1));
            return null;
        });
        r.add("/live/chat/getRoomAdmin", c -> managerList(r, c, hostRoom(r, c).admins));
        r.add("/live/chat/getForbidSayUserByPage", c -> managerList(r, c, hostRoom(r, c).muted));
        r.add("/live/chat/getBlackUserByPage", c -> managerList(r, c, hostRoom(r, c).blocked));
        r.add("/live/chat/chatManager", c -> {
            State.Room room = hostRoom(r, c);
            return java.util.Arrays.asList(
                    obj("tabType", 1, "tabName", "房管", "currentNum", room.admins.size(), "maxNum", 5, "icon", ""),
                    obj("tabType", 2, "tabName", "禁言", "currentNum", room.muted.size(), "maxNum", 100, "icon", ""),
                    obj("tabType", 3, "tabName", "黑名单", "currentNum", room.blocked.size(), "maxNum", 100, "icon", ""));
        });

        r.add("/live/like/giveLike", c -> {
            State.User me = c.me();
            State.Room room = r.roomArg(c);
            if (room.liveStatus != 1) throw fail("E00004", "直播已结束");
            room.likeNum++;
            room.liveLikes++;
            r.push(room.roomId, 2008, pushUser(r, me, room, obj("likeTotal", String.valueOf(room.likeNum))));
            return obj("likeNum", room.likeNum);
        });

        r.add("/live/like/shareCallback", c -> {
            State.User me = c.me();
            State.Room room = r.roomArg(c);
            r.push(room.roomId, 2019, pushUser(r, me, room, obj("sharePlatform", c.i("sharePlatform", 0), "type", 2)));
            return obj();
        });

        // ------------------------------------------------------------ search

        r.add("/live/search/searchLive", c -> {
            String key = c.s("keyWord").trim();
            List<State.Room> list = new ArrayList<>();
            for (State.Room x : st.rooms.values()) {
                State.User a = st.user(x.anchorId);
                if (x.liveCount > 0 && !key.isEmpty() && (x.liveTitle.contains(key) || a.nickName.contains(key)
                        || String.valueOf(a.userId).equals(key))) list.add(x);
            }
            list.sort((a, b) -> b.liveStatus - a.liveStatus);
            return r.page(c, list, x -> {
                Map<String, Object> item = r.liveInfo(x, c.user);
                State.User a = st.user(x.anchorId);
                item.put("userId", String.valueOf(a.userId));
                item.put("nickName", a.nickName);
                item.put("userIcon", a.userIcon);
                return item;
            });
        });

        r.add("/live/search/searchUser", c -> {
            String key = c.s("keyWord").trim();
            List<State.User> list = new ArrayList<>();
            for (State.User u : st.users.values()) {
                if (!key.isEmpty() && (u.nickName.contains(key) || String.valueOf(u.userId).equals(key))) list.add(u);
            }
            return r.page(c, list, u -> r.userBrief(u, c.user));
        });

        r.add("/live/search/searchReflectedKeyword", c -> {
            String key = c.s("keyWord").trim();
            List<String> words = new ArrayList<>();
            for (State.User u : st.users.values()) if (!key.isEmpty() && u.nickName.contains(key) && words.size() < 10) words.add(u.nickName);
            for (State.Room x : st.rooms.values()) {
                if (!key.isEmpty() && x.liveTitle.contains(key) && !words.contains(x.liveTitle) && words.size() < 10) words.add(x.liveTitle);
            }
            return obj("items", words);
        });

        // the live rooms, hottest (most watched) first
        r.add("/live/search/searchHotRank", c -> r.page(c, r.liveRooms(), x -> r.roomItem(x, c.user)));
    }

    /** The live rooms by room, an order viewers coming and going leave as it is: 推荐 lists it and the player's swipes walk on in it. */
    static List<State.Room> byRoom(Routes r) {
        List<State.Room> list = r.liveRooms();
        list.sort((a, b) -> a.roomId - b.roomId);
        return list;
    }

    /** A viewer enters: one room at a time, counted for the summary, kept in the watch history. */
    static void enter(Routes r, State.User me, State.Room room) {
        if (me.inRoom != 0 && me.inRoom != room.roomId) {
            State.Room old = r.state.rooms.get(me.inRoom);
            if (old != null) old.viewers.remove(me.userId);
        }
        me.inRoom = room.roomId;
        me.viewed.remove(room.roomId);
        me.viewed.put(room.roomId, System.currentTimeMillis());
        if (room.liveStatus == 1 && room.viewers.add(me.userId)) {
            room.seenUsers.add(me.userId);
            r.push(room.roomId, 2017, pushUser(r, me, room, obj("sayContent", me.nickName + " 进入直播间", "type", 0)));
        }
    }

    /** Ends the live; with push, the room hears 2004 (a forced close has told it with 2006 already). */
    static void stop(Routes r, State.Room room, boolean push) {
        if (room.liveStatus != 1 && !room.prepared) return;
        boolean wasLive = room.liveStatus == 1;
        room.liveStatus = 0;
        room.prepared = false;
        room.endTime = System.currentTimeMillis();
        if (wasLive && push) {
            r.push(room.roomId, 2004, obj("roomId", room.roomId, "liveId", String.valueOf(room.liveId), "stopReason", "直播已结束"));
        }
        room.viewers.clear();
        Link.endLinks(r, room);
    }

    /** See BackendServer.warn: 2006 to the anchor; a forced close also ends the live for the room (stopType 3). */
    /** The platform approves a verified user's review: the user becomes an anchor with a room. */
    static void approve(State st, State.User u) {
        u.isAnchor = 1;
        u.anchorReviewStatus = 0;
        st.roomOf(u);
        st.systemMessage(u.userId, "实名认证通过", "你已通过实名认证，可以开播了", "");
    }

    static void warn(Routes r, long anchorId, String title, String subtitle, int countdown, boolean forceClose) {
        State.Room room = r.state.roomOf(r.state.user(anchorId));
        Map<String, Object> msg = obj("roomId", room.roomId, "title", title, "subtitle", subtitle, "countdown", countdown,
                "isForceCloseLive", forceClose ? 1 : 0);
        if (forceClose && room.liveStatus == 1) {
            msg.put("stopType", 3);
            msg.put("stopReason", title);
            r.push(room.roomId, 2006, msg);
            stop(r, room, false);
        } else {
            r.pushUser(anchorId, 2006, msg);
        }
    }

    /** The BaseMessage fields of a push caused by this user in this room, plus extras. */
    static Map<String, Object> pushUser(Routes r, State.User u, State.Room room, Map<String, Object> extra) {
        Map<String, Object> m = obj("roomId", room.roomId, "userId", u.userId, "nickName", u.nickName, "userIcon", u.userIcon,
                "roleId", room.anchorId == u.userId ? 1 : room.admins.contains(u.userId) ? 2 : 0,
                "messageId", Long.toHexString(r.state.random.nextLong() & Long.MAX_VALUE));
        m.putAll(extra);
        return m;
    }

    /** Who is in the room: those the IM side has, else those who opened it over HTTP. */
    static Set<Long> viewers(Routes r, State.Room room) {
        Set<Long> im = r.state.pusher.roomMembers(room.roomId);
        if (im.isEmpty()) return room.viewers;
        Set<Long> out = new java.util.LinkedHashSet<>(im);
        out.remove(room.anchorId);
        out.removeIf(id -> r.state.user(id) == null);
        return out;
    }

    /** The room's running mic-link, as this viewer sees it (role 1 anchor, 2 guest, 0 audience). */
    static Map<String, Object> mcuInfo(Routes r, State.Room room, State.User me) {
        State.Mcu link = null;
        for (State.Mcu m : r.state.mcus) if (m.roomId == room.roomId && (m.status == 1 || m.status == 2)) link = m;
        if (link == null) return obj("isShowMcu", 1, "mcuStatus", 0, "mcuStreamType", 0, "mcuRole", 0);
        long self = me == null ? 0 : me.userId;
        int role = self == link.anchorId ? 1 : self == link.fromUserId || self == link.toUserId ? 2 : 0;
        long guest = link.fromUserId == link.anchorId ? link.toUserId : link.fromUserId;
        return obj("isShowMcu", 1, "mcuStatus", link.status, "mcuStreamType", link.streamType, "mcuRole", role,
                "otherUser", r.userInfo(r.state.user(guest), me));
    }

    static Map<String, Object> stream(State.Room room) {
        String name = "room" + room.roomId + "_" + room.liveId;
        return obj("streamName", name, "rtmp", "rtmp://stream.example/live/" + name,
                "flv", "http://stream.example/live/" + name + ".flv", "hls", "http://stream.example/live/" + name + ".m3u8");
    }

    static Map<String, Object> share(Routes r, State.Room room) {
        State.User a = r.state.user(room.anchorId);
        return obj("title", a.nickName + "正在直播", "content", room.liveTitle.isEmpty() ? "快来看看吧" : room.liveTitle,
                "url", r.state.baseUrl + "/share/" + room.roomId, "icon", a.userIcon);
    }

    static Map<String, Object> liveModel(State.Room x) {
        Map<String, Object> s = stream(x);
        return obj("liveId", x.liveId, "anchorId", x.anchorId, "roomId", x.roomId, "liveImage", x.liveImage,
                "pushStreamUrl", s.get("rtmp"), "pullStreamUrl", s, "streamName", s.get("streamName"),
                "currentNum", x.viewers.size(), "status", x.liveStatus, "startTime", State.time(x.startTime),
                "endTime", x.endTime == 0 ? "" : State.time(x.endTime), "liveTitle", x.liveTitle, "location", x.location,
                "liveTypeId", String.valueOf(x.liveTypeId), "showLocation", x.showLocation);
    }

    private static State.Room hostRoom(Routes r, Routes.Call c) {
        State.User me = c.me();
        State.Room room = r.roomArg(c);
        if (room.anchorId != me.userId && !room.admins.contains(me.userId)) throw fail("E00008", "没有管理权限");
        return room;
    }

    /** type "1" takes the user off the list, anything else puts them on. */
    private static Object listEdit(Routes r, Routes.Call c, String key, Set<Long> list) {
        State.User u = r.userArg(c, key);
        if (c.s("type").equals("1")) list.remove(u.userId);
        else list.add(u.userId);
        return null;
    }

    private static Object managerList(Routes r, Routes.Call c, Set<Long> ids) {
        return r.page(c, new ArrayList<>(ids), id -> r.userBrief(r.state.user(id), c.user));
    }
}
