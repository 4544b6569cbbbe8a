// Part of the backend stand-in: everything the server knows, kept in memory and changed only by requests.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class State {

    String baseUrl = "";
    volatile Pusher pusher = Pusher.NONE;
    final Random random = new Random();

    final Map<String, String> smsCodes = new HashMap<>();      // phone -> last code sent
    final Map<String, Long> tokens = new HashMap<>();          // token -> userId
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();    // roomId -> room (one per anchor)
    final List<Mcu> mcus = new ArrayList<>();
    final List<Pk> pks = new ArrayList<>();
    final Map<Long, Long> pkInvites = new HashMap<>();        // invited anchor -> who asked
    final Set<Long> pkRandom = new LinkedHashSet<>();         // anchors waiting for a random PK
    final List<Chat> chats = new ArrayList<>();
    final Set<Long> putUp = new LinkedHashSet<>();            // users who stay matchable
    final Set<Long> matching = new LinkedHashSet<>();         // users waiting for a match now
    final Map<Integer, Zone> zones = new LinkedHashMap<>();
    final List<Apply> applies = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();         // uploaded images, served at /files/<id>
    Map<String, Object> release;                               // the newest app release (VersionModel's keys), none until published
    final Map<String, Order> orders = new LinkedHashMap<>();   // billNo -> top-up order
    final List<GiftRecord> gifts = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> violations = new ArrayList<>();  // the platform's records: userId, level, levelName, memo, liftedTime
    final Map<String, Long> followTimes = new HashMap<>();     // "follower:followed" -> when
    final Map<String, Long> thirdParty = new HashMap<>();      // source:openId -> userId
    final Map<String, Long> certifyUsers = new HashMap<>();    // certifyId -> userId (real-name check)
    long nextUserId = 10001;
    int nextRoomId = 100;
    long nextLiveId = 5000;
    long nextOrderId = 1;
    long nextMessageId = 1;

    static final class User {
        long userId;
        String phone;
        String nickName;
        String userIcon = "";
        int sex;
        String birthday = "";
        int showBirthday = 1;
        int cityCode;
        int provinceCode;
        int nationCode = 86;
        String regionFullName = "";
        String addTime;
        long lastOnline;
        boolean filled;               // profile set after the first login
        int isAnchor;                 // 1 once verified
        int anchorReviewStatus = -1;  // -1 never applied, 1 under review (the app reads 1), 0 passed
        boolean verified;
        String realName;
        String latitude = "";
        String longitude = "";
        int roomId;
        final Set<Long> follows = new LinkedHashSet<>();   // whom this user follows, oldest first
        final List<String> photos = new ArrayList<>();
        final LinkedHashMap<Integer, Long> viewed = new LinkedHashMap<>(); // roomId -> time, newest last
        long guoli;                   // balance
        long guozhi;                  // income received as an anchor
        int inRoom;                   // room the user last entered
        int reads;                    // times others opened this user's card
        int[] mcuSettings = {1, 1, 0, 1};  // openAudio, openForAnyone, openForFriend, openVideo
        boolean refuseAnyRequest;     // PK settings
        boolean refuseRandomMatch;
        final List<Long> matchTimes = new ArrayList<>();

        int matchesToday() {
            long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            int n = 0;
            for (long t : matchTimes) if (t >= midnight) n++;
            return n;
        }
    }

    /** A mic-link: status 0 requested, 1 accepted, 2 both ends ready, 3 over. */
    static final class Mcu {
        int mcuId;
        int roomId;
        long fromUserId;
        long toUserId;
        long anchorId;
        int streamType;               // 1 video, 2 audio
        int status;
        long time;                    // when it was requested
        final Set<Long> ready = new LinkedHashSet<>();
    }

    /** A PK between anchors a (who asked) and b. */
    static final class Pk {
        long a;
        long b;
        long aVal;
        long bVal;
        long start;
        boolean over;
        boolean cleared;
    }

    /** A voice-match call. */
    static final class Chat {
        String chatId;
        long a;
        long b;
        boolean over;
        final Set<Long> ready = new LinkedHashSet<>();
    }

    static final class Room {
        int roomId;
        long anchorId;
        long liveId;                  // current or last live
        int liveStatus;               // 0 not live, 1 live
        boolean prepared;             // stream/init done, not yet started
        String liveTitle = "";
        int liveTypeId = 1;
        String liveImage = "";
        String backupImage = "";
        String location = "";
        int showLocation = 1;
        int mirror;
        int giftEffects = 1;
        int offlineProtect;
        String shareOther = "";
        long startTime;
        long endTime;
        long likeNum;
        int liveCount;                // lives started in this room
        final Set<Long> viewers = new LinkedHashSet<>();
        final Set<Long> admins = new LinkedHashSet<>();
        final Set<Long> muted = new LinkedHashSet<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        final List<Map<String, Object>> chat = new ArrayList<>();
        // figures of the current live, for the summary
        long liveGuoli;
        final Set<Long> payUsers = new LinkedHashSet<>();
        final Set<Long> sayUsers = new LinkedHashSet<>();
        final Set<Long> seenUsers = new LinkedHashSet<>();
        long liveLikes;
        int addFollow;
    }

    static final class Order {
        String billNo;
        long userId;
        double amount;
        long guoli;
        String title;
        String channel;
        boolean paid;
        long addTime;
        long payTime;
    }

    static final class GiftRecord {
        long orderId;
        long fromUserId;
        long toUserId;
        int roomId;
        long liveId;
        int productId;
        int num;
        long total;
        long time;
        boolean deletedBySender;
        boolean deletedByReceiver;
    }

    /** A union: made by the platform (no client call creates one), run by its president. */
    static final class Zone {
        int zoneId;
        String zoneName;
        String intro = "";
        String logo = "";
        long presidentId;
        long addTime;
        int level = 1;
        final Set<Long> members = new LinkedHashSet<>();
    }

    /** An anchor's request to join a union: status 1 pending, 2 accepted, 3 refused. */
    static final class Apply {
        long id;
        int zoneId;
        long anchorId;
        int status;
        long time;
    }

    /** A private message, or a system message when fromUserId is 0. */
    static final class Message {
        long id;
        long fromUserId;
        long toUserId;
        String title = "";
        String content;
        String url = "";
        int msgType;
        long time;
        boolean read;
    }

    /** The gift catalogue the hub sells: configuration, not state. */
    static final int[][] PRODUCTS = {{1, 1}, {2, 10}, {3, 66}, {4, 520}, {5, 1314}};
    static final String[] PRODUCT_NAMES = {"棒棒糖", "玫瑰", "甜甜圈", "跑车", "城堡"};

    /** Top-up options (yuan -> guoli) offered by pay/topup. */
    static final int[] TOPUP_YUAN = {6, 30, 98, 298, 648};
    static final int GUOLI_PER_YUAN = 10;

    static final String[] LIVE_TYPES = {"聊天", "唱歌", "跳舞", "游戏"};

    User user(long id) {
        return users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.userId = nextUserId++;
        u.phone = phone;
        u.nickName = "用户" + u.userId;
        u.addTime = time(System.currentTimeMillis());
        users.put(u.userId, u);
        return u;
    }

    String newToken(User u) {
        String token;
        do {
            token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        } while (tokens.containsKey(token));
        tokens.put(token, u.userId);
        return token;
    }

    Room roomOf(User anchor) {
        if (anchor.roomId == 0) {
            Room r = new Room();
            r.roomId = nextRoomId++;
            r.anchorId = anchor.userId;
            rooms.put(r.roomId, r);
            anchor.roomId = r.roomId;
        }
        return rooms.get(anchor.roomId);
    }

    int followers(long userId) {
        int n = 0;
        for (User u : users.values()) if (u.follows.contains(userId)) n++;
        return n;
    }

    boolean markPaid(String billNo) {
        synchronized (this) {
            Order o = orders.get(billNo);
            if (o == null || o.paid) return false;
            o.paid = true;
            o.payTime = System.currentTimeMillis();
            users.get(o.userId).guoli += o.guoli;
            systemMessage(o.userId, "充值成功", "你已成功充值" + o.guoli + "果粒", "");
            return true;
        }
    }

    Message message(long from, long to, String content, int msgType) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.fromUserId = from;
        m.toUserId = to;
        m.content = content;
        m.msgType = msgType;
        m.time = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    void systemMessage(long to, String title, String content, String url) {
        Message m = message(0, to, content, 0);
        m.title = title;
        m.url = url;
    }

    Zone newZone(String name, String intro, User president) {
        Zone z = new Zone();
        z.zoneId = 1 + zones.size();
        z.zoneName = name;
        z.intro = intro;
        z.presidentId = president.userId;
        z.addTime = System.currentTimeMillis();
        z.members.add(president.userId);
        zones.put(z.zoneId, z);
        return z;
    }

    boolean presides(long userId) {
        for (Zone z : zones.values()) if (z.presidentId == userId) return true;
        return false;
    }

    String fileUrl(String id) {
        return baseUrl + "/files/" + id;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
