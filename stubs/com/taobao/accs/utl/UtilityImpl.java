// Stand-in for the push gateway (ACCS) client's utilities. Written from the project's callers.
package com.taobao.accs.utl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UtilityImpl {

    /** A device id made once per installation and kept in the app's preferences. */
    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("accs_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
