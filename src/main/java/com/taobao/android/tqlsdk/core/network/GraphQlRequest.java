package com.taobao.android.tqlsdk.core.network;

import org.json.JSONObject;

/**
 * Setters return this so calls can be chained.
 */
public class GraphQlRequest {

    private String apiName;
    private String apiVersion;
    private JSONObject params;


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
}
