/*
 * Supplies the update4mtl util service to callers that look it up through the proxy registry by
 * its key.
 */
package com.alibaba.android.update4mtl.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;

/**
 * Provides the update4mtl util service by its lookup key.
 */
public class UtilServiceProvider extends ServiceProxyBase {
    public UtilServiceProvider(Context context) {
        // Passes null to the base constructor, then sets the application context separately.
        super(null);
        setApplicationContext(context);
    }

    @Override
    protected Object createService(String serviceName) {
        // Each call with this exact key creates a new `UpdateUtilService`; any other name,
        // including null, yields null.
        if (TextUtils.equals(serviceName, "update4mtl_util_service")) {
            return new UpdateUtilService();
        } else {
            return null;
        }
    }
}
