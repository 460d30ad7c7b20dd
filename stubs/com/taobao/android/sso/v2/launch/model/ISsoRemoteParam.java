// Stand-in for the vendor SSO v2 client (com.taobao.android.sso.v2.launch): the vendor app it hands over to is not installed here, so SSO reports itself unsupported.
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam {
    String getTtid();

    String getImei();

    String getImsi();

    String getServerTime();

    String getDeviceId();

    String getAppKey();

    String getApdid();

    String getUmidToken();

    String getAtlas();
}
