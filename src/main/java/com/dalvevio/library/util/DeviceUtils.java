/*
 * Small device helpers: dp conversion passed on to DensityUtil, and the screen width in pixels
 * from the given context's resources.
 */
package com.dalvevio.library.util;

import android.content.Context;

public class DeviceUtils {

    public static int dip2px(int dp) {
        return DensityUtil.dip2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
