/*
 * Keeps the check parameters in a HashMap behind a fluent put.
 */
package com.alibaba.android.update4mtl;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters the app gives an update check.
 */
public class UpdateParams implements UpdateParamProvider {
    private final Map<String, String> params = new HashMap<String, String>();

    public UpdateParams put(String key, String value) {
        // Putting the same key again replaces the earlier value.
        params.put(key, value);
        return this;
    }

    @Override
    public String getParam(String key) {
        // An unknown key returns null.
        return params.get(key);
    }
}
