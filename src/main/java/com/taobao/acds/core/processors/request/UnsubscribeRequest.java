/*
 * Carries the names of the data sources to unsubscribe. The list starts empty, and setDsNames
 * replaces it with whatever it is given, null included.
 */
package com.taobao.acds.core.processors.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancels the subscriptions of the listed data sources.
 */
public class UnsubscribeRequest extends ProcessRequest {
    private List<String> dsNames = new ArrayList<String>();

    public List<String> getDsNames() {
        return dsNames;
    }

    public void setDsNames(List<String> dsNames) {
        this.dsNames = dsNames;
    }

    @Override
    public String toString() {
        return "UnsubscribeRequest{dsNames=" + dsNames + "}";
    }
}
