/*
 * The last-refresh time is kept in memory and mirrored to the "login_status" preferences once init
 * has run.
 */
package com.taobao.login4android.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login state kept beside the session: the time of the last cookie refresh.
 */
public class LoginStatus {
    private static SharedPreferences prefs;
    private static long lastRefreshCookieTime;

    /**
     * A null context leaves prefs unset; the stored time is read back, and it is 0 when none was
     * saved.
     */
    public static void init(Context context) {
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences("login_status", Context.MODE_PRIVATE);
            lastRefreshCookieTime = prefs.getLong("lastRefreshCookieTime", 0);
        }
    }

    public static void setLastRefreshCookieTime(long time) {
        lastRefreshCookieTime = time;
        // Before init only the in-memory value changes; apply writes the preference in the
        // background.
        if (prefs != null) {
            prefs.edit().putLong("lastRefreshCookieTime", time).apply();
        }
    }

    public static long getLastRefreshCookieTime() {
        return lastRefreshCookieTime;
    }
}
