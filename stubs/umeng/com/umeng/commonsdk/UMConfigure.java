// Stand-in for Umeng's UMConfigure: keeps the app key it is given; no Umeng service is contacted.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static String getAppKey() {
        return appKey;
    }
}
