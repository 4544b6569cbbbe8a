package com.dalvevio.user.util;

import com.dalvevio.library.util.SP;

/**
 * Youth mode kept on the device only: the switch and its password. The screens that change them
 * send ConstantUtil.YOHTHMODE_OPEN / YOHTHMODE_CLOSE themselves.
 */
public class DalvevioUser {

    public static boolean isYouthMode() {
        return SP.readBoolean("dalvevio_youthMode", false);
    }

    public static void setYouthMode(boolean youthMode) {
        SP.write("dalvevio_youthMode", youthMode);
    }

    /**
     * Null until a password is set, so an unset password never matches an entry.
     */
    public static String getModePassword() {
        return SP.readString("dalvevio_youthModePassword", null);
    }

    public static void setModePassword(String password) {
        SP.write("dalvevio_youthModePassword", password);
    }
}
