// Stand-in for the MTOP client's global configuration (outside library): the gateway environment,
// app key, app version and ttid the client runs with, read from Mtop and MtopSetting.
package mtopsdk.mtop.global;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();
    private volatile String appKey;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public EnvModeEnum getGlobalEnvMode() {
        return Mtop.instance(null).getEnvMode();
    }

    public String getGlobalAppKey() {
        return appKey;
    }

    public SDKConfig setGlobalAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getGlobalAppVersion() {
        return MtopSetting.getAppVersion();
    }

    public String getGlobalTtid() {
        return Mtop.instance(null).getTtid();
    }
}
