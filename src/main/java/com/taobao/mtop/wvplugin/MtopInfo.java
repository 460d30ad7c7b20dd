/*
 * Carries one request's description: its API name and version, a mutable string parameter map,
 * login and session flags, and a result code that starts at -1.
 */
package com.taobao.mtop.wvplugin;

import java.util.HashMap;
import java.util.Map;

class MtopInfo {
    public String apiName;
    public String apiVersion;
    public String body;
    public String extra;
    public String method;
    private Map<String, String> params;
    public boolean needLogin;
    public boolean needSession;
    public int retCode;
    public long timestamp;

    public MtopInfo() {
        this.params = new HashMap<>();
        this.retCode = -1;
    }

    /**
     * Returns the live map, not a copy, so callers' changes show up in this object.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    public void putParam(String key, String value) {
        this.params.put(key, value);
    }
}
