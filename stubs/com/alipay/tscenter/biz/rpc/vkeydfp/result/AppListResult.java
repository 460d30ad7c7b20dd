// Stand-in for the device-security server's app-list reply record (com.alipay.tscenter, the
// server's RPC model): the fields its reader takes.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListResult {
    public boolean success;
    public String appListData;
    public String appListVer;
}
