// Part of the backend stand-in: mic-link, anchor PK and voice match (the calls themselves run over the TRTC stand-in).
package backend;

import static backend.Routes.fail;
import static backend.Routes.obj;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Registers the mic-link, anchor PK and voice-match endpoints on Routes and keeps their progress
 * in State's shared collections (mcus, pks, pkInvites, pkRandom, putUp, matching, chats). Each
 * step is told to clients by pushing numbered IM messages to a user or to a whole room. A mic-link
 * moves through status 0 (asked), 1 (accepted), 2 (both ends ready, announced to the room) and 3
 * (cancelled, rejected, stopped or ended with the live). A PK counts as running until its over
 * flag is set, which is the only thing pkOf checks. scorePk and endLinks let other parts change a
 * PK or end links, and pairRandom runs later on an executor thread, so it takes the State lock
 * itself.
 */
final class Link {

    private Link() {
    }

    /** The TRTC application id the stand-in hands out; user signatures are made from it and the sign key. */
    static final int SDK_APP_ID = 1400000001;
    /**
     * Five minutes (300000 ms), added to a PK's start time to give the pkEndTimestamp every PK
     * message carries.
     */
    static final long PK_MILLIS = 5 * 60000L;
    /**
     * Checked against the caller's matchesToday() before a voice match; both ends of a new match
     * get a time added to matchTimes.
     */
    static final int MATCHES_PER_DAY = 10;
    /**
     * Sent to the invited user as expireTime in the 3003 message; nothing in this class expires a
     * pending request by itself.
     */
    static final int REQUEST_SECONDS = 30;
    /**
     * Added to the numeric chat id to get the voice-match room number, e.g. chat "3" becomes room
     * 900003.
     */
    static final int MATCH_ROOM_BASE = 900000;

