// Part of the backend stand-in: gifts, balances, top-up orders and income (hub /trade/..., app-api /trade/..., pay /api/order/create).
package backend;

import static backend.Routes.fail;
import static backend.Routes.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Trade {

    static final String NO_BALANCE = "E00010";

    private Trade() {
    }

    static void register(Routes r) {
        State st = r.state;

        r.add("/trade/gift/product", c -> {
            List<Object> products = new ArrayList<>();
            for (int i = 0; i < State.PRODUCTS.length; i++) products.add(product(st, i));
            return obj("productTabs", java.util.Collections.singletonList(obj("tabName", "礼物", "productList", products)),
                    "gift", product(st, 0), "graffiti", obj("least", 10));
        });

        r.add("/trade/gift/send", c -> {
            State.User me = c.me();
            State.Room room = r.roomArg(c);
            if (room.liveStatus != 1 || room.liveId != c.l("liveId", -1)) throw fail("E00004", "直播已结束");
            State.User to = r.userArg(c, "toUserId");
            if (to == me) throw fail("E00003", "不能给自己送礼物");
            int p = productIndex(c.i("productId", -1));
            int num = c.i("num", 0);
            if (num < 1) throw fail("E00003", "礼物数量不正确");
            long total = (long) State.PRODUCTS[p][1] * num;
            pay(me, total);
            State.GiftRecord g = record(st, me, to, room, State.PRODUCTS[p][0], num, total);
            Link.scorePk(r, to.userId, total);
            if (to.userId == room.anchorId) Social.pushRank(r, to, room);
            Map<String, Object> msg = Live.pushUser(r, me, room, obj("liveId", room.liveId, "giftId", g.productId,
                    "giftIcon", product(st, p).get("pic"), "giftName", State.PRODUCT_NAMES[p], "giftNum", num,
                    "effectCount", num, "sayContent", "送出了" + num + "个" + State.PRODUCT_NAMES[p]));
            r.push(room.roomId, 2010, msg);
            r.push(room.roomId, 2012, msg);
            if (room.giftEffects == 1 && State.PRODUCTS[p][1] >= 520) {
                r.push(room.roomId, 2013, Live.pushUser(r, me, room, obj("effect", obj("id", g.orderId, "productId", g.productId,
                        "num", num, "webpUrl", product(st, p).get("pic"), "status", 1, "effectType", 1, "playPosition", 0,
                        "playNum", 1, "playDuration", 3000))));
            }
            return null;
        });

        r.add("/trade/gift/graffiti", c -> {
            State.User me = c.me();
            State.Room room = r.roomArg(c);
            if (room.liveStatus != 1) throw fail("E00004", "直播已结束");
            State.User to = r.userArg(c, "toUserId");
            JsonArray items;
            try {
                items = JsonParser.parseString(c.s("itemsJson")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail("E00003", "涂鸦数据不正确");
            }
            long total = 0;
            int points = 0;
            List<Object> gifts = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                int p = productIndex(item.get("giftId").getAsInt());
                int n = item.getAsJsonArray("path").size();
                total += (long) State.PRODUCTS[p][1] * n;
                points += n;
                List<Object> path = new ArrayList<>();
                for (JsonElement pt : item.getAsJsonArray("path")) {
                    path.add(obj("x", pt.getAsJsonObject().get("x").getAsLong(), "y", pt.getAsJsonObject().get("y").getAsLong()));
                }
                gifts.add(obj("giftId", String.valueOf(State.PRODUCTS[p][0]), "giftIcon", product(st, p).get("pic"),
                        "giftName", State.PRODUCT_NAMES[p], "path", path));
            }
            if (points < 10) throw fail("E00003", "至少画10个礼物");
            pay(me, total);
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                int p = productIndex(item.get("giftId").getAsInt());
                int n = item.getAsJsonArray("path").size();
                record(st, me, to, room, State.PRODUCTS[p][0], n, (long) State.PRODUCTS[p][1] * n);
            }
            Link.scorePk(r, to.userId, total);
            r.push(room.roomId, 2015, Live.pushUser(r, me, room, obj("gifts", gifts)));
            return null;
        });

        // app-api /trade/gift/list (yearMonth, type 0 received / 1 sent) and the hub's gift/list share this path
        r.add("/trade/gift/list", c -> {
            State.User me = c.me();
            boolean sent = c.i("type", 0) == 1;
            List<State.GiftRecord> list = new ArrayList<>();
            for (int i = st.gifts.size() - 1; i >= 0; i--) {
                State.GiftRecord g = st.gifts.get(i);
                if (!inMonth(g.time, c.s("yearMonth"))) continue;
                if (sent ? g.fromUserId == me.userId && !g.deletedBySender : g.toUserId == me.userId && !g.deletedByReceiver) list.add(g);
            }
            return r.page(c, list, g -> {
                int p = productIndex(g.productId);
                State.User other = st.user(sent ? g.toUserId : g.fromUserId);
                return obj("orderId", String.valueOf(g.orderId), "addTime", State.time(g.time), "nickname", other.nickName,
                        "userIcon", other.userIcon, "num", g.num, "pic", product(st, p).get("pic"), "name", State.PRODUCT_NAMES[p],
                        "price", State.PRODUCTS[p][1], "total", g.total);
            });
        });

        // one record (orderId) or, without it, every record of that month and side
        r.add("/trade/gift/delete", c -> {
            State.User me = c.me();
            boolean sent = c.i("type", 0) == 1;
            String month = c.p.containsKey("yearMonth") ? c.s("yearMonth") : c.s("modth");
            int n = 0;
            for (State.GiftRecord g : st.gifts) {
                boolean mine = sent ? g.fromUserId == me.userId : g.toUserId == me.userId;
                boolean hit = c.p.containsKey("orderId") ? String.valueOf(g.orderId).equals(c.s("orderId")) : inMonth(g.time, month);
                if (mine && hit) {
                    if (sent) g.deletedBySender = true;
                    else g.deletedByReceiver = true;
                    n++;
                }
            }
            return obj("deleted", n);
        });

        r.add("/trade/gift/getLiveGifts", c -> {
            State.User me = c.me();
            State.Room room = st.roomOf(me);
            List<State.GiftRecord> list = new ArrayList<>();
            for (int i = st.gifts.size() - 1; i >= 0; i--) {
                State.GiftRecord g = st.gifts.get(i);
                if (g.roomId == room.roomId && g.liveId == room.liveId && g.toUserId == me.userId) list.add(g);
            }
            return r.page(c, list, g -> {
                State.User from = st.user(g.fromUserId);
                return obj("giftName", State.PRODUCT_NAMES[productIndex(g.productId)], "nickName", from.nickName,
                        "userIcon", from.userIcon, "num", g.num, "sendTime", State.time(g.time));
            });
        });

        r.add("/trade/account/getAmount", c -> obj("amount", (double) c.me().guoli));

        r.add("/trade/account/listTopup", c -> {
            State.User me = c.me();
            List<State.Order> list = new ArrayList<>();
            for (State.Order o : st.orders.values()) {
                if (o.userId == me.userId && o.paid && inMonth(o.payTime, c.s("yearMonth"))) list.add(0, o);
            }
            return r.page(c, list, o -> obj("billNo", o.billNo, "billTitle", o.title, "amount", (int) Math.round(o.amount * 100),
                    "actualAmount", o.guoli, "guoli", o.guoli, "payChannel", o.channel, "payTime", State.time(o.payTime)));
        });

        r.add("/trade/pay/topup", c -> {
            List<Object> options = new ArrayList<>();
            for (int yuan : State.TOPUP_YUAN) {
                options.add(obj("amount", yuan, "guoli", String.valueOf(yuan * State.GUOLI_PER_YUAN),
                        "subject", yuan * State.GUOLI_PER_YUAN + "果粒", "checked", false));
            }
            return obj("options", options, "channels", java.util.Arrays.asList(
                    obj("type", "alipay_app", "name", "支付宝", "checked", true),
                    obj("type", "wechat_app", "name", "微信支付", "checked", false)),
                    "rate", State.GUOLI_PER_YUAN);
        });

        r.add("/trade/settlement/getUserIncomeDetailByPage", c -> {
            State.User me = c.me();
            String[] day = c.s("searchDay").split("-");
            String month = day.length >= 2 ? day[0] + "-" + day[1] : "";
            List<State.GiftRecord> list = new ArrayList<>();
            for (int i = st.gifts.size() - 1; i >= 0; i--) {
                State.GiftRecord g = st.gifts.get(i);
                if (g.toUserId == me.userId && inMonth(g.time, month)) list.add(g);
            }
            Map<String, Object> inner = r.page(c, list, g -> obj("incomeRmb", String.format("%.2f", g.total / (double) State.GUOLI_PER_YUAN),
                    "time", State.time(g.time), "tip", st.user(g.fromUserId).nickName + "送出" + State.PRODUCT_NAMES[productIndex(g.productId)] + "x" + g.num));
            String rmb = String.format("%.2f", me.guozhi / (double) State.GUOLI_PER_YUAN);
            return obj("pageInfo", inner, "summaryInfo", obj("incomeBalanceRmb", rmb,
                    "incomeAccumulateGuoZhi", String.valueOf(me.guozhi), "incomeAccumulateRmb", rmb));
        });

        // pay host: creates an unpaid order; the billing stand-in never pays it outside tests (BackendServer.markPaid)
        r.add("/api/order/create", c -> {
            State.User me = c.me();
            double amount;
            try {
                amount = Double.parseDouble(c.s("amount"));
            } catch (NumberFormatException e) {
                throw fail("E00003", "金额不正确");
            }
            if (amount <= 0) throw fail("E00003", "金额不正确");
            String channel = c.s("channel_code");
            boolean wechat = channel.startsWith("wx") || channel.startsWith("wechat");
            if (!channel.startsWith("alipay") && !wechat) throw fail("E00003", "不支持的支付方式");
            State.Order o = new State.Order();
            o.billNo = "B" + System.currentTimeMillis() + (st.nextOrderId++);
            o.userId = me.userId;
            o.amount = amount;
            o.guoli = Math.round(amount * State.GUOLI_PER_YUAN);
            o.title = c.s("bill_title").isEmpty() ? o.guoli + "果粒" : c.s("bill_title");
            o.channel = channel.startsWith("alipay") ? "支付宝" : "微信支付";
            o.addTime = System.currentTimeMillis();
            st.orders.put(o.billNo, o);
            String nonce = Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appid", "wx-stand-in");
            wx.put("partnerid", "stand-in");
            // WeChat Pay issues a real prepayid when the merchant places the order with it; this
            // one is the local bill number, which WeChat does not know, so the WeChat app cannot
            // complete a payment from these parameters.
            wx.put("prepayid", o.billNo);
            wx.put("noncestr", nonce);
            wx.put("timestamp", String.valueOf(o.addTime / 1000));
            wx.put("wechat_package", "Sign=WXPay");
            // The signed string holds only prepayid and noncestr. WeChat's app-payment signature
            // covers appid, partnerid, prepayid, package, noncestr and timestamp, so the WeChat
            // SDK would not accept this parameter set even with registered ids.
            wx.put("sign", BackendServer.sign("prepayid=" + o.billNo + "&noncestr=" + nonce, true));
            return obj("bill_no", o.billNo, "billNo", o.billNo, "prepay_id", "bill_no=" + o.billNo + "&amount=" + o.amount,
                    "pay_param", wechat ? wx : null);
        });
    }

    private static void pay(State.User me, long total) {
        if (me.guoli < total) throw fail(NO_BALANCE, "果粒余额不足");
        me.guoli -= total;
    }

    private static State.GiftRecord record(State st, State.User from, State.User to, State.Room room, int productId, int num, long total) {
        State.GiftRecord g = new State.GiftRecord();
        g.orderId = st.nextOrderId++;
        g.fromUserId = from.userId;
        g.toUserId = to.userId;
        g.roomId = room.roomId;
        g.liveId = room.liveId;
        g.productId = productId;
        g.num = num;
        g.total = total;
        g.time = System.currentTimeMillis();
        st.gifts.add(g);
        to.guozhi += total;
        if (to.userId == room.anchorId) room.liveGuoli += total;
        room.payUsers.add(from.userId);
        return g;
    }

    static int productIndex(int productId) {
        for (int i = 0; i < State.PRODUCTS.length; i++) if (State.PRODUCTS[i][0] == productId) return i;
        throw fail("E00004", "礼物不存在");
    }

    private static Map<String, Object> product(State st, int i) {
        int price = State.PRODUCTS[i][1];
        return obj("productId", State.PRODUCTS[i][0], "name", State.PRODUCT_NAMES[i], "pic", st.fileUrl("gift" + State.PRODUCTS[i][0]),
                "price", price, "graffitiNum", price <= 10 ? 1 : 0, "disable", false, "corners", new ArrayList<>(),
                "batchSendOptions", java.util.Arrays.asList(obj("num", 1, "name", "一心一意"), obj("num", 10, "name", "十全十美"),
                        obj("num", 66, "name", "一切顺利"), obj("num", 520, "name", "我爱你")));
    }

    /** The anchor asks the room for one gift (IM 3001: the viewers' gift request). */
    static void askForGift(Routes r, long anchorId, int productId) {
        State.User anchor = r.state.user(anchorId);
        State.Room room = r.state.roomOf(anchor);
        int p = productIndex(productId);
        r.push(room.roomId, 3001, Live.pushUser(r, anchor, room, obj("giftId", State.PRODUCTS[p][0],
                "giftIcon", product(r.state, p).get("pic"), "giftName", State.PRODUCT_NAMES[p], "price", State.PRODUCTS[p][1])));
    }

    /** yearMonth as the app writes it: "2026-3" or "2026-03"; empty matches everything. */
    static boolean inMonth(long time, String yearMonth) {
        if (yearMonth == null || yearMonth.isEmpty()) return true;
        String[] ym = yearMonth.split("-");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        try {
            return cal.get(Calendar.YEAR) == Integer.parseInt(ym[0]) && cal.get(Calendar.MONTH) + 1 == Integer.parseInt(ym[1]);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
