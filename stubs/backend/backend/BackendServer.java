// Stand-in for the app's three HTTP hosts (app-api, hub-api/trade, pay/api/order): one in-memory server on this machine.
package backend;

import backend.im.ImServer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Serves every path of the three hosts (they don't collide) with the envelope the app reads:
 * {"code","msg","data"}, success "A00000". Requests carry their pairs in the query (a form body for
 * gift/graffiti); the server rebuilds the signed text from them in their order, without "sign".
 */
public class BackendServer {

    static final String OK = "A00000";
    static final String NO_SESSION = "E00005";
    static final String GUEST = "E00001";
    static final String BAD_SIGN = "E00002";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The web pages the app opens under /h5 (ConstantUtil): title and one line each. */
    private static final Map<String, String[]> H5 = Map.of(
            "protocol/privacy.html", new String[]{"隐私协议", "我们只为提供服务收集必要的信息，并妥善保管。"},
            "protocol/user.html", new String[]{"用户协议", "使用本应用即表示你同意遵守社区规范。"},
            "protocol/recharge.html", new String[]{"用户充值协议", "充值的果粒用于购买礼物，充值后不予退还。"},
            "protocol/anchor.html", new String[]{"封面上传规范", "封面须为本人清晰照片，不得含有违规内容。"},
            "protocol/behavior.html", new String[]{"主播行为规范", "主播须文明直播，遵守平台规则与法律法规。"},
            "license.html", new String[]{"相关许可", "本应用持有经营所需的各项许可证。"},
            "index.html", new String[]{"官网", "在这里看直播、交朋友。"});

    private final HttpServer http;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-clock");
        t.setDaemon(true);
        return t;
    });
    private final ImServer im;
    private final int imPort;
    final State state;
    final Routes routes;
    private final Map<String, Integer> requests = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendServer(HttpServer http, ImServer im, int imPort, State state) {
        this.http = http;
        this.im = im;
        this.imPort = imPort;
        this.state = state;
        this.routes = new Routes(state);
    }

    /**
     * Starts the HTTP side on httpPort and the IM socket on imPort (0 = a free port for either),
     * then seeds the demo users and rooms.
     */
    public static BackendServer start(int httpPort, int imPort) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        ImServer im = new ImServer(imPort);
        State state = new State();
        BackendServer server = new BackendServer(http, im, im.start(), state);
        state.pusher = new Pusher() {
            @Override
            public void broadcastRoom(int roomId, int subMsgType, String msgJson) {
                im.broadcastRoom(roomId, subMsgType, msgJson);
            }

            @Override
            public void sendToUser(long userId, int subMsgType, String msgJson) {
                im.sendToUser(userId, subMsgType, msgJson);
            }

            @Override
            public java.util.Set<Long> roomMembers(int roomId) {
                return im.roomMembers(roomId);
            }
        };
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        server.clock.scheduleWithFixedDelay(server.routes::tick, 1, 1, TimeUnit.SECONDS);
        http.start();
        state.baseUrl = server.baseUrl();
        Seed.run(server.routes);
        return server;
    }

    private static BackendServer shared;

    /**
     * One server per class loader, with the -Ddalvevio.* settings pointing at it: for tests of the
     * app's own code, whose ViiApiConst reads its host only once, so every such test in one run
     * must talk to the same server (use a fresh phone number per test). Where the build already
     * points dalvevio.api and dalvevio.im at this machine, it takes those ports if they are free;
     * else free ones.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            String api = System.getProperty("dalvevio.api", ""), im = System.getProperty("dalvevio.im", "");
            boolean preset = api.startsWith("http://127.0.0.1:") && im.startsWith("127.0.0.1:");
            try {
                shared = start(preset ? Integer.parseInt(api.substring(api.lastIndexOf(':') + 1)) : 0,
                        preset ? Integer.parseInt(im.substring(im.lastIndexOf(':') + 1)) : 0);
            } catch (java.net.BindException e) { // another run on this machine has those ports
                shared = start(0, 0);
            }
            System.setProperty("dalvevio.api", shared.baseUrl());
            System.setProperty("dalvevio.hub", shared.baseUrl());
            System.setProperty("dalvevio.pay", shared.baseUrl());
            System.setProperty("dalvevio.im", "127.0.0.1:" + shared.imPort());
        }
        return shared;
    }

    /** Args: [httpPort (8080)] [imPort (0 = free)]. Point the app at it with -Ddalvevio.api/hub/pay/im. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int im = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        BackendServer server = start(port, im);
        System.out.println("backend " + server.baseUrl() + " (app-api, hub and pay hosts)");
        System.out.println("im port " + server.imPort());
        System.out.println("app settings: " + server.appSettings());
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int imPort() {
        return imPort;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** The system properties that point the app at this server. */
    public String appSettings() {
        return "-Ddalvevio.api=" + baseUrl() + " -Ddalvevio.hub=" + baseUrl() + " -Ddalvevio.pay=" + baseUrl()
                + " -Ddalvevio.im=127.0.0.1:" + imPort();
    }

    /** The last SMS code "sent" to this phone (no phone exists: tests and the launcher read it here). */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /**
     * The platform's warning to an anchor (IM 2006); with forceClose the live is stopped as
     * well. No client call does this: only tests call it.
     */
    public void warn(long anchorId, String title, String subtitle, int countdown, boolean forceClose) {
        synchronized (state) {
            Live.warn(routes, anchorId, title, subtitle, countdown, forceClose);
        }
    }

    /** The anchor asks the viewers of their room for one gift of this product (IM 3001). Only tests call it. */
    public void askForGift(long anchorId, int productId) {
        synchronized (state) {
            Trade.askForGift(routes, anchorId, productId);
        }
    }

    /** The platform records a violation (listed by live/rule/breaks). Only tests call it. */
    public void addViolation(long userId, int level, String levelName, String memo, String liftedTime) {
        synchronized (state) {
            state.violations.add(Routes.obj("userId", userId, "level", level, "levelName", levelName, "memo", memo,
                    "liftedTime", liftedTime));
        }
    }

    /** The platform's notice to a user: a system message, opened as a web page when it has a url. Only tests call it. */
    public void notice(long userId, String title, String content, String url) {
        synchronized (state) {
            state.systemMessage(userId, title, content, url);
        }
    }

    /** The feedback a user has sent (type, content, contact, stored image). Only tests call it. */
    public java.util.List<java.util.Map<String, Object>> feedbacks(long userId) {
        synchronized (state) {
            java.util.List<java.util.Map<String, Object>> mine = new java.util.ArrayList<>();
            for (java.util.Map<String, Object> f : state.feedbacks) if (f.get("userId").equals(userId)) mine.add(f);
            return mine;
        }
    }

    /** How many requests each path has had so far. Only tests call it. */
    public Map<String, Integer> requests() {
        return new java.util.HashMap<>(requests);
    }

    /** The users the IM socket has in this room. */
    public java.util.Set<Long> roomMembers(int roomId) {
        return im.roomMembers(roomId);
    }

    /** Billing stand-in: orders stay unpaid unless a test marks one paid here. */
    public boolean markPaid(String billNo) {
        return state.markPaid(billNo);
    }

    /** The platform approves a user's anchor review: no client call does this, only tests. */
    public void approveAnchor(long userId) {
        synchronized (state) {
            Live.approve(state, state.user(userId));
        }
    }

    /** The platform publishes a release of the app, answered by passport/version/check from then on. Only tests call it. */
    public void publishRelease(long versionCode, String versionName, String updateContent, String downloadUrl) {
        synchronized (state) {
            state.release = Routes.obj("versionCode", versionCode, "versionName", versionName, "updateContent", updateContent,
                    "downloadUrl", downloadUrl, "forceUpdate", 0);
        }
    }

    public void stop() {
        http.stop(0);
        clock.shutdownNow();
        im.stop();
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            requests.merge(path, 1, Integer::sum);
            if (path.startsWith("/files/")) {
                byte[] file = state.files.get(path.substring(7));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
                return;
            }
            if (path.startsWith("/h5/")) {
                String[] page = H5.get(path.substring(4));
                send(ex, page == null ? 404 : 200, page == null ? new byte[0] : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + page[0] + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            List<String[]> pairs = parse(ex.getRequestURI().getRawQuery(), false);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                pairs.addAll(parse(new String(body, StandardCharsets.UTF_8), true));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, pairs, files);
            }
            Routes.Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                reply(ex, 404, envelope("E00404", "no such endpoint: " + path, null));
                return;
            }
            if (!signOk(pairs, path.startsWith("/api/order/"))) {
                reply(ex, 200, envelope(BAD_SIGN, "签名错误", null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (String[] p : pairs) params.put(p[0], p[1]);
            reply(ex, 200, routes.call(endpoint, params, files));
        } catch (Exception e) {
            reply(ex, 500, envelope("E00500", String.valueOf(e), null));
        }
    }

    static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /**
     * Request sign: md5(k1=v1|k2=v2... + "|" + key); pay sign: md5(k1=v1&k2=v2... + "&" + key).
     * A request without any pair carries no sign (the client adds none then).
     */
    static boolean signOk(List<String[]> pairs, boolean pay) {
        String sign = null;
        StringBuilder s = new StringBuilder();
        for (String[] p : pairs) {
            if (p[0].equals("sign")) {
                sign = p[1];
                continue;
            }
            if (s.length() > 0) s.append(pay ? "&" : "|");
            s.append(p[0]).append('=').append(p[1]);
        }
        if (pairs.isEmpty()) return true;
        return sign != null && sign.equals(sign(s.toString(), pay));
    }

    /** The rule ViiDeviceInfo.generateSign / generatePaySign follow. */
    public static String sign(String s, boolean pay) {
        String key = System.getProperty("dalvevio.signKey", "dalvevio");
        return md5(s + (pay ? "&" : "|") + key);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query pairs are written raw by the client and only %-escaped by okhttp, so '+' stays '+'. */
    static List<String[]> parse(String raw, boolean form) {
        List<String[]> out = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.add(new String[]{decode(k, form), decode(v, form)});
        }
        return out;
    }

    private static String decode(String s, boolean form) {
        try {
            return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
