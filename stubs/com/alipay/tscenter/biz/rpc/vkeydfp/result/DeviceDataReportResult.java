// Stand-in for the device-security server's device-report reply record (com.alipay.tscenter, the
// server's RPC model): the fields its reader takes.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class DeviceDataReportResult {
    public boolean success;
    public String resultCode;
    public String apdid;
    public String token;
    public String currentTime;
    public String appListVer;
    public String bugTrackSwitch;
}
