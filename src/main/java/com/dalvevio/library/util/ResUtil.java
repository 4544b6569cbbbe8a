/*
 * Looks up a string resource through the application context that AppMaster holds, so callers need
 * no context of their own.
 */
package com.dalvevio.library.util;

import com.dalvevio.library.module.AppMaster;

public class ResUtil {

    public static String getString(int resId) {
        return AppMaster.getInstance().getAppContext().getString(resId);
    }
}
