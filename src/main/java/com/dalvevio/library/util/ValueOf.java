/*
 * Converts loosely typed values to int, long or String without throwing. Numbers are narrowed
 * directly and null gives 0 or "". Any other object goes through its trimmed toString, which is
 * parsed as an integer first and as a double second, giving 0 when both fail.
 */
package com.dalvevio.library.util;

/**
 * Lenient conversions: null or text that is not a number gives 0 (or "").
 */
public class ValueOf {

    public static int toInt(Object o) {
        if (o instanceof Number) {
            // A Long beyond int range wraps here, because intValue keeps only the low 32 bits.
            return ((Number) o).intValue();
        }
        if (o == null) {
            return 0;
        }
        try {
            return Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal or exponent text: " 3.9 " parses to 3.9 and the cast
                // truncates toward zero to 3; a double out of int range clamps to
                // Integer.MAX_VALUE or MIN_VALUE.
                return (int) Double.parseDouble(o.toString().trim());
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    public static long toLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o == null) {
            return 0L;
        }
        try {
            return Long.parseLong(o.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(o.toString().trim());
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    public static String toString(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
