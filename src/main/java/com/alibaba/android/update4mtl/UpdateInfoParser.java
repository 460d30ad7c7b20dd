/*
 * Turns the raw response bytes into an UpdateInfo and never throws: every failure still produces
 * an object.
 */
package com.alibaba.android.update4mtl;

import com.alibaba.android.update4mtl.model.UpdateInfo;

import org.json.JSONObject;

/**
 * Reads the update server's answer: JSON {"hasUpdate": bool, "updateInfo": {"version",
 * "priority", "info", "url", "md5", "patchUrl"}}, or the same under "data". Unreadable bytes
 * give "no update".
 */
public class UpdateInfoParser {
    public static UpdateInfo byte2Object(byte[] bytes) {
        // Starts from an object whose updateInfo is already present with all fields null, so
        // callers never receive a null Release.
        UpdateInfo result = new UpdateInfo();
        if (bytes == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            // Unwraps a "data" object when there is one; {"data":{"hasUpdate":true}} is read the
            // same as {"hasUpdate":true}. A "data" value that is not an object leaves the top
            // level in use.
            if (json.has("data") && json.optJSONObject("data") != null) {
                json = json.getJSONObject("data");
            }
            // A missing or non-boolean "hasUpdate" reads as false.
            result.hasUpdate = json.optBoolean("hasUpdate");
            JSONObject info = json.optJSONObject("updateInfo");
            if (info != null) {
                // The null defaults keep absent keys null rather than turning them into empty
                // strings.
                result.updateInfo.version = info.optString("version", null);
                result.updateInfo.priority = info.optString("priority", null);
                result.updateInfo.info = info.optString("info", null);
                result.updateInfo.url = info.optString("url", null);
                result.updateInfo.md5 = info.optString("md5", null);
                result.updateInfo.patchUrl = info.optString("patchUrl", null);
            }
        } catch (Exception e) {
            // Only the JSONObject constructor can fail here, and it does so before any field is
            // set, so the result is an empty answer with hasUpdate false.
            result.hasUpdate = false;
        }
        return result;
    }
}
