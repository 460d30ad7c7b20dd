/*
 * Holds one TQL query as public fields, which fastjson writes as the body of a TqlRequest. The
 * no-argument constructor leaves every field null.
 */
package com.taobao.acds.network.protocol.up;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One TQL query: method, query text, data and its parameters.
 */
public class TqlRequestBody implements Serializable {
    public String tqlMethod;
    public String tqlQuery;
    public String tqlData;
    /**
     * Declared as HashMap rather than Map, so callers must pass that concrete type.
     */
    public HashMap<String, String> tqlParams;

    public TqlRequestBody() {
    }

    public TqlRequestBody(String tqlMethod, String tqlQuery, String tqlData, HashMap<String, String> tqlParams) {
        this.tqlMethod = tqlMethod;
        this.tqlQuery = tqlQuery;
        this.tqlData = tqlData;
        this.tqlParams = tqlParams;
    }
}
