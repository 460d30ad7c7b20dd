/*
 * Describes a request through fluent setters, each of which returns the same object so a request
 * can be built in one chained expression, plus plain getters that a channel such as
 * AllInOneNetwork reads when it runs the request.
 */
package com.alibaba.android.anynetwork.core;

/**
 * A network request independent of the channel that carries it (serviceType "mtop": the
 * gateway API apiName/apiVersion with JSON data).
 */
public class ANRequest {
    /**
     * No constants are defined for this value here, and it stays 0 unless it is set.
     */
    private int requestType;
    /**
     * AllInOneNetwork accepts only "mtop" and answers resultCode -2 for anything else, including
     * null.
     */
    private String serviceType;
    private String apiName;
    private String apiVersion;
    /**
     * Set through setData, not through a setter named after the field.
     */
    private String apiData;
    /**
     * Both flags default to false when their setters are never called.
     */
    private boolean needLogin;
    private boolean needEcode;

    public ANRequest setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public ANRequest setServiceType(String serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public ANRequest setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public ANRequest setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public ANRequest setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public ANRequest setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
        return this;
    }

    public ANRequest setData(String data) {
        this.apiData = data;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getApiData() {
        return apiData;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }
}