    static void register(Routes r) {
        State st = r.state;

        // ------------------------------------------------------------ mic-link

        r.add("/live/mcu/getSettings", c -> settings(c.me()));

        r.add("/live/mcu/addSettings", c -> {
            State.User me = c.me();
            // The array order is openAudio, openForAnyone, openForFriend, openVideo; settings(),
            // friendList and /live/mcu/request read it by these positions.
            me.mcuSettings = new int[]{c.i("openAudio", 1), c.i("openForAnyone", 1), c.i("openForFriend", 0), c.i("openVideo", 1)};
            return null;
        });

        // from me to toUserId: a viewer asks the anchor, or the anchor invites a viewer
        r.add("/live/mcu/request", c -> {
            State.User me = c.me();
            State.User to = r.userArg(c, "toUserId");
            // The caller counts as the anchor only while their own room is live, so an anchor
            // inviting a viewer and a viewer asking an anchor share one route; otherwise the
            // target is taken to be the anchor.
            State.User anchor = me.isAnchor == 1 && me.roomId != 0 && st.rooms.get(me.roomId).liveStatus == 1 ? me : to;
            State.Room room = anchor.roomId == 0 ? null : st.rooms.get(anchor.roomId);
            if (room == null || room.liveStatus != 1) throw fail("E00004", "主播未开播");
            int type = c.i("streamType", 2);
            // Only a viewer asking an anchor is checked against the anchor's settings; an anchor's
            // invitation skips them.
            if (anchor == to) {
                int[] s = to.mcuSettings;
                // streamType 1 is checked against openVideo, any other value against openAudio.
                if ((type == 1 ? s[3] : s[0]) == 0) throw fail("E00003", "主播未开启该连麦方式");
                boolean friend = to.follows.contains(me.userId) && me.follows.contains(to.userId);
                // With openForAnyone off, the request passes only if openForFriend is on and the
                // two follow each other; e.g. settings {1,0,1,1} and one-way following gives
                // E00003.
                if (s[1] == 0 && !(s[2] == 1 && friend)) throw fail("E00003", "主播只接受好友连麦");
            }
            for (State.Mcu m : st.mcus) {
                // A room holds at most one link that is not ended: a pending one (status 0) or an
                // accepted or running one blocks any new request there.
                if (m.roomId == room.roomId && m.status != 3) throw fail("E00003", m.status == 0 ? "已有连麦申请" : "正在连麦中");
            }
            State.Mcu m = new State.Mcu();
            // Ids are the list size plus one, so they follow the order in which links were asked.
            m.mcuId = st.mcus.size() + 1;
            m.roomId = room.roomId;
            m.fromUserId = me.userId;
            m.toUserId = to.userId;
            m.anchorId = anchor.userId;
            m.streamType = type;
            m.time = System.currentTimeMillis();
            st.mcus.add(m);
            r.pushUser(to.userId, 3003, obj("roomId", room.roomId, "mcuId", m.mcuId, "fromUserId", me.userId,
                    "fromNickName", me.nickName, "fromUserIcon", me.userIcon, "mcuRole", role(m, me.userId),
                    "mcuStreamType", type, "expireTime", REQUEST_SECONDS));
            return null;
        });

        r.add("/live/mcu/cancelRequest", c -> {
            State.User me = c.me();
            // Finds the caller's own pending request to toUserId; a missing or already handled one
            // throws E00004.
            State.Mcu m = pending(st, me.userId, c.l("toUserId", -1));
            m.status = 3;
            r.pushUser(m.toUserId, 3004, obj("roomId", m.roomId, "mcuId", m.mcuId, "fromUserId", me.userId));
            return null;
        });

        r.add("/live/mcu/reject", c -> {
            State.User me = c.me();
            // The roles are reversed here: the request must come from fromUserId to the caller.
            State.Mcu m = pending(st, c.l("fromUserId", -1), me.userId);
            m.status = 3;
            r.pushUser(m.fromUserId, 3005, obj("roomId", m.roomId, "mcuId", m.mcuId, "fromUserId", me.userId));
            return null;
        });

        r.add("/live/mcu/accept", c -> {
            State.User me = c.me();
            State.Mcu m = pending(st, c.l("fromUserId", -1), me.userId);
            m.status = 1;
            // The requester gets the model from their own side (their stream id, signature and the
            // other user), while the accepting caller gets theirs as the response.
            r.pushUser(m.fromUserId, 3006, mcuModel(r, m, m.fromUserId));
            return mcuModel(r, m, me.userId);
        });

        r.add("/live/mcu/createRoom", c -> {
            State.Mcu m = mine(st, c.me(), c.i("mcuId", -1));
            // Either end may call this, and the message goes to the other one.
            long other = m.fromUserId == c.user.userId ? m.toUserId : m.fromUserId;
            r.pushUser(other, 3009, obj("roomId", m.roomId, "fromUserId", c.user.userId, "toUserId", other));
            return mcuModel(r, m, c.user.userId);
        });

        r.add("/live/mcu/ready", c -> {
            State.Mcu m = mine(st, c.me(), c.i("mcuId", -1));
            m.ready.add(c.user.userId);
            // The link turns to status 2 only once it is accepted and the ready collection holds
            // two entries; the room is then told, with otherUser always being the guest rather
            // than the anchor.
            if (m.status == 1 && m.ready.size() == 2) {
                m.status = 2;
                State.User from = st.user(m.fromUserId), to = st.user(m.toUserId);
                r.push(m.roomId, 2026, obj("roomId", m.roomId, "mcuId", m.mcuId, "fromUserId", from.userId, "toUserId", to.userId,
                        "fromNickName", from.nickName, "toNickName", to.nickName, "otherUser", r.userInfo(st.user(guest(m)), null),
                        "mcuRole", 0, "mcuStreamType", m.streamType, "countdown", 0, "mcuStatus", 2));
            }
            return null;
        });

        r.add("/live/mcu/stop", c -> {
            State.Mcu m = mine(st, c.me(), c.i("mcuId", -1));
            m.status = 3;
            Map<String, Object> msg = obj("roomId", m.roomId, "mcuId", m.mcuId, "fromUserId", m.fromUserId, "toUserId", m.toUserId,
                    "mcuRole", 0, "mcuStreamType", m.streamType);
            // The end that stops gets no message; the other end gets 3008 and everyone in the room
            // gets 2027 with the same content.
            r.pushUser(m.fromUserId == c.user.userId ? m.toUserId : m.fromUserId, 3008, msg);
            r.push(m.roomId, 2027, msg);
            return null;
        });

        r.add("/live/mcu/getRequestList", c -> {
            State.User me = c.me();
            List<State.Mcu> list = new ArrayList<>();
            for (State.Mcu m : st.mcus) if (m.toUserId == me.userId && m.status == 0) list.add(m);
            return r.page(c, list, m -> {
                State.User u = st.user(m.fromUserId);
                return obj("userId", u.userId, "nickName", u.nickName, "userIcon", u.userIcon, "streamType", m.streamType);
            });
        });

        r.add("/live/mcu/getRequestTotal", c -> {
            int n = 0;
            for (State.Mcu m : st.mcus) if (m.toUserId == c.me().userId && m.status == 0) n++;
            // The count goes back as a string, not a number.
            return String.valueOf(n);
        });

        r.add("/live/mcu/getOnlineAudience", c -> friendList(r, c, new ArrayList<>(Live.viewers(r, r.roomArg(c)))));

        r.add("/live/mcu/getMcuFriendList", c -> {
            State.User me = c.me();
            List<Long> ids = new ArrayList<>();
            for (long id : me.follows) if (st.user(id).follows.contains(me.userId)) ids.add(id);
            return friendList(r, c, ids);
        });

        r.add("/live/mcu/mcuSearchHistory", c -> {
            State.User me = c.me();
            Set<Long> ids = new LinkedHashSet<>();
            // Walks the links newest first, and the LinkedHashSet keeps each partner once at the
            // place of their latest link.
            for (int i = st.mcus.size() - 1; i >= 0; i--) {
                State.Mcu m = st.mcus.get(i);
                // status >= 2 also takes in status 3, which cancel, reject, stop and endLinks all
                // set, so a partner whose request was only rejected still appears.
                if (m.status >= 2 && (m.fromUserId == me.userId || m.toUserId == me.userId)) ids.add(m.fromUserId == me.userId ? m.toUserId : m.fromUserId);
            }
            return friendList(r, c, new ArrayList<>(ids));
        });

        r.add("/live/mcu/mcuUserSearch", c -> {
            String key = c.s("key").trim();
            List<Long> ids = new ArrayList<>();
            for (long id : Live.viewers(r, r.roomArg(c))) {
                State.User u = st.user(id);
                // An empty or blank key matches nobody; otherwise a viewer matches by nickname
                // substring or by the exact id as text.
                if (!key.isEmpty() && (u.nickName.contains(key) || String.valueOf(id).equals(key))) ids.add(id);
            }
            return friendList(r, c, ids);
        });

        // ------------------------------------------------------------ PK between two live anchors

        r.add("/live/pk/refuseSet", c -> {
            State.User me = c.me();
            // Only the exact text "true" turns a flag on; any other value, including a missing
            // one, turns it off.
            me.refuseAnyRequest = c.s("refuseAnyRequest").equals("true");
            me.refuseRandomMatch = c.s("refuseRandomMatch").equals("true");
            return null;
        });

        r.add("/live/pk/listPKFriend", c -> {
            State.User me = liveAnchor(st, c);
            List<State.User> list = new ArrayList<>();
            for (State.Room x : r.liveRooms()) {
                State.User a = st.user(x.anchorId);
                if (a != me && me.follows.contains(a.userId) && a.follows.contains(me.userId)) list.add(a);
            }
            return obj("items", pkUsers(list));
        });

        r.add("/live/pk/listRecommend", c -> {
            State.User me = liveAnchor(st, c);
            List<State.User> list = new ArrayList<>();
            // Offers every other live anchor who is not in a running PK, whether or not they
            // refuse requests.
            for (State.Room x : r.liveRooms()) if (x.anchorId != me.userId && pkOf(st, x.anchorId) == null) list.add(st.user(x.anchorId));
            return obj("items", pkUsers(list));
        });

        r.add("/live/pk/listPKUser", c -> {
            State.User me = liveAnchor(st, c);
            List<State.User> list = new ArrayList<>();
            for (State.Room x : r.liveRooms()) {
                State.User a = st.user(x.anchorId);
                // An empty searchId matches every other live anchor, since every nickname contains
                // the empty string; unlike the two lists above, the result is a bare list, not
                // wrapped under "items".
                if (a != me && (String.valueOf(a.userId).equals(c.s("searchId").trim()) || a.nickName.contains(c.s("searchId").trim()))) list.add(a);
            }
            return pkUsers(list);
        });

        r.add("/live/pk/requestPK", c -> {
            State.User me = liveAnchor(st, c);
            State.User other = r.userArg(c, "pkUserId");
            State.Room room = other.roomId == 0 ? null : st.rooms.get(other.roomId);
            if (room == null || room.liveStatus != 1) throw fail("E00004", "对方未开播");
            if (other.refuseAnyRequest) throw fail("E00003", "对方暂不接受PK");
            if (pkOf(st, me.userId) != null || pkOf(st, other.userId) != null) throw fail("E00003", "对方正在PK中");
            // Keyed by the invited anchor, so each anchor holds at most one pending invitation and
            // a later one replaces the earlier.
            st.pkInvites.put(other.userId, me.userId);
            r.pushUser(other.userId, 3010, obj("roomId", room.roomId, "handleType", 0,
                    "fromUser", obj("userId", me.userId, "nickName", me.nickName, "userIcon", me.userIcon)));
            return null;
        });

        // type 1 accepts, anything else refuses
        r.add("/live/pk/requestHandle", c -> {
            State.User me = liveAnchor(st, c);
            State.User from = r.userArg(c, "pkUserId");
            Long asked = st.pkInvites.get(me.userId);
            // The invitation must still be the one recorded for the caller and must come from
            // pkUserId; otherwise E00004.
            if (asked == null || asked != from.userId) throw fail("E00004", "PK邀请已失效");
            st.pkInvites.remove(me.userId);
            if (c.i("type", 0) == 1) {
                // The inviter becomes side a of the PK, the accepting caller side b.
                startPk(r, from, me);
            } else {
                r.pushUser(from.userId, 3010, obj("roomId", from.roomId, "handleType", 2,
                        "fromUser", obj("userId", me.userId, "nickName", me.nickName, "userIcon", me.userIcon)));
            }
            return null;
        });

        // answered at once: the pairing, if any, comes after the answer
        r.add("/live/pk/randomPKRequest", c -> {
            State.User me = liveAnchor(st, c);
            if (pkOf(st, me.userId) != null) throw fail("E00003", "正在PK中");
            st.pkRandom.add(me.userId);
            // The pairing runs half a second later on another thread, after this response; by then
            // the anchor may already have cancelled, which pairRandom checks.
            CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS).execute(() -> pairRandom(r, me));
            return null;
        });

