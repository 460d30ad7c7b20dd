/*
 * Parses the page's JSON params once, then handles two actions. "toUT" commits a tracking event
 * with a page, an event id and three optional args; "click" records a button click under a name
 * that must be present. Both actions take the same string array built from the optional "args"
 * list. Params that fail to parse are reported through the callback as an error, but still count
 * as handled.
 */
package com.taobao.android.need.browser;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS plugin "WVTBUserTrack": a page's clicks and events go to the user tracker.
 * "toUT" {page, eventId, arg1, arg2, arg3, args:[...]} commits an event;
 * "click" {name, args:[...]} records a button click.
 */
public class WVUserTrack extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        JSONObject json;
        try {
            // Empty or null params become "{}", so every field falls back to its default.
            json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
        } catch (Exception e) {
            callback.error();
            return true;
        }
        String[] args = toArgs(json.optJSONArray("args"));
        if ("toUT".equals(action)) {
            // Without eventId the event is committed as 19999, and a missing arg1 to arg3 is
            // passed as null.
            TBS.Ext.commitEvent(json.optString("page", ""), json.optInt("eventId", 19999),
                    json.optString("arg1", null), json.optString("arg2", null), json.optString("arg3", null), args);
            callback.success();
            return true;
        } else if ("click".equals(action)) {
            String name = json.optString("name", "");
            if (TextUtils.isEmpty(name)) {
                callback.error();
            } else {
                TBS.Adv.ctrlClicked(CT.Button, name, args);
                callback.success();
            }
            return true;
        }
        // Any other action returns false and is left to other plugins.
        return false;
    }

    private static String[] toArgs(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] args = new String[array.length()];
        for (int i = 0; i < args.length; i++) {
            // optString turns numbers into text, so [1, "a"] gives {"1", "a"}.
            args[i] = array.optString(i);
        }
        return args;
    }
}
