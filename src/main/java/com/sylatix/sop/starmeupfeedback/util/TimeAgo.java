/*
 * Buckets elapsed time using fixed 7-, 30- and 365-day units with integer division, so counts
 * round down.
 */
package com.sylatix.sop.starmeupfeedback.util;

import android.text.format.DateUtils;

/**
 * Coarse age of a moment: "Today", "Yesterday", then days, weeks, months and years. Items of the
 * same step get the same text.
 */
public class TimeAgo {

    private static final long WEEK = 7 * DateUtils.DAY_IN_MILLIS;
    private static final long MONTH = 30 * DateUtils.DAY_IN_MILLIS;
    private static final long YEAR = 365 * DateUtils.DAY_IN_MILLIS;

    public static String format(long timeInMillis) {
        long age = System.currentTimeMillis() - timeInMillis;
        // A time in the future gives a negative age, which also reads as Today.
        if (age < DateUtils.DAY_IN_MILLIS) {
            return "Today";
        } else if (age < 2 * DateUtils.DAY_IN_MILLIS) {
            return "Yesterday";
        } else if (age < WEEK) {
            return (age / DateUtils.DAY_IN_MILLIS) + " days ago";
        } else if (age < MONTH) {
            // Integer division rounds down: 10 days gives 10/7 = 1, so "1 week ago". 364 days is
            // still under a year and gives 364/30 = 12, so "12 months ago".
            return plural(age / WEEK, "week");
        } else if (age < YEAR) {
            return plural(age / MONTH, "month");
        }
        return plural(age / YEAR, "year");
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
