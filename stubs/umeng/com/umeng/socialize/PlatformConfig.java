// Stand-in for Umeng's PlatformConfig: keeps each platform's app keys, and the account (id and token) the sign-in
// stand-in hands back for that platform, given with setAccount (there is no real sign-in).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> APP_IDS = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, String[]> ACCOUNTS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        APP_IDS.put(SHARE_MEDIA.WEIXIN, appId);
    }

    public static void setQQZone(String appId, String appKey) {
        APP_IDS.put(SHARE_MEDIA.QQ, appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        APP_IDS.put(SHARE_MEDIA.SINA, appKey);
    }

    public static String getAppId(SHARE_MEDIA platform) {
        return APP_IDS.get(platform);
    }

    /** The account a sign-in on this platform answers with: the user's id (openid/uid) and access token. */
    public static void setAccount(SHARE_MEDIA platform, String uid, String accessToken) {
        ACCOUNTS.put(platform, new String[]{uid, accessToken});
    }

    static String[] getAccount(SHARE_MEDIA platform) {
        return ACCOUNTS.get(platform);
    }
}