        r.add("/live/pk/cancelRandomPKRequest", c -> {
            st.pkRandom.remove(c.me().userId);
            return null;
        });

        r.add("/live/pk/quit", c -> {
            State.User me = c.me();
            State.Pk pk = pkOf(st, me.userId);
            if (pk == null) return null;
            // Scene 4 carries the quitter's id before the PK is ended; with no running PK the call
            // does nothing and still succeeds.
            pushPk(r, pk, 4, me.userId);
            endPk(r, pk);
            return null;
        });

        r.add("/live/pk/listRecentPK", c -> {
            State.User me = c.me();
            List<String> names = new ArrayList<>();
            for (State.Pk pk : st.pks) {
                // Adding at index 0 puts the newest PK first; the names are joined with "、".
                if (pk.over && !pk.cleared && (pk.a == me.userId || pk.b == me.userId)) names.add(0, st.user(pk.a == me.userId ? pk.b : pk.a).nickName);
            }
            return String.join("、", names);
        });

        r.add("/live/pk/listRecord", c -> {
            State.User me = c.me();
            List<State.Pk> list = new ArrayList<>();
            for (State.Pk pk : st.pks) if (pk.over && !pk.cleared && (pk.a == me.userId || pk.b == me.userId)) list.add(0, pk);
            return r.page(c, list, pk -> {
                boolean a = pk.a == me.userId;
                long mine = a ? pk.aVal : pk.bVal, theirs = a ? pk.bVal : pk.aVal;
                State.User other = st.user(a ? pk.b : pk.a);
                // result is Long.compare of the caller's score with the other's, e.g. 30 against
                // 12 gives 1, a draw 0, a loss -1.
                return obj("pkUserId", other.userId, "nickName", other.nickName, "userIcon", other.userIcon, "userVal", mine,
                        "pkUserVal", theirs, "result", Long.compare(mine, theirs), "time", State.time(pk.start));
            });
        });

