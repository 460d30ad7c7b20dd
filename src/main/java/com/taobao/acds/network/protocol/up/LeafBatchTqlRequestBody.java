/*
 * Holds the method, query text and data of one sub-query. They are set once by the constructor and
 * sent under the sub-query's name inside a batch request.
 */
package com.taobao.acds.network.protocol.up;

import java.io.Serializable;

/**
 * One query of a batch TQL request.
 */
public class LeafBatchTqlRequestBody implements Serializable {
    public String tqlMethod;
    public String tqlQuery;
    public String tqlData;

    /**
     * There is no no-argument constructor, so all three values are given at creation.
     */
    public LeafBatchTqlRequestBody(String tqlMethod, String tqlQuery, String tqlData) {
        this.tqlMethod = tqlMethod;
        this.tqlQuery = tqlQuery;
        this.tqlData = tqlData;
    }
}
