package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in over real HTTP, signed the way ViiDeviceInfo signs. */
public class BackendServerTest {

    private BackendServer server;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** k1, v1, k2, v2...: the query in this order plus sign = md5("k1=v1|k2=v2|" + key). */
    private JsonObject call(String path, String... kv) throws Exception {
        StringBuilder q = new StringBuilder(), s = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(kv[i + 1]);
            s.append(i == 0 ? "" : "|").append(kv[i]).append('=').append(kv[i + 1]);
        }
        return raw(path + "?" + q + "&sign=" + BackendServer.sign(s.toString(), false));
    }

    /** The pay host's rule: pairs joined with "&", sign = md5(text + "&" + key). */
    private JsonObject payCall(String path, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(kv[i + 1]);
        return raw(path + "?" + q + "&sign=" + BackendServer.sign(q.toString(), true));
    }

    private JsonObject raw(String pathAndQuery) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.baseUrl() + pathAndQuery))
                .POST(HttpRequest.BodyPublishers.noBody()).build();
        return JsonParser.parseString(http.send(req, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private String login(String phone) throws Exception {
        call("/passport/user/sendSmsCode", "phone", phone, "type", "6");
        JsonObject r = call("/passport/auth/login", "phone", phone, "secureCode", server.smsCode(phone));
        return r.getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void badSignIsRefused() throws Exception {
        JsonObject r = raw("/passport/user/sendSmsCode?phone=13900000000&type=6&sign=0123");
        assertEquals("E00002", r.get("code").getAsString());
    }

    @Test
    public void phoneLoginGivesATokenThatUserInfoKnows() throws Exception {
        call("/passport/user/sendSmsCode", "phone", "13900000000", "type", "6");
        assertEquals("E00003", call("/passport/auth/login", "phone", "13900000000", "secureCode", "x").get("code").getAsString());
        String token = login("13900000000");

        JsonObject info = call("/passport/user/userInfo", "token", token);
        assertEquals("A00000", info.get("code").getAsString());
        assertEquals("139****0000", info.getAsJsonObject("data").get("maskPhone").getAsString());
        assertEquals("E00005", call("/passport/user/userInfo", "token", "nobody").get("code").getAsString());
    }

    @Test
    public void giftSendFailsOnAnEmptyBalance() throws Exception {
        String token = login("13900000001");
        JsonObject room = call("/live/recommend/listIndex", "token", token, "page", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("liveInfo");

        JsonObject r = call("/trade/gift/send", "token", token, "roomId", room.get("roomId").getAsString(),
                "liveId", room.get("liveId").getAsString(), "productId", "1", "num", "1",
                "toUserId", room.get("anchorId").getAsString());

        assertEquals(Trade.NO_BALANCE, r.get("code").getAsString());
        assertEquals(0.0, call("/trade/account/getAmount", "token", token).getAsJsonObject("data").get("amount").getAsDouble(), 0);
    }

    @Test
    public void aTopUpCountsOnlyOnceTheOrderIsPaid() throws Exception {
        String token = login("13900000004");
        JsonObject order = payCall("/api/order/create", "amount", "6", "bill_title", "60", "biz_id", "1",
                "channel_code", "alipay_app", "token", token).getAsJsonObject("data");
        assertEquals(0.0, call("/trade/account/getAmount", "token", token).getAsJsonObject("data").get("amount").getAsDouble(), 0);

        server.markPaid(order.get("billNo").getAsString());

        assertEquals(60.0, call("/trade/account/getAmount", "token", token).getAsJsonObject("data").get("amount").getAsDouble(), 0);
    }

    @Test
    public void aStartedStreamIsListedUntilItStops() throws Exception {
        String token = login("13900000005");
        java.util.Map<String, byte[]> card = new java.util.HashMap<>();
        for (String f : new String[]{"cardBackImg", "cardFaceImg", "cardHandImg"}) card.put(f, new byte[]{1});
        server.routes.invoke("/live/anchor/addReviewInfoBySelfHelp", token, card, "realName", "王五",
                "idCard", java.util.Base64.getEncoder().encodeToString("110101199001011234".getBytes()));
        JsonObject verify = call("/live/anchor/realNameVerify", "token", token).getAsJsonObject("data");
        call("/live/anchor/refreshVerify", "token", token, "certifyId", verify.get("certifyId").getAsString());
        JsonObject pusher = call("/live/stream/init", "token", token).getAsJsonObject("data");
        String roomId = pusher.get("roomId").getAsString();
        call("/live/stream/start", "token", token, "roomId", roomId, "liveId", pusher.get("liveId").getAsString());
        assertTrue(call("/live/recommend/listIndex").toString().contains("\"roomId\":\"" + roomId + "\""));

        call("/live/stream/stop", "token", token, "roomId", roomId);

        assertFalse(call("/live/recommend/listIndex").toString().contains("\"roomId\":\"" + roomId + "\""));
    }

    @Test
    public void aFollowShowsInTheFollowedUsersFollowMe() throws Exception {
        String anchor = login("13900000002");
        String viewer = login("13900000003");
        long anchorId = call("/passport/user/userInfo", "token", anchor).getAsJsonObject("data").get("userId").getAsLong();
        call("/passport/follow/add", "token", viewer, "anchorUserId", "" + anchorId);
        JsonObject fans = call("/passport/follow/me", "token", anchor, "page", "1", "pageSize", "20").getAsJsonObject("data");
        assertEquals(1, fans.getAsJsonArray("items").size());
    }
}
