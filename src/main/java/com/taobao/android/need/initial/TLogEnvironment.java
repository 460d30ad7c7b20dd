/*
 * Supplies TLog with device and app identity. The utdid comes from the device utility for the
 * given context. App key, ttid and version come from NeedApplication's static getters and ignore
 * the context argument.
 */
package com.taobao.android.need.initial;

import android.content.Context;

import com.taobao.android.need.NeedApplication;
import com.taobao.tao.log.IEnvironment;
import com.ut.device.UTDevice;

class TLogEnvironment implements IEnvironment {
    final TLogInitJob initJob;

    TLogEnvironment(TLogInitJob initJob) {
        this.initJob = initJob;
    }

    @Override
    public String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    @Override
    public String getAppkey(Context context) {
        return NeedApplication.getAppKey();
    }

    @Override
    public String getTTID(Context context) {
        return NeedApplication.getTtid();
    }

    @Override
    public String getAppVersion(Context context) {
        return NeedApplication.getAppVersion();
    }

}
