package com.dalvevio.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Rules of the daily youth-protection reminder: it is offered inside a daily window, and once a
 * day at most.
 */
public class TimeUtil {

    /** first hour of the reminder window (inclusive) */
    public static final int START_HOUR = 6;
    /** hour the window closes (exclusive) */
    public static final int END_HOUR = 22;
    /** SP key of the day the reminder was last offered, yyyy-MM-dd */
    public static final String KEY_YOUTH_DAY = "youth_remind_day";

    /**
     * Whether the device's time of day is within the reminder window, START_HOUR:00 up to
     * END_HOUR:00.
     */
    public static boolean inTime() {
        return inTime(Calendar.getInstance());
    }

    static boolean inTime(Calendar c) {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour >= START_HOUR && hour < END_HOUR;
    }

    /**
     * Whether time (ms since the epoch, as text) falls on the day the reminder was last offered.
     * When it does not, that day is recorded as the new one, so the next call on the same day
     * answers true. Text that is not a time answers true (no reminder).
     */
    public static boolean isSameData(String time) {
        long millis;
        try {
            millis = Long.parseLong(time.trim());
        } catch (Exception e) {
            return true;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
        if (day.equals(SP.readString(KEY_YOUTH_DAY, ""))) {
            return true;
        }
        SP.apply(KEY_YOUTH_DAY, day);
        return false;
    }
}
