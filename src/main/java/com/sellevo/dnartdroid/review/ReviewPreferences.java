/*
 * Reads and writes review-prompt counters in a private preference file through static methods,
 * each of which opens the file by name on every call.
 */
package com.sellevo.dnartdroid.review;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Stores what ReviewPrompt counts: the install date, the launch count and the date of the last
 * prompt, in their own preference file. Dates are milliseconds since the epoch, 0 when unknown.
 */
public class ReviewPreferences {

    private static final String PREF_NAME = "pref_review";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_LAST_PROMPT_DATE = "last_prompt_date";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until an install date has been saved.
     */
    public static boolean isFirstLaunch(Context context) {
        // Tests for the key, not for a nonzero value, so once saveInstallDate has run this stays
        // false until the file is cleared.
        return !getPreferences(context).contains(KEY_INSTALL_DATE);
    }

    public static void saveInstallDate(Context context) {
        // apply() queues the disk write but updates the in-memory values at once, so an immediate
        // getInstallDate sees the new time.
        getPreferences(context).edit().putLong(KEY_INSTALL_DATE, new Date().getTime()).apply();
    }

    public static long getInstallDate(Context context) {
        // Returns 0 when nothing was saved; isFirstLaunch tells that case apart from a saved date.
        return getPreferences(context).getLong(KEY_INSTALL_DATE, 0);
    }

    public static int getLaunchCount(Context context) {
        return getPreferences(context).getInt(KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(Context context, int count) {
        // Stores the count as given; counting up is the caller's job, through getLaunchCount plus
        // one.
        getPreferences(context).edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public static long getLastPromptDate(Context context) {
        return getPreferences(context).getLong(KEY_LAST_PROMPT_DATE, 0);
    }

    public static void saveLastPromptDate(Context context) {
        getPreferences(context).edit().putLong(KEY_LAST_PROMPT_DATE, new Date().getTime()).apply();
    }
}
