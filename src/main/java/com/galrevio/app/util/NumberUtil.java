package com.galrevio.app.util;

import java.util.Locale;

public class NumberUtil {

    /**
     * Metres as kilometres with one decimal, e.g. 3450 gives "3.5" ("3,5" in Danish).
     */
    public static String formatDistance(int metres) {
        return String.format(Locale.getDefault(), "%.1f", metres / 1000f);
    }

    public static String secondsToMinutes(int seconds) {
        return String.valueOf(secondsToMinutesInt(seconds));
    }

    /**
     * Rounded to the nearest minute.
     */
    public static int secondsToMinutesInt(int seconds) {
        return Math.round(seconds / 60f);
    }

    public static String formatPrice(double price) {
        return String.format(Locale.getDefault(), "%.2f", price);
    }
}
