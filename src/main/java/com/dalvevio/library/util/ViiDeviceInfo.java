package com.dalvevio.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvevio.library.module.AppMaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the client tells the servers about itself (device, app version, network, signed-in user),
 * the common request parameters built from it, and the request signs.
 */
public class ViiDeviceInfo {

    private static final String SIGN_KEY = System.getProperty("dalvevio.signKey", "dalvevio");

    public static String getPlatForm() {
        return "android";
    }

    /**
     * A random id made on first use and kept in SP, so it stays the same for this install.
     */
    public static synchronized String getDeviceId() {
        String deviceId = SP.readString("dalvevio_deviceId", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SP.write("dalvevio_deviceId", deviceId);
        }
        return deviceId;
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo(AppMaster.getInstance().getAppContext());
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * "wifi", "mobile" or "none".
     */
    @SuppressWarnings("deprecation")
    public static String getNetstat() {
        ConnectivityManager cm = (ConnectivityManager) AppMaster.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getToken() {
        return SP.readString("dalvevio_loginToken", "");
    }

    /**
     * The signed-in user's id, or "" when nobody is signed in.
     */
    public static String getUserId() {
        long userId = SP.readLong("dalvevio_userId", 0L);
        return userId == 0 ? "" : String.valueOf(userId);
    }

    /**
     * The user id as number text, "0" when nobody is signed in.
     */
    public static String getUserId2Long() {
        return String.valueOf(SP.readLong("dalvevio_userId", 0L));
    }

    public static Map<String, Object> getClientInfo(Context context) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("platform", getPlatForm());
        info.put("version", getVersion(context));
        info.put("versionCode", getVersionCode());
        info.put("deviceId", getDeviceId());
        info.put("netstat", getNetstat());
        info.put("userId", getUserId());
        info.put("token", getToken());
        return info;
    }

    /**
     * The client info, the stored position if any, plus the call's own parameters (which win on a
     * clash), in key order.
     */
    public static Map<String, String> mergeRequestParam(Context context, Map<String, String> params) {
        Map<String, String> merged = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : getClientInfo(context).entrySet()) {
            merged.put(e.getKey(), String.valueOf(e.getValue()));
        }
        // The last fix DalvevioMap stored, for the nearby lists.
        if (SP.readFloat("dalvevioLatitude", 0f) != 0f) {
            merged.put("latitude", String.valueOf(SP.readFloat("dalvevioLatitude", 0f)));
            merged.put("longitude", String.valueOf(SP.readFloat("dalvevioLongitude", 0f)));
        }
        if (params != null) {
            merged.putAll(params);
        }
        return sortMapByKey(merged, true);
    }

    /**
     * The pay server takes the same parameters; only its sign differs.
     */
    public static Map<String, String> mergePayRequestParam(Context context, Map<String, String> params) {
        return mergeRequestParam(context, params);
    }

    /**
     * A copy of the map whose iteration follows the keys, ascending or descending.
     */
    public static <V> Map<String, V> sortMapByKey(Map<String, V> map, boolean isAsc) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        if (!isAsc) {
            Collections.reverse(keys);
        }
        Map<String, V> sorted = new LinkedHashMap<>();
        for (String key : keys) {
            sorted.put(key, map.get(key));
        }
        return sorted;
    }

    /**
     * Sign of "k1=v1|k2=v2|...": MD5 of the text, "|" and the sign key.
     */
    public static String generateSign(String text) {
        return MD5Util.MD5(text + "|" + SIGN_KEY);
    }

    /**
     * Sign of "k1=v1&k2=v2&...": MD5 of the text, "&" and the sign key.
     */
    public static String generatePaySign(String text) {
        return MD5Util.MD5(text + "&" + SIGN_KEY);
    }
}
