/*
 * Wraps the Umeng analytics agent and the Umeng share SDK behind static calls, so no state is kept
 * here. Every sign-in goes through the private login method. Each loginByX passes the SDK
 * platform, its backend number, an empty info bean and an Extra that copies that platform's own
 * keys. Login checks that the platform's app is installed, asks the SDK for the user's profile,
 * fills the common fields, then the extra ones, and hands the bean to the callback. Share builds a
 * web card and reports the outcome with the caller's ShareType.
 */
package com.dalvevio.umeng;

import android.app.Activity;
import android.content.Intent;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.umeng.login.AuthCallback;
import com.dalvevio.umeng.login.BaseInfo;
import com.dalvevio.umeng.login.QQInfo;
import com.dalvevio.umeng.login.SinaInfo;
import com.dalvevio.umeng.login.WeixinInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * The app's door to Umeng: analytics events, third-party sign-in and sharing. Sign-in callbacks
 * get the platform as the backend numbers it: 1 WeChat, 2 QQ, 4 Weibo; an error gets 404 when the platform's app
 * is not installed.
 */
public class DalvevioUmeng {
    public static final int PLATFORM_WEIXIN = 1;
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_SINA = 4;

    /**
     * Uses the application context from AppMaster, so an event can be logged without an activity
     * at hand.
     */
    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(AppMaster.getInstance().getAppContext(), eventId);
    }

    /**
     * The map carries the event's attribute key/value pairs alongside the event id.
     */
    public static void onEvent(String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(AppMaster.getInstance().getAppContext(), eventId, map);
    }

    /**
     * Belongs in each activity's onResume, paired with analysisOnPause in onPause, so Umeng can
     * time the page session.
     */
    public static void analysisOnResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void analysisOnPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * The host activity's onActivityResult must forward here, because the share SDK receives
     * platform replies for login and share through it.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the UMShareAPI held for this activity; call it from the activity's onDestroy.
     */
    public static void onDestroy(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    public static void loginByQQ(Activity activity, AuthCallback<QQInfo> callback) {
        // QQ adds only openid to the common fields.
        login(activity, SHARE_MEDIA.QQ, PLATFORM_QQ, new QQInfo(), callback, (info, data) -> info.openid = data.get("openid"));
    }

    public static void loginByWeixin(Activity activity, AuthCallback<WeixinInfo> callback) {
        // WeChat adds openid and country to the common fields.
        login(activity, SHARE_MEDIA.WEIXIN, PLATFORM_WEIXIN, new WeixinInfo(), callback, (info, data) -> {
            info.openid = data.get("openid");
            info.country = data.get("country");
        });
    }

    /**
     * Weibo adds location and the follower and friend counts, kept as the strings the map holds.
     */
    public static void loginBySina(Activity activity, AuthCallback<SinaInfo> callback) {
        login(activity, SHARE_MEDIA.SINA, PLATFORM_SINA, new SinaInfo(), callback, (info, data) -> {
            info.location = data.get("location");
            info.followers_count = data.get("followers_count");
            info.friends_count = data.get("friends_count");
        });
    }

    /**
     * Shares a web page (title, text, address, picture) to one platform. type 0, the only one
     * callers use, is a web page; imagePath and targetUrl are not needed for it.
     */
    public static void share(int type, Activity activity, ShareType shareType, String imagePath, String title,
                             String text, String url, String targetUrl, String thumbUrl, ShareCallback callback) {
        // The card links to url, and UMImage loads the thumbnail from thumbUrl.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        web.setThumb(new UMImage(activity, thumbUrl));
        // The platform is found by enum name, so WEIXIN_CIRCLE becomes SHARE_MEDIA.WEIXIN_CIRCLE.
        // Every ShareType name must also exist in SHARE_MEDIA, or valueOf throws
        // IllegalArgumentException before anything is shared.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.valueOf(shareType.name())).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The callback is optional here and is told the caller's ShareType, not
                        // the SDK platform.
                        if (callback != null) callback.onResult(shareType);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (callback != null) callback.onError(shareType, t);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (callback != null) callback.onCancel(shareType);
                    }
                }).share();
    }

    /**
     * Per-platform hook that copies keys only that platform returns; it runs after the common
     * fields are set.
     */
    private interface Extra<T extends BaseInfo> {
        void fill(T info, Map<String, String> data);
    }

    private static <T extends BaseInfo> void login(Activity activity, SHARE_MEDIA media, int platform, T info,
                                                   AuthCallback<T> callback, Extra<T> extra) {
        // Returns before any SDK request, so when the app is missing only onError is ever called.
        if (!UMShareAPI.get(activity).isInstall(activity, media)) {
            callback.onError(404, new IllegalStateException(media + " is not installed"));
            return;
        }
        // getPlatformInfo authorizes and fetches the profile in one step, and the map's keys
        // depend on the platform.
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                info.uid = data.get("uid");
                // Platforms name the token keys differently, so the camelCase key wins and the
                // snake_case key is the fallback. For example, {access_token: "abc"} fails
                // containsKey("accessToken") and gives "abc". When neither key is present the
                // field is null.
                info.accessToken = data.containsKey("accessToken") ? data.get("accessToken") : data.get("access_token");
                info.refreshtoken = data.containsKey("refreshToken") ? data.get("refreshToken") : data.get("refresh_token");
                info.expiration = data.get("expiration");
                info.gender = data.get("gender");
                info.iconurl = data.get("iconurl");
                info.city = data.get("city");
                info.province = data.get("province");
                info.name = data.get("name");
                // Extra runs last, so a platform hook could overwrite a common field.
                extra.fill(info, data);
                // Reports the backend platform number captured from the caller, not share_media.
                callback.onComplete(platform, info);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
                callback.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                callback.onCancel(platform);
            }
        });
    }
}
