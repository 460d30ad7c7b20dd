package com.alibaba.android.update4mtl;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class UpdateUtils {
    /** The parameters as the JSON object text the server reads. */
    public static String converMapToDataStr(Map<String, String> data) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : data.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            // keys are plain strings: put cannot fail
        }
        return json.toString();
    }

    public static String getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
