package com.taobao.acds.domain;

/**
 * One row of initial data to be stored: key (data source), sub-key, user, version and value.
 */
public class DataDO {
    public String key;
    public String subKey;
    public String userId;
    public long subVersion;
    public Object data;
    public long gmtCreate;
}
