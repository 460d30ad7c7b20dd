/*
 * Serializable result of one batch TQL query; subData maps keys to nested results of the same
 * type, so composite results form a tree.
 */
package com.taobao.acds.network.protocol.down;

import java.io.Serializable;
import java.util.Map;

public class BatchTqlResponse implements Serializable {
    private static final long              serialVersionUID = 1114186815126131989L;
    public  DataEntry                            data;
    public  int                                  isComposite;
    public  String                               schemaMap;
    public  int                                  statusCode;
    public  String                               serializeType;
    public  Map<String, BatchTqlResponse> subData;
}
