// Part of the backend stand-in: messages (private, greetings, system), feedback and reports, violations, the hourly rank.
package backend;

import static backend.Routes.fail;
import static backend.Routes.obj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Social {

    private Social() {
    }

    static final String[] FEEDBACK_TYPES = {"直播问题", "功能建议", "其他"};
    static final String[] REPORT_TYPES = {"色情低俗", "政治敏感", "违法犯罪", "辱骂骚扰", "其他"};

    static void register(Routes r) {
        State st = r.state;

        // ------------------------------------------------------------ private messages and greetings

        r.add("/live/message/sendImMsg", c -> {
            State.User me = c.me();
            State.User to = r.userArg(c, "receiveUserId");
            if (to == me) throw fail("E00003", "不能给自己发消息");
            if (c.s("msgContent").trim().isEmpty()) throw fail("E00003", "请输入内容");
            State.Message m = st.message(me.userId, to.userId, c.s("msgContent"), c.i("msgType", 1));
            Map<String, Object> push = obj("userId", me.userId, "nickName", me.nickName, "userIcon", me.userIcon,
                    "sayContent", m.content, "toUserId", to.userId, "groupId", groupId(me.userId, to.userId),
                    "msgType", m.msgType, "time", State.time(m.time), "messageId", String.valueOf(m.id));
            r.pushUser(to.userId, 3015, push);
            return null;
        });

        // type 1: conversations with people I follow or have written to; any other type: greetings from the rest
        r.add("/live/message/getImSessionList", c -> {
            State.User me = c.me();
            boolean priv = c.i("type", 1) == 1;
            List<Long> others = new ArrayList<>();
            for (Map.Entry<Long, List<State.Message>> e : conversations(st, me).entrySet()) {
                if (isPrivate(st, me, e.getKey(), e.getValue()) == priv) others.add(e.getKey());
            }
            Map<Long, List<State.Message>> all = conversations(st, me);
            return r.page(c, others, id -> sessionRow(st, me, st.user(id), all.get(id)));
        });

        r.add("/live/message/getImSessionDetail", c -> {
            State.User me = c.me();
            State.User other = r.userArg(c, "toUserId");
            List<State.Message> list = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                State.Message m = st.messages.get(i);
                if (m.fromUserId == me.userId && m.toUserId == other.userId || m.fromUserId == other.userId && m.toUserId == me.userId) {
                    list.add(m);
                    if (m.toUserId == me.userId) m.read = true;
                }
            }
            return r.page(c, list, m -> {
                State.User from = st.user(m.fromUserId);
                return obj("groupId", groupId(me.userId, other.userId), "toUserId", m.toUserId, "fromUserId", m.fromUserId,
                        "icon", from.userIcon, "nickName", from.nickName, "content", m.content, "time", State.time(m.time),
                        "msgType", m.msgType, "source", m.fromUserId == me.userId ? 1 : 0);
            });
        });

        r.add("/live/message/isShowImTmp", c -> {
            State.User me = c.me();
            boolean show = false, red = false;
            for (Map.Entry<Long, List<State.Message>> e : conversations(st, me).entrySet()) {
                if (isPrivate(st, me, e.getKey(), e.getValue())) continue;
                show = true;
                for (State.Message m : e.getValue()) red |= m.toUserId == me.userId && !m.read;
            }
            return obj("show", show, "hasRed", red);
        });

        r.add("/live/message/clearImTmp", c -> {
            State.User me = c.me();
            for (Map.Entry<Long, List<State.Message>> e : conversations(st, me).entrySet()) {
                if (isPrivate(st, me, e.getKey(), e.getValue())) continue;
                for (State.Message m : e.getValue()) if (m.toUserId == me.userId) m.read = true;
            }
            return null;
        });

        // ------------------------------------------------------------ system messages (from user 0)

        r.add("/live/message/listSession", c -> {
            State.User me = c.me();
            List<State.Message> mine = system(st, me);
            List<Object> rows = new ArrayList<>();
            if (!mine.isEmpty()) {
                State.Message last = mine.get(0);
                int unread = 0;
                for (State.Message m : mine) if (!m.read) unread++;
                rows.add(obj("groupId", 0, "toUserId", 0, "icon", "", "nickName", "系统消息", "title", "系统消息",
                        "content", last.content, "time", State.time(last.time), "unReadMsgNum", unread, "source", 0,
                        "actionType", 6002, "actionParams", obj("sessionId", "1", "sessionType", "1", "title", "系统消息", "url", "")));
            }
            return r.page(c, rows, x -> x);
        });

        r.add("/live/message/listIndex", c -> {
            State.User me = c.me();
            List<State.Message> mine = system(st, me);
            for (State.Message m : mine) m.read = true;
            return r.page(c, mine, m -> obj("groupId", 0, "toUserId", 0, "icon", "", "nickName", "系统消息",
                    "title", m.title, "content", m.content, "time", State.time(m.time), "unReadMsgNum", 0, "source", 0,
                    "actionType", m.url.isEmpty() ? 0 : 6001, "actionParams", obj("sessionId", "1", "sessionType", "1",
                            "title", m.title, "url", m.url)));
        });

        // ------------------------------------------------------------ feedback, reports, violations

        r.add("/live/feedback/feedbackTypes", c -> types(FEEDBACK_TYPES));

        r.add("/live/feedback/publish", c -> {
            State.User me = c.me();
            if (c.s("content").trim().isEmpty()) throw fail("E00003", "请输入反馈内容");
            if (c.i("type", 0) < 1 || c.i("type", 0) > FEEDBACK_TYPES.length) throw fail("E00003", "请选择反馈类型");
            String image = c.files.containsKey("image") ? Passport.store(st, c.files.get("image")) : "";
            st.feedbacks.add(obj("userId", me.userId, "type", c.i("type", 0), "content", c.s("content"),
                    "contact", c.s("contact"), "image", image, "time", State.time(System.currentTimeMillis())));
            st.systemMessage(me.userId, "反馈已收到", "感谢你的反馈，我们会尽快处理", "");
            return obj();
        });

        r.add("/live/feedback/getReportList", c -> types(REPORT_TYPES));

        r.add("/live/feedback/addReport", c -> {
            State.User me = c.me();
            State.User who = r.userArg(c, "reportUserId");
            int type = c.i("id", 0);
            if (type < 1 || type > REPORT_TYPES.length) throw fail("E00003", "请选择举报类型");
            st.reports.add(obj("userId", me.userId, "reportUserId", who.userId, "typeId", type, "content", c.s("content"),
                    "time", State.time(System.currentTimeMillis())));
            return new ArrayList<>();
        });

        // violations are only recorded by the platform (none of the app's calls make one)
        r.add("/live/rule/breaks", c -> {
            State.User me = c.me();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> v : st.violations) if (v.get("userId").equals(me.userId)) mine.add(v);
            return r.page(c, mine, v -> v);
        });

        // ------------------------------------------------------------ hourly rank: gifts received this hour

        r.add("/live/rank/getHourRank", c -> {
            Map<Long, Long> score = hourScores(st);
            List<Long> ids = new ArrayList<>(score.keySet());
            Map<String, Object> out = r.page(c, ids, id -> rankRow(r, c, ids, score, id));
            long anchorId = c.l("anchorId", -1);
            if (score.containsKey(anchorId)) out.put("loginRankInfo", rankRow(r, c, ids, score, anchorId));
            out.put("countdown", (hourStart() + 3600000L - System.currentTimeMillis()) / 1000);
            return out;
        });
    }

    static long hourStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Live anchors and what they received in their rooms this hour, highest first. */
    static Map<Long, Long> hourScores(State st) {
        long from = hourStart();
        Map<Long, Long> score = new LinkedHashMap<>();
        for (State.Room x : st.rooms.values()) if (x.liveStatus == 1) score.put(x.anchorId, 0L);
        for (State.GiftRecord g : st.gifts) {
            if (g.time >= from && score.containsKey(g.toUserId) && st.user(g.toUserId).roomId == g.roomId) score.merge(g.toUserId, g.total, Long::sum);
        }
        List<Long> ids = new ArrayList<>(score.keySet());
        ids.sort((a, b) -> Long.compare(score.get(b), score.get(a)));
        Map<Long, Long> out = new LinkedHashMap<>();
        for (long id : ids) out.put(id, score.get(id));
        return out;
    }

    /** A live anchor's place in the hourly rank (an anchor with no gifts this hour after those with), as IM 2016 and basicInfo give it. */
    static Map<String, Object> hourRank(State st, long anchorId) {
        Map<Long, Long> score = hourScores(st);
        if (!score.containsKey(anchorId)) return obj("anchorId", String.valueOf(anchorId));
        List<Long> ids = new ArrayList<>(score.keySet());
        int rank = ids.indexOf(anchorId) + 1;
        long gap = rank <= 1 ? 0 : score.get(ids.get(rank - 2)) - score.get(anchorId);
        return obj("anchorId", String.valueOf(anchorId), "rank", rank, "rankArea", "小时榜", "rankType", 1,
                "customerTip", rank == 1 ? "第一名" : "距上一名还差" + gap);
    }

    /** After a gift: the anchor's place in the hourly rank, to their room (IM 2016). */
    static void pushRank(Routes r, State.User anchor, State.Room room) {
        Map<String, Object> msg = hourRank(r.state, anchor.userId);
        if (!msg.containsKey("rank")) return;
        Map<Long, Long> givers = new LinkedHashMap<>();
        for (State.GiftRecord g : r.state.gifts) {
            if (g.time >= hourStart() && g.toUserId == anchor.userId && g.roomId == room.roomId) givers.merge(g.fromUserId, g.total, Long::sum);
        }
        List<Long> top = new ArrayList<>(givers.keySet());
        top.sort((a, b) -> Long.compare(givers.get(b), givers.get(a)));
        List<Object> assistants = new ArrayList<>();
        for (long id : top.subList(0, Math.min(3, top.size()))) {
            State.User u = r.state.user(id);
            assistants.add(obj("userId", String.valueOf(id), "nickName", u.nickName, "userIcon", u.userIcon));
        }
        msg.putAll(obj("onTheHour", "", "onTheHourTip", "", "assistants", assistants));
        r.push(room.roomId, 2016, msg);
    }

    private static Map<String, Object> rankRow(Routes r, Routes.Call c, List<Long> ids, Map<Long, Long> score, long id) {
        State.User u = r.state.user(id);
        int rank = ids.indexOf(id) + 1;
        long gap = rank <= 1 ? 0 : score.get(ids.get(rank - 2)) - score.get(id);
        return obj("userInfo", obj("userId", String.valueOf(id), "nickName", u.nickName, "userIcon", u.userIcon),
                "liveInfo", r.liveInfo(r.state.rooms.get(u.roomId), c.user),
                "rankInfo", obj("rank", rank, "score", String.valueOf(score.get(id)), "gapScore", String.valueOf(gap),
                        "rankArea", "小时榜", "onTheHour", "", "onTheHourTip", "", "customerTip", rank == 1 ? "第一名" : "距上一名还差" + gap));
    }

    private static List<Object> types(String[] names) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < names.length; i++) out.add(obj("typeId", i + 1, "typeDesc", names[i]));
        return out;
    }

    /** Conversations of this user, newest first: the other user -> their messages, newest first. */
    private static Map<Long, List<State.Message>> conversations(State st, State.User me) {
        Map<Long, List<State.Message>> out = new LinkedHashMap<>();
        for (int i = st.messages.size() - 1; i >= 0; i--) {
            State.Message m = st.messages.get(i);
            if (m.fromUserId == 0) continue;
            long other = m.fromUserId == me.userId ? m.toUserId : m.toUserId == me.userId ? m.fromUserId : -1;
            if (other > 0) out.computeIfAbsent(other, k -> new ArrayList<>()).add(m);
        }
        return out;
    }

    private static boolean isPrivate(State st, State.User me, long other, List<State.Message> msgs) {
        if (me.follows.contains(other)) return true;
        for (State.Message m : msgs) if (m.fromUserId == me.userId) return true;
        return false;
    }

    private static Map<String, Object> sessionRow(State st, State.User me, State.User other, List<State.Message> msgs) {
        int unread = 0;
        for (State.Message m : msgs) if (m.toUserId == me.userId && !m.read) unread++;
        State.Message last = msgs.get(0);
        return obj("groupId", groupId(me.userId, other.userId), "toUserId", other.userId, "icon", other.userIcon,
                "nickName", other.nickName, "title", other.nickName, "content", last.content, "time", State.time(last.time),
                "unReadMsgNum", unread, "source", 0, "actionType", 0);
    }

    private static List<State.Message> system(State st, State.User me) {
        List<State.Message> out = new ArrayList<>();
        for (int i = st.messages.size() - 1; i >= 0; i--) {
            State.Message m = st.messages.get(i);
            if (m.fromUserId == 0 && m.toUserId == me.userId) out.add(m);
        }
        return out;
    }

    /** One id per pair of users, the same from either side. */
    static long groupId(long a, long b) {
        return Math.min(a, b) * 100000L + Math.max(a, b);
    }
}