        r.add("/live/pk/retrieveRecords", c -> {
            State.User me = c.me();
            int n = 0;
            for (State.Pk pk : st.pks) if (pk.over && !pk.cleared && (pk.a == me.userId || pk.b == me.userId)) n++;
            return String.valueOf(n);
        });

        r.add("/live/pk/cleanPkRecord", c -> {
            State.User me = c.me();
            // cleared is a flag on the Pk both anchors share, so clearing hides the record from
            // the other anchor's lists too; it also marks a PK still running, which stays hidden
            // once it ends.
            for (State.Pk pk : st.pks) if (pk.a == me.userId || pk.b == me.userId) pk.cleared = true;
            return null;
        });

        // ------------------------------------------------------------ voice match

        r.add("/live/audio/getPutUp", c -> obj("isPutUp", st.putUp.contains(c.me().userId)));

        r.add("/live/audio/putUp", c -> {
            st.putUp.add(c.me().userId);
            return null;
        });

        r.add("/live/audio/cancel", c -> {
            st.putUp.remove(c.me().userId);
            st.matching.remove(c.user.userId);
            return null;
        });

        r.add("/live/audio/match", c -> {
            State.User me = c.me();
            if (me.matchesToday() >= MATCHES_PER_DAY) throw fail("E00003", "今日匹配次数已用完");
            // Users already waiting in matching are tried first; putUp users are tried only when
            // nobody is waiting. The copy lets the loop remove entries from the sets it reads.
            for (long other : new ArrayList<>(st.matching.isEmpty() ? st.putUp : st.matching)) {
                // Skips the caller and anyone already in a call that is not over.
                if (other == me.userId || chatOf(st, other) != null) continue;
                st.matching.remove(other);
                st.putUp.remove(other);
                st.matching.remove(me.userId);
                State.Chat chat = new State.Chat();
                // Ids are the chat count plus one as text; matchRoom parses them back as a number.
                chat.chatId = String.valueOf(st.chats.size() + 1);
                chat.a = me.userId;
                chat.b = other;
                st.chats.add(chat);
                me.matchTimes.add(System.currentTimeMillis());
                st.user(other).matchTimes.add(System.currentTimeMillis());
                for (long u : new long[]{chat.a, chat.b}) {
                    long o = u == chat.a ? chat.b : chat.a;
                    // Each end gets its own message, with its own id as selfUid, its own signature
                    // and stream id, and the other end as otherUser.
                    r.pushUser(u, 3012, obj("selfUid", String.valueOf(u), "chatId", chat.chatId, "tencentChatRoomId", matchRoom(chat),
                            "duration", 300, "sdkAppId", String.valueOf(SDK_APP_ID), "userSig", userSig(u),
                            "trtcStreamId", "match" + chat.chatId + "_" + u, "safetyTips", "请文明交流，谨防诈骗",
                            "otherUser", r.userInfo(st.user(o), st.user(u))));
                }
                return null;
            }
            // With no partner found, the caller waits in matching to be picked by the next caller,
            // and the response is null either way.
            st.matching.add(me.userId);
            return null;
        });

