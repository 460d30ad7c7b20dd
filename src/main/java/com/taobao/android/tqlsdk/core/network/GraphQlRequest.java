/*
 * Holds one request's API name, version and JSON params, plus the return code and message filled
 * in later. Each setter returns this so calls can be chained.
 */
package com.taobao.android.tqlsdk.core.network;

import org.json.JSONObject;

public class GraphQlRequest {

    private String apiName;
    private String apiVersion;
    private JSONObject params;
    /**
     * retCode and retMsg stay null until their setters are called, so callers reading them must
     * allow for null.
     */
    private String retCode;
    private String retMsg;


    public GraphQlRequest setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public GraphQlRequest setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public GraphQlRequest setParams(JSONObject params) {
        this.params = params;
        return this;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getRetCode() {
        return retCode;
    }

    public GraphQlRequest setRetCode(String retCode) {
        this.retCode = retCode;
        return this;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public GraphQlRequest setRetMsg(String retMsg) {
        this.retMsg = retMsg;
        return this;
    }
}
