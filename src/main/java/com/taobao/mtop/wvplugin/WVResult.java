/*
 * Collects a result to send back through an optional bridge callback context. Key-value pairs
 * build up in a JSON object alongside a success flag. toString renders the text field when it is
 * non-null and otherwise the JSON data.
 */
package com.taobao.mtop.wvplugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WVResult {
    private android.taobao.windvane.jsbridge.WVCallBackContext callContext;
    private JSONObject data;
    private boolean success;
    private String text;

    public WVResult() {
        this.callContext = null;
        this.success = false;
        this.data = new JSONObject();
        this.text = null;
    }

    public WVResult(android.taobao.windvane.jsbridge.WVCallBackContext callContext) {
        this.callContext = null;
        this.success = false;
        this.data = new JSONObject();
        this.text = null;
        this.callContext = callContext;
    }

    /**
     * A null argument is ignored, so data stays non-null and the put methods and toString can use
     * it without checks.
     */
    public void setData(JSONObject data) {
        if (data != null) {
            this.data = data;
        }
    }

    /**
     * The pair is dropped silently if either key or value is null. A JSONException is printed and
     * swallowed, leaving data unchanged.
     */
    public void putString(String key, String value) {
        if (!(key == null || value == null)) {
            try {
                this.data.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same null and exception handling as putString, storing the array under the key.
     */
    public void putArray(String key, JSONArray value) {
        if (!(key == null || value == null)) {
            try {
                this.data.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public android.taobao.windvane.jsbridge.WVCallBackContext getCallContext() {
        return this.callContext;
    }

    @Override
    public String toString() {
        // If text is null, the current JSON content is serialized, so output reflects every put
        // made so far.
        return this.text != null ? this.text : this.data.toString();
    }
}
