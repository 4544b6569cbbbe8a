package com.dalvevio.library.util;

/**
 * Broadcast actions, stored-preference keys and web page addresses shared across the modules.
 */
public class ConstantUtil {

    // Local broadcast actions
    /** a user logged in */
    public static final String LOGINSUCCESS = "com.dalvevio.action.LOGINSUCCESS";
    /** the user logged out (or the session ended) */
    public static final String LOGINOUT = "com.dalvevio.action.LOGINOUT";
    /** the user followed or unfollowed someone */
    public static final String FOLLOW_UPDATE = "com.dalvevio.action.FOLLOW_UPDATE";
    /** a follow changed inside a room; extras user_id and isFollow */
    public static final String ALL_FOLLOW_UPDATE = "com.dalvevio.action.ALL_FOLLOW_UPDATE";
    /** switch the main screen's tab */
    public static final String TAB_SELECT = "com.dalvevio.action.TAB_SELECT";
    /** the user applied to join a union */
    public static final String UNION_APPLY = "com.dalvevio.action.UNION_APPLY";
    /** a union application was answered */
    public static final String UNION_APPLY_RESULT = "com.dalvevio.action.UNION_APPLY_RESULT";
    /** youth mode switched on */
    public static final String YOHTHMODE_OPEN = "com.dalvevio.action.YOHTHMODE_OPEN";
    /** youth mode switched off */
    public static final String YOHTHMODE_CLOSE = "com.dalvevio.action.YOHTHMODE_CLOSE";
    /** the floating player hands playback back to the room screen */
    public static final String FLOATWINDOWPLAYER = "com.dalvevio.action.FLOATWINDOWPLAYER";

    // SP keys
    /** the logged-in user's masked phone number */
    public static final String PHONENUM = "phone_num";

    // Web pages, on the API host (system property dalvevio.api)
    private static final String H5 = System.getProperty("dalvevio.api", "https://app-api.example") + "/h5";
    public static final String USER_PROTOCOL = H5 + "/protocol/user.html";
    public static final String PRIVATE_PROTOCOL = H5 + "/protocol/privacy.html";
    public static final String USER_RECHARGE_PROTOCOL = H5 + "/protocol/recharge.html";
    /** anchors' cover upload rules */
    public static final String ANCHOR_PROTOCOL = H5 + "/protocol/anchor.html";
    /** anchors' code of conduct */
    public static final String BEHAVIOR_PROTOCOL = H5 + "/protocol/behavior.html";
    /** business licences and permits */
    public static final String GO_BUSINESS_LICENSE = H5 + "/license.html";
    public static final String GO_OFFICIAL_WEB = H5 + "/index.html";
}
