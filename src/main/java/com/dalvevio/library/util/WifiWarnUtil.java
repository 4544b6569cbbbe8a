package com.dalvevio.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;

/**
 * Warns once a screen opens that the device is on mobile data, unless the user turned the
 * warning off (SP "wifi_warn", on by default).
 */
public class WifiWarnUtil {

    private static final String KEY_WIFI_WARN = "wifi_warn";

    public static boolean getWiFiWarnStatus() {
        return SP.readBoolean(KEY_WIFI_WARN, true);
    }

    public static void setWiFiWarnStatus(boolean open) {
        SP.apply(KEY_WIFI_WARN, open);
    }

    /**
     * @param isLive   called from a live room: a toast instead of the warning dialog
     * @param isPusher the room is the user's own broadcast
     */
    public static void checkWifi(Context context, boolean isLive, boolean isPusher) {
        if (context == null || !getWiFiWarnStatus() || !isMobileData(context)) {
            return;
        }
        if (isLive) {
            ToastUtil.showToastCenter(context, isPusher ? "当前为非WiFi网络，直播将消耗手机流量" : "当前为非WiFi网络，观看直播将消耗手机流量");
            return;
        }
        LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
        if (liveModule != null) {
            liveModule.showWifiWainDialog(context);
        }
    }

    private static boolean isMobileData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
