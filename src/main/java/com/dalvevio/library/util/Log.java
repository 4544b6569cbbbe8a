/*
 * A thin wrapper over android.util.Log with one method per level, each passing the tag and message
 * straight through.
 */
package com.dalvevio.library.util;

/**
 * The app's log: writes through android.util.Log under the given tag.
 */
public class Log {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", which the platform log accepts
        // where a null message would not be.
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
