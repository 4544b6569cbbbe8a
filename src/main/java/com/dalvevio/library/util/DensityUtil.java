/*
 * Converts dp to pixels using the system display density, rounding to the nearest pixel: 10dp at
 * density 2.75 gives 27.5 + 0.5, truncated to 28.
 */
package com.dalvevio.library.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
