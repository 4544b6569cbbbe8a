// Part of the backend stand-in: the one demo set a fresh server starts with, made through the endpoints a client calls.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

/**
 * Three anchors who are live and one viewer who follows the first, so the home lists aren't empty.
 * Each goes the way a client would: SMS code, login, nickname, profile, avatar, location; anchors
 * then verify, init, configure and start a stream. Only the gift pictures and the one union (no
 * client call makes either) are put in directly.
 */
final class Seed {

    private Seed() {
    }

    // phone, nickname, sex, birthday, city, latitude, longitude, live title (null: not an anchor), colour
    private static final Object[][] DEMO = {
            {"13800000001", "小鹿", 2, "1998-04-12", 440300, "22.54", "114.06", "周末唱歌", 0xE57373},
            {"13800000002", "阿杰", 1, "1995-09-30", 310100, "31.23", "121.47", "陪你聊天", 0x64B5F6},
            {"13800000003", "糖糖", 2, "2000-12-01", 330100, "30.27", "120.15", "一起跳舞", 0x81C784},
            {"13800000004", "路人甲", 1, "1993-06-18", 440100, "23.13", "113.26", null, 0xFFB74D},
    };

    static void run(Routes r) {
        State st = r.state;
        int[] giftColours = {0xF06292, 0xE53935, 0xFFCA28, 0x5C6BC0, 0x8D6E63};
        for (int i = 0; i < State.PRODUCTS.length; i++) st.files.put("gift" + State.PRODUCTS[i][0], png(giftColours[i]));

        String firstAnchor = null;
        String viewerToken = null;
        for (Object[] d : DEMO) {
            String phone = (String) d[0];
            r.invoke("/passport/user/sendSmsCode", null, null, "phone", phone, "type", "6");
            String token = (String) data(r.invoke("/passport/auth/login", null, null, "phone", phone,
                    "secureCode", st.smsCodes.get(phone))).get("token");
            r.invoke("/passport/user/nickname", token, null, "nickName", (String) d[1]);
            r.invoke("/passport/user/profile", token, null, "birthday", (String) d[3], "cityCode", d[4].toString(),
                    "sex", d[2].toString(), "showBirthday", "1");
            r.invoke("/passport/user/userIcon", token, Collections.singletonMap("userIcon", png((Integer) d[8])));
            r.invoke("/passport/user/sweet", token, null, "latitude", (String) d[5], "longitude", (String) d[6]);
            if (d[7] == null) {
                viewerToken = token;
                continue;
            }
            Map<String, byte[]> card = new java.util.HashMap<>();
            for (String f : new String[]{"cardBackImg", "cardFaceImg", "cardHandImg"}) card.put(f, png(0xBDBDBD));
            String idCard = Base64.getEncoder().encodeToString(String.format("44030019900101%04d", st.users.size())
                    .getBytes(StandardCharsets.UTF_8));
            r.invoke("/live/anchor/addReviewInfoBySelfHelp", token, card, "idCard", idCard, "realName", (String) d[1]);
            String certifyId = (String) data(r.invoke("/live/anchor/realNameVerify", token, null, "clientType", "3", "scene", "1")).get("certifyId");
            r.invoke("/live/anchor/refreshVerify", token, null, "certifyId", certifyId);
            Live.approve(st, st.userByPhone(phone));
            Map<String, Object> pusher = data(r.invoke("/live/stream/init", token, null));
            String liveId = (String) pusher.get("liveId");
            r.invoke("/live/stream/setLiveConfig", token, Collections.singletonMap("image", png((Integer) d[8])),
                    "liveId", liveId, "liveTitle", (String) d[7], "liveTypeId", "1", "showLocation", "1", "imageType", "0");
            r.invoke("/live/stream/start", token, null, "roomId", (String) pusher.get("roomId"), "liveId", liveId);
            if (firstAnchor == null) firstAnchor = (String) pusher.get("userId");
        }
        r.invoke("/passport/follow/add", viewerToken, null, "anchorUserId", firstAnchor);
        // unions are the platform's: no client call makes one, so the demo union is put in directly
        State.Zone zone = st.newZone("星光公会", "一起快乐直播", st.userByPhone((String) DEMO[1][0]));
        zone.logo = st.fileUrl("zone1");
        st.files.put("zone1", png(0x9575CD));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> envelope) {
        if (!BackendServer.OK.equals(envelope.get("code"))) throw new IllegalStateException("seed: " + envelope);
        return (Map<String, Object>) envelope.get("data");
    }

    /** A 64x64 picture of one colour. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
