/*
 * A single static helper scales a dp size to pixels through the context's display metrics. For
 * example, 15 dp at density 1.5 gives 22.5, which rounds to 23.
 */
package com.telnoza.makarsankranti.photo.frame.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * Converts dp to whole pixels by the display density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
