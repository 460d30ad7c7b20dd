/*
 * Fetches the schema or relation policy JSON from a CDN for type 0 or 1, building an
 * environment-specific URL from the SDK, device, app version and ttid values in AcdsConfig. poll
 * lets only one request per type run at a time through an atomic flag, and outside the test and
 * prepare environments it skips requests made within an hour of the last recorded success. That
 * time is read by isPollIntervalElapsed and written by updateSuccessTime through ConfigAdapter
 * under the same environment-prefixed key, and poll itself does not write it.
 */
package com.taobao.acds.acdscore;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.domain.EnvModeEnum;

/**
 *CDN 下载管理
 */
public class PollingCdnManager {
    public static final int TYPE_SCHEMA = 0;
    public static final int TYPE_RELATION = 1;
    /**
     * One in-flight flag per type, created when the class is initialised.
     */
    static AtomicBoolean[] pollingFlags = new AtomicBoolean[] {
            new AtomicBoolean(false), new AtomicBoolean(false) };

    /**
     * Looked up from ServiceLocator on the first poll that gets past the interval check, then
     * reused.
     */
    static ICDNNetworkProxy cdnNetworkProxy;
    /**
     * 判断与上次拉取的间隔是否超过1小时，超过1小时才去cdn拉下数据
     *
     * @param type
     * @return
     */
    private static boolean isPollIntervalElapsed(int type) {

        boolean firePoll = true;
        try {
            EnvModeEnum mode = SDKConfig.getInstance().getGlobalEnvMode();
            if (EnvModeEnum.TEST == mode
                    || EnvModeEnum.PREPARE == mode) {
                // pre、daily always poll
            }else{
                ConfigAdapter configAdapter =ServiceLocator.getInstance(ConfigAdapter.class);
                if (configAdapter != null) {
                    String lastUpdateString = configAdapter
                            .getLocalFileConfig(AcdsManager.prefKeyDBEnv("ACDS-Polling" + type));
                    if (null != lastUpdateString && lastUpdateString.length() > 0) {
                        long lastUpdate = (Long.parseLong(lastUpdateString));
                        if (System.currentTimeMillis() - lastUpdate > 1 * 60 * 60 * 1000) {
                            firePoll = true;
                        } else {
                            firePoll = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            firePoll = true;
        }
        return firePoll;
    }
    /**
     * cdn url
     *
     * @return
     */
    public static String getUrl(String type) {
        StringBuilder url = new StringBuilder();
        // Online prefix; the test and prepare modes below switch to their own hosts.
        String prefix = "https://h5.cdn.example/bizcache/11/acds/";
        EnvModeEnum mode = SDKConfig.getInstance().getGlobalEnvMode();
        if (EnvModeEnum.TEST == mode) {
            prefix = "http://h5.test.example/bizcache/11/acds/";
        } else if (EnvModeEnum.PREPARE == mode) {
            prefix = "http://h5.pre.example/bizcache/11/acds/";
        }
        // The path is type/sdkVersion/deviceId/appVersion/ttid/type.json; a null config field is
        // appended as the text "null".
        url.append(prefix).append(type).append("/");

        AcdsConfig domainConfig = AcdsConfig.getInstance();
        url.append(domainConfig.sdkVersion).append("/");
        url.append(domainConfig.deviceId).append("/");
        url.append(domainConfig.appVersion).append("/");
        url.append(domainConfig.ttid).append("/");

        url.append(type).append(".json");
        return url.toString();
    }
    /**
     * Any type other than 0 or 1 maps to an empty string, giving a URL with empty type segments.
     */
    static String getPollUrl(int type) {
        String localPolicyType = "";
        switch (type) {
            case TYPE_SCHEMA:
                localPolicyType = "schema";
                break;
            case TYPE_RELATION:
                localPolicyType = "relation";
                break;

        }
        return getUrl(localPolicyType);
    }

    /**
     * 更新上次成功拉取的时间
     *
     * @param type
     */
    public static void updateSuccessTime(int type)
    {
        EnvModeEnum mode = SDKConfig.getInstance().getGlobalEnvMode();
        // Only the online environment records the time, which matches isPollIntervalElapsed
        // ignoring it in test and prepare.
        if (EnvModeEnum.ONLINE == mode) {
            Long now = new Long(System.currentTimeMillis());

            ConfigAdapter configAdapter =ServiceLocator.getInstance(ConfigAdapter.class);
            if (configAdapter !=null ) {
                configAdapter.updateLocalFileConfig(
                        AcdsManager.prefKeyDBEnv("ACDS-Polling" + type), now.toString());
            }
        }
    }
    /**
     * 发起轮询 网络请求
     *
     * @param body
     * @return PollResult
     */
    public static PollResult poll(int type, boolean isSynchronized, String body) {
        // Returns RESULT_POLLING when a request of the same type is already in flight,
        // RESULT_LESS_TIMEGAP when not synchronized and within the hour, and RESULT_NETWORK_FAIL
        // on any exception.
        long sessionStart = System.currentTimeMillis();

        if (pollingFlags[0] == null) {
            pollingFlags[0] = new AtomicBoolean(false);
            pollingFlags[1] = new AtomicBoolean(false);
        }
        // The compare-and-set lets only one caller per type proceed; the finally block clears the
        // flag on every exit from the try.
        if (pollingFlags[type].compareAndSet(false, true)) {
            try {

                // A synchronized call bypasses the one-hour check.
                if (isSynchronized || isPollIntervalElapsed(type)) {

                    if(cdnNetworkProxy == null) {
                        cdnNetworkProxy = ServiceLocator.getInstance(ICDNNetworkProxy.class);
                        AcdsLogger.debug("ACDS-Polling", "PollingCDNMgr.poll got cdn networkProxy {} ",
                                cdnNetworkProxy);
                    }
                    String url = PollingCdnManager.getPollUrl(type);
                    // Time spent before the network call, measured from entry; the clock is then
                    // restarted so cdnRequestTs covers only the request itself.
                    long createRequestTs = System
                            .currentTimeMillis() - sessionStart;
                    sessionStart = System.currentTimeMillis();
                    PollResult pollResult = cdnNetworkProxy.SyncRequest(url, null, body);
                    pollResult.fullUpdate = true;
                    pollResult.cdnRequestTs = System
                            .currentTimeMillis() - sessionStart;
                    pollResult.createRequestTs = createRequestTs;
                    if (pollResult != null) {
                        AcdsLogger.debug("ACDS-Polling",
                                "PollingCDNMgr.poll({}), return {} ", url,
                                pollResult.toLogString());
                    }
                    return pollResult;
                } else {
                    return PollResult.RESULT_LESS_TIMEGAP;
                }
            } catch (Exception e) {
                return PollResult.RESULT_NETWORK_FAIL;
            } finally {
                pollingFlags[type].set(false);
            }

        } else {
            AcdsLogger.debug("ACDS-Polling", "PollingCDNMgr.poll is polliing!!! " );
        }
        return PollResult.RESULT_POLLING;
    }


}
