package com.galdator.gymworkout.utils;

import android.annotation.SuppressLint;

/**
 * Turns a timestamp into a short relative phrase such as "5 minutes ago".
 */
public class TimeAgo {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * 24 hours is 86,400,000 ms, which still fits in an int.
     */
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    @SuppressLint("SimpleDateFormat")
    public static String DateDifference(long time) {
        // Values below 10^12 are taken as seconds and scaled to milliseconds. For example,
        // 1,700,000,000 becomes 1,700,000,000,000.
        if (time < 1000000000000L) {
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        // A time in the future, or at or below zero, gives null above. Integer division
        // truncates: 119 s gives "a minute ago", 30 h gives "yesterday", and 100 h gives "4 days
        // ago".
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }
}
