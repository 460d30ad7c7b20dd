/*
 * Wraps a device data report result in a read-only model. It copies the result code, success flag,
 * apdid, token, server time (as timestamp) and app-list version, and derives a log switch.
 */
package com.alipay.apmobilesecuritysdk.apdid;

import com.alipay.apmobilesecuritysdk.util.CommonUtils;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public class ResponseModel {
    private boolean success = false;
    private String apdid;
    private String token;
    private String timestamp;
    /**
     * This stays true only when the result is null. Given a result, the switch is true only if
     * bugTrackSwitch is exactly "1", so null or "0" gives false.
     */
    private boolean logSwitch = true;
    private String resultCode;
    private String appListVersion;

    public ResponseModel(DeviceDataReportResult deviceDataReportResult) {
        if (deviceDataReportResult != null) {
            this.resultCode = deviceDataReportResult.resultCode;
            this.success = deviceDataReportResult.success;
            this.apdid = deviceDataReportResult.apdid;
            this.token = deviceDataReportResult.token;
            this.timestamp = deviceDataReportResult.currentTime;
            this.appListVersion = deviceDataReportResult.appListVer;
            this.logSwitch = "1".equals(deviceDataReportResult.bugTrackSwitch);
        }
    }

    /**
     * This is stricter than isSuccess, because it also needs a non-blank apdid. For example,
     * success true with apdid "" returns false.
     */
    public boolean isTrueSuccess() {
        if (CommonUtils.isBlank(apdid)) {
            return false;
        }
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getApdid() {
        return apdid;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getResultCode() {
        return resultCode;
    }

    public boolean getLogSwitch() {
        return logSwitch;
    }

    public String getAppListVersion() {
        return appListVersion;
    }
}
