package com.alibaba.android.update4mtl.service;

import android.content.Context;

import com.alibaba.android.update4mtl.UpdateUtils;

/**
 * Tells the update check which version the app is.
 */
public class UtilServiceBase {
    public String getVersion(Context context) {
        return UpdateUtils.getClientVersion(context);
    }
}