        r.add("/live/audio/ready", c -> {
            State.Chat chat = chatArg(st, c);
            chat.ready.add(c.user.userId);
            // Both ends are told the call can start once the ready collection holds two entries.
            if (chat.ready.size() == 2) {
                for (long u : new long[]{chat.a, chat.b}) {
                    r.pushUser(u, 3013, obj("chatId", chat.chatId, "tencentChatRoomId", matchRoom(chat)));
                }
            }
            return null;
        });

        r.add("/live/audio/stop", c -> {
            State.Chat chat = chatArg(st, c);
            // Ending a call frees both ends for new matches, because chatOf and chatArg skip calls
            // that are over.
            chat.over = true;
            for (long u : new long[]{chat.a, chat.b}) {
                r.pushUser(u, 3014, obj("chatId", chat.chatId, "tencentChatRoomId", matchRoom(chat)));
            }
            return null;
        });
    }

    /** Called by gift sends: a gift to an anchor in a PK scores for that side. */
    static void scorePk(Routes r, long anchorId, long total) {
        // A gift to an anchor who is not in a running PK scores nothing.
        State.Pk pk = pkOf(r.state, anchorId);
        if (pk == null) return;
        if (pk.a == anchorId) pk.aVal += total;
        else pk.bVal += total;
        // Scene 3 sends the new score to both rooms, each with its own side first.
        pushPk(r, pk, 3, anchorId);
    }

    /** Called when a live stops: its mic-links and PK end with it. */
    static void endLinks(Routes r, State.Room room) {
        // Every link ever made in the room is set to 3, ended ones included; unlike
        // /live/mcu/stop, no 3008 or 2027 message goes out here.
        for (State.Mcu m : r.state.mcus) if (m.roomId == room.roomId) m.status = 3;
        State.Pk pk = pkOf(r.state, room.anchorId);
        if (pk != null) endPk(r, pk);
        // Also takes the anchor off the random PK queue, so a pairing that is still due finds them
        // gone.
        r.state.pkRandom.remove(room.anchorId);
    }

    /** An anchor still waiting for a random PK is paired with the first one who waits from before him. */
    private static void pairRandom(Routes r, State.User me) {
        State st = r.state;
        synchronized (st) {
            // Stops here if the anchor cancelled or was already paired by someone who called
            // later.
            if (!st.pkRandom.contains(me.userId)) return;
            for (long other : st.pkRandom) {
                // Reaching oneself means nobody earlier is free to pair, so this anchor waits and
                // the next one to queue does the pairing. E.g. A waits with refuseRandomMatch on
                // and B queues after: B's check skips A, reaches B and returns, so both keep
                // waiting.
                if (other == me.userId) return;
                if (!st.user(other).refuseRandomMatch) {
                    st.pkRandom.remove(other);
                    st.pkRandom.remove(me.userId);
                    // The earlier waiter becomes side a, as the inviter does in requestHandle.
                    startPk(r, st.user(other), me);
                    return;
                }
            }
        }
    }

    private static void startPk(Routes r, State.User requester, State.User responder) {
        State.Pk pk = new State.Pk();
        pk.a = requester.userId;
        pk.b = responder.userId;
        pk.start = System.currentTimeMillis();
        r.state.pks.add(pk);
        // Each anchor's 3009 names the other as fromUserId and carries their own room.
        r.pushUser(requester.userId, 3009, obj("roomId", requester.roomId, "fromUserId", responder.userId, "toUserId", requester.userId));
        r.pushUser(responder.userId, 3009, obj("roomId", responder.roomId, "fromUserId", requester.userId, "toUserId", responder.userId));
        pushPk(r, pk, 1, requester.userId);
        pushPk(r, pk, 3, 0); // the starting score, 0:0
    }

    static void endPk(Routes r, State.Pk pk) {
        // Scene 0 carries the gameOver result; the PK is marked over only after it is sent, so
        // pkOf stops finding it before the closing scene -1.
        pushPk(r, pk, 0, 0);
        pk.over = true;
        pushPk(r, pk, -1, 0);
    }

    /** One PKIngMessage to each side's room, with that side's own score first. */
    private static void pushPk(Routes r, State.Pk pk, int scene, long userId) {
        State st = r.state;
        // Each message goes to one side's room, so the side in userVal and pkUserVal depends on
        // whose room gets it.
        for (long side : new long[]{pk.a, pk.b}) {
            boolean a = side == pk.a;
            long other = a ? pk.b : pk.a;
            Map<String, Object> msg = obj("scene", scene, "requester", pkUser(st.user(pk.a)), "responder", pkUser(st.user(pk.b)),
                    "pkUserId", other, "toUserId", other, "userId", userId, "userVal", a ? pk.aVal : pk.bVal,
                    "pkUserVal", a ? pk.bVal : pk.aVal, "pkEndTimestamp", pk.start + PK_MILLIS, "punishEndTimestamp", 0,
                    "startCounts", 3, "countsToNewRound", 0, "assists", new ArrayList<>(), "pkAssists", new ArrayList<>(),
                    "processes", new ArrayList<>());
            if (scene == 0) {
                long mine = a ? pk.aVal : pk.bVal, theirs = a ? pk.bVal : pk.aVal;
                // state is from this side's view, e.g. a at 30 and b at 12 gives 1 to a's room and
                // -1 to b's.
                msg.put("gameOver", obj("state", Long.compare(mine, theirs), "mvp", null));
            }
            r.push(st.user(side).roomId, 2028, msg);
        }
    }

    private static Map<String, Object> pkUser(State.User u) {
        return obj("userId", u.userId, "nickName", u.nickName, "userIcon", u.userIcon, "sex", u.sex);
    }

    private static List<Object> pkUsers(List<State.User> users) {
        List<Object> out = new ArrayList<>();
        // The id goes out as a string here, while pkUser sends it as a number.
        for (State.User u : users) out.add(obj("userId", String.valueOf(u.userId), "nickName", u.nickName, "userIcon", u.userIcon));
        return out;
    }

    static State.Pk pkOf(State st, long anchorId) {
        for (State.Pk pk : st.pks) if (!pk.over && (pk.a == anchorId || pk.b == anchorId)) return pk;
        return null;
    }

    private static State.User liveAnchor(State st, Routes.Call c) {
        State.User me = c.me();
        // The caller must have a room that is live; this expects any nonzero roomId to be in
        // rooms.
        if (me.roomId == 0 || st.rooms.get(me.roomId).liveStatus != 1) throw fail("E00003", "开播后才能PK");
        return me;
    }

    private static State.Chat chatOf(State st, long userId) {
        for (State.Chat ch : st.chats) if (!ch.over && (ch.a == userId || ch.b == userId)) return ch;
        return null;
    }

    private static State.Chat chatArg(State st, Routes.Call c) {
        State.User me = c.me();
        for (State.Chat ch : st.chats) {
            // The call must match the id, still be running and include the caller; otherwise
            // E00004.
            if (ch.chatId.equals(c.s("chatId")) && !ch.over && (ch.a == me.userId || ch.b == me.userId)) return ch;
        }
        throw fail("E00004", "通话已结束");
    }

    private static Map<String, Object> settings(State.User u) {
        int[] s = u.mcuSettings;
        // openForFans is always 0 and is not stored anywhere.
        return obj("openAudio", s[0], "openForAnyone", s[1], "openForFriend", s[2], "openVideo", s[3], "openForFans", 0);
    }

    /**
     * Returns the first pending request from one user to another; anything already handled throws
     * E00004.
     */
    private static State.Mcu pending(State st, long from, long to) {
        for (State.Mcu m : st.mcus) if (m.fromUserId == from && m.toUserId == to && m.status == 0) return m;
        throw fail("E00004", "连麦申请已失效");
    }

    private static State.Mcu mine(State st, State.User me, int mcuId) {
        for (State.Mcu m : st.mcus) {
            // Either end may name the link, and any status but 3 is accepted, pending included.
            if (m.mcuId == mcuId && m.status != 3 && (m.fromUserId == me.userId || m.toUserId == me.userId)) return m;
        }
        throw fail("E00004", "连麦已结束");
    }

    /** 1 the anchor, 2 the guest. */
    private static int role(State.Mcu m, long userId) {
        return userId == m.anchorId ? 1 : 2;
    }

    private static long guest(State.Mcu m) {
        // The end that is not the anchor, whichever side asked.
        return m.fromUserId == m.anchorId ? m.toUserId : m.fromUserId;
    }

    /** What one end of the link needs to join it (McuModel / McuAcceptRequestMessage). */
    static Map<String, Object> mcuModel(Routes r, State.Mcu m, long self) {
        // Built per end, e.g. link 4 in room 12 seen by user 7 gives trtcStreamId "mcu4_7" and
        // cdnStreamId "room12_mix".
        long other = self == m.fromUserId ? m.toUserId : m.fromUserId;
        boolean anchor = self == m.anchorId;
        // Only the anchor's model starts the mix. The layout puts the own picture over the full
        // 360 by 640 frame and the other's 120 by 160 picture at (240,400), reaching the right
        // edge.
        return obj("roomId", m.roomId, "mcuId", m.mcuId, "fromUserId", m.fromUserId, "toUserId", m.toUserId,
                "sdkAppId", SDK_APP_ID, "userSig", userSig(self), "selfUserId", self,
                "trtcStreamId", "mcu" + m.mcuId + "_" + self, "cdnStreamId", "room" + m.roomId + "_mix",
                "mcuRole", role(m, self), "mcuStatus", m.status, "otherUser", r.userInfo(r.state.user(other), null),
                "mcuStreamType", m.streamType, "isStartMix", anchor ? 1 : 0,
                "encodeConfig", obj("videoWidth", 360, "videoHeight", 640, "videoBitrate", 800, "videoFramerate", 15,
                        "videoGop", 2, "audioSampleRate", 48000, "audioBitrate", 64, "audioChannels", 1),
                "selfLayoutConfig", obj("locationX", 0, "locationY", 0, "imageWidth", 360, "imageHeight", 640, "zorder", 1),
                "otherLayoutConfig", obj("locationX", 240, "locationY", 400, "imageWidth", 120, "imageHeight", 160, "zorder", 2));
    }

    private static Object friendList(Routes r, Routes.Call c, List<Long> ids) {
        return r.page(c, ids, id -> {
            State.User u = r.state.user(id);
            // Online means seen within the last five minutes (300000 ms); isVideo and isAudio come
            // from the user's own link settings.
            boolean online = System.currentTimeMillis() - u.lastOnline < 5 * 60000;
            return obj("userId", id, "nickName", u.nickName, "userIcon", u.userIcon, "isOnline", online ? 1 : 0,
                    "isVideo", u.mcuSettings[3], "isAudio", u.mcuSettings[0]);
        });
    }

    /** The TRTC room of a voice-match call: a number, as the app parses it with Integer.parseInt. */
    private static String matchRoom(State.Chat chat) {
        return String.valueOf(MATCH_ROOM_BASE + Integer.parseInt(chat.chatId));
    }

    static String userSig(long userId) {
        // An MD5 hex of "appId:userId:key", where the key is the dalvevio.signKey property with
        // the same default that BackendServer.sign uses; it needs no other server state, so every
        // call gives the same value for a user.
        return BackendServer.md5(SDK_APP_ID + ":" + userId + ":" + System.getProperty("dalvevio.signKey", "dalvevio"));
    }
}
