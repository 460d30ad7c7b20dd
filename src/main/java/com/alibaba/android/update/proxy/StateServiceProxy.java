/*
 * Builds update state objects by name: createService maps each of three service-name strings to a
 * newly constructed state instance, and any other name yields null.
 */
package com.alibaba.android.update.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;
import com.alibaba.android.update.state.DownloadedState;
import com.alibaba.android.update.state.DownloadingState;
import com.alibaba.android.update.state.UndownloadState;

public class StateServiceProxy extends ServiceProxyBase {
    public StateServiceProxy(Context context) {
        super(null);
        setApplicationContext(context);
    }


    @Override
    protected Object createService(String serviceName) {
        // A name outside the three listed, including null, fails every TextUtils.equals comparison
        // and falls through to null.
        return TextUtils.equals(serviceName, "undownload_state_service") ? new UndownloadState() :
                TextUtils.equals(serviceName, "downloading_state_service") ? new DownloadingState() :
                        TextUtils.equals(serviceName, "downloaded_state_service") ? new DownloadedState() : null;
    }
}
