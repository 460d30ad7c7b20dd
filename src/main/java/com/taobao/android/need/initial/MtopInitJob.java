/*
 * Configures the MTOP network SDK. It enables TLog output and sets the app key index, version and
 * cache. It then creates the instance with the ttid and switches to the current environment's
 * mode. Finally it turns the SDK log switch off.
 */
package com.taobao.android.need.initial;

import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.env.EnvConfig;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopInitJob extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        TBSdkLog.setTLogEnabled(true);
        MtopSetting.setAppKeyIndex(0, 1);
        MtopSetting.setAppVersion(NeedApplication.getAppVersion());
        MtopSetting.setCacheImpl(new anetwork.network.cache.CacheImpl());

        mtopsdk.mtop.intf.Mtop mtopInstance = mtopsdk.mtop.intf.Mtop.instance(application, NeedApplication.getTtid());
        mtopInstance.switchEnvMode(EnvConfig.getEnv().mtopEnvMode);

        mtopsdk.mtop.global.SwitchConfig.setLogSwitch(false);
    }
}
