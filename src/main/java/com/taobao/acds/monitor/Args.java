package com.taobao.acds.monitor;

/**
 * Arguments of an alarm: the data source (or storage type) and data name, with an optional Param.
 */
public class Args {
    public String dsName;
    public String dataName;
    public Param param;

    public Args(String dsName) {
        this.dsName = dsName;
    }

    public Args(String dsName, String dataName) {
        this.dsName = dsName;
        this.dataName = dataName;
    }

    @Override
    public String toString() {
        return "Args{dsName=" + dsName + ", dataName=" + dataName + ", param=" + param + "}";
    }
}
