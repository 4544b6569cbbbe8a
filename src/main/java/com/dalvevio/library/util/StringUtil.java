package com.dalvevio.library.util;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Also true for blank text and for the text "null" a server or a concatenation may leave.
     */
    public static boolean isEmptyOrNullStr(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * Removes spaces, tabs and line breaks (Base64 output wraps its lines).
     */
    public static String replaceBlank(String s) {
        if (s == null) {
            return "";
        }
        return BLANK.matcher(s).replaceAll("");
    }
}
