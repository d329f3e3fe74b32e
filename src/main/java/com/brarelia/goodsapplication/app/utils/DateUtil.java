package com.brarelia.goodsapplication.app.utils;

import java.util.Locale;

/**
 * Time formatting for the order countdown.
 */
public class DateUtil {
    // milliseconds as "mm:ss"
    public static String formatTime(long ms) {
        // Minutes are not capped at 59: 3,725,000 ms is 3725 s, which gives "62:05".
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
