/*
 * Shares one private SharedPreferences file among all update code, created lazily on the first
 * getInstance call.
 */
package com.alibaba.android.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the update state (download progress, last network change) is kept.
 */
public class UpdatePreferences {
    private static UpdatePreferences instance;
    private final SharedPreferences preferences;

    private UpdatePreferences(Context context) {
        // Uses the application context, so an Activity passed in is not kept alive by the
        // singleton.
        preferences = context.getApplicationContext().getSharedPreferences("update_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so threads racing on the first call still create only one instance; later
     * context arguments are ignored.
     */
    public static synchronized UpdatePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePreferences(context);
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }
}
