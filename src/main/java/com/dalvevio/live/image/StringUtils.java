/*
 * Null-safe emptiness checks: a string counts as empty when it is null or has length zero, and the
 * two methods always return opposite results.
 */
package com.dalvevio.live.image;

public class StringUtils {

    public static boolean isNotEmptyString(String str)
    {
        if(null!=str&&str.length()>0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean isEmptyString(String str)
    {
        if(null!=str&&str.length()>0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

}
