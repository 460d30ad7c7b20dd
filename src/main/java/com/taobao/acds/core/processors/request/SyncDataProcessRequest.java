package com.taobao.acds.core.processors.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulls the pending changes of the listed data sources (all subscribed ones when empty).
 */
public class SyncDataProcessRequest extends ProcessRequest {
    public boolean immediate;
    private List<String> dsNames = new ArrayList<String>();

    public List<String> getDsNames() {
        return dsNames;
    }

    public void setDsNames(List<String> dsNames) {
        this.dsNames = dsNames;
    }
}
