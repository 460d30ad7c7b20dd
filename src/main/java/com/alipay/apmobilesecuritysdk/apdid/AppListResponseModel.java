/*
 * Copies an app-list request result into a read-only model holding a success flag, the list data
 * and the list version.
 */
package com.alipay.apmobilesecuritysdk.apdid;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;

public class AppListResponseModel {
    private boolean success = false;
    private String appListData;
    private String appListVersion;

    /**
     * A null result leaves success false and both strings null.
     */
    public AppListResponseModel(AppListResult appListResult) {
        if (appListResult != null) {
            this.success = appListResult.success;
            this.appListData = appListResult.appListData;
            this.appListVersion = appListResult.appListVer;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAppListData() {
        return appListData;
    }

    public String getAppListVersion() {
        return appListVersion;
    }
}
