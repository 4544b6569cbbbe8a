// Replacement for AndroidPicker's LogUtils: error lines to Android's log.
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
