package com.dalvevio.live.image;

import android.os.Build;

public class VersionUtils {

    /**
     * Android 10 (Q) or later, where shared pictures are read by content Uri.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
