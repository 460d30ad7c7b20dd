package com.taobao.acds.core.processors.request;

/**
 * Initial download of one data source's data.
 */
public class InitBizDataProcessRequest extends ProcessRequest {
    public String dsName;
    /** true when the run belongs to the application start. */
    public boolean appStart;
    /** true to download again even if the data is already initialised. */
    public boolean forceSync;

    @Override
    public String toString() {
        return "InitBizDataProcessRequest{dsName=" + dsName + ", appStart=" + appStart + ", forceSync=" + forceSync + "}";
    }
}
