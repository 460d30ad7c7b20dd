/*
 * Handles the reply to a config-detail request made through the mtop library. On success it turns
 * the response into ConfigFile entries and builds one ValidConfig per entry, using inline data or
 * content downloaded from the entry's refer path, and sends a receipt for each entry. It then
 * merges the results through configsUpdate: the runtime cache is updated first, then a disk
 * snapshot is saved that is filled out with in-memory configs for any requested group that did not
 * arrive. On an API failure, handleErrorResponse reports the error and, for an unregistered token,
 * asks for a new token, with loopTime limiting the retries. The no-arg constructor leaves
 * requestGroupNames null, which makes configsUpdate do nothing.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.util.CdnDownloader;
import com.taobao.wswitch.util.ConfigConverter;
import com.taobao.wswitch.util.ConfigMonitor;
import com.taobao.wswitch.util.ConfigQueue;
import com.taobao.wswitch.util.StringUtils2;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * Listener implementation when
 * to synchronize the specific config from mtop api layer
 *
 */
class ConfigDetailRequestListener extends DefaultMtopCallback {
    
    private static final String TAG = "wswitch.ConfigDetailRequestListener";
    
    /**
     * Groups named in the request; configsUpdate uses them to fill out the disk snapshot and
     * returns at once when this is null or empty.
     */
    private String[] requestGroupNames;
    /**
     * Count of token re-requests, passed on to ConfigTokenSender; handleErrorResponse increments
     * it and stops retrying once it reaches 2.
     */
    private int loopTime;
    private String appVersion = "";
    
    public ConfigDetailRequestListener(){
        
    }
    
    public ConfigDetailRequestListener(String[] requestGroupNames, int loopTime, String appVersion){
        this.requestGroupNames = requestGroupNames;
        this.loopTime = loopTime;
        this.appVersion = appVersion;
    }

    @Override
    public void onFinished(MtopFinishEvent mtopFinishEvent, Object arg) {
        super.onFinished(mtopFinishEvent, arg);
        if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
            TBSdkLog.e(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
            return;
        }
        
        // get from mtop
        MtopResponse response = mtopFinishEvent.getMtopResponse();
        if (response == null) {
            TBSdkLog.w(TAG, "[onFinished]init config request mtopResponse is null!");
            return;
        }
        // if mtopapi request fail
        if (!response.isApiSuccess()) {
            // No configs are built on this path, so neither configsUpdate nor the disk save runs.
            handleErrorResponse(response);
            return;
        }
        // if mtopapi request success,parse the result
        try {
            // Conversion and parsing sit inside the try block, so any exception is only logged and
            // skips every update below.
            BaseOutDo configMtopResponse = MtopConvert.mtopResponseToOutputDO(response,
                                                                              ConfigMtopResponse.class);
            String result = ConfigConverter.getMtopResultDetail(configMtopResponse);
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "[onFinished]mtop result content:" + result);
            }
            Map<String, ValidConfig> retMap = new HashMap<String, ValidConfig>();
            // An empty result still goes through configsUpdate with an empty map, so the disk save
            // still runs for the requested groups using in-memory configs.
            if (StringUtils2.isEmpty(result)) {
                configsUpdate(retMap);
                return;
            }
            List<ConfigFile> codes = ConfigConverter.result2CfgFileList(result);
            if (codes == null || codes.isEmpty()) {
                configsUpdate(retMap);
                return;
            }
            for (ConfigFile code : codes) {
                // A null here means the download or parse failed for this file; it is skipped and
                // the other files are still applied.
                ValidConfig localConfig = getConfigByConfigFile(code);
                if (localConfig == null) {
                    continue;
                }
                // get config namekey by group and name
                String namekey = ConfigConverter.getConfigNameKey(null, localConfig.getConfigName());
                if (StringUtils2.isEmpty(namekey)) {
                    continue;
                }
                retMap.put(namekey, localConfig);
                // remove current(download success) configName from
                // countdownQueue
                ConfigQueue.dequeue(null, localConfig.getConfigName(), null);
                // config download from cdn success and monitor commit for
                // successs count
                ConfigMonitor.commitSuccess("SynconfigUpdateConfig", localConfig.getConfigUniqueKey());
            }
            configsUpdate(retMap);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[onFinished]handle mtopResponse error", e);
        }
    }
    
    /**
     * 根据获取到的最新配置，进行更新
     *
     * @param retMap 最新的配置数据map，如果某个配置项获取失败，可能只是其中一部分
     */
    private void configsUpdate(Map<String, ValidConfig> retMap) {
        if (requestGroupNames == null || requestGroupNames.length <= 0) {
            return;
        }
        // 获取最新的需要更新的配置项，方法内部会判定如果某个配置组已经是最新时，会自动过滤掉。
        Map<String, ValidConfig> updateMap = ConfigContainer.getInstance()
                .getNeedUpdateConfigs(retMap);
        // 此map用于内存缓存更新以及向disk存储数据
        Map<String, ValidConfig> kvMap;
        if (updateMap == null) {
            kvMap = new HashMap<String, ValidConfig>();
        } else {
            kvMap = updateMap;
            if (!updateMap.isEmpty()) {
                // 将配置信息更新到内存缓存，为了避免在更新配置的过程中有getValue的请求出现，导致在getValue中抛出异常，所以首先更新内存缓存
                ConfigContainer.getInstance().updateRuntimeConfigs(updateMap);
            }
        }
        // 首先做一个浅复制
        Map<String, ValidConfig> diskMap = new HashMap<String, ValidConfig>();
        // Copying means the entries added in the loop below go only into diskMap and leave
        // updateMap unchanged.
        diskMap.putAll(kvMap);
        // Taken once, so every config filled in below gets the same timestamp.
        long updateTime = System.currentTimeMillis();

        // 在用于写入硬盘缓存时，因为可能存在并发的情况，所以需要再补一次数据。
        for (String groupName : this.requestGroupNames) {
            if (StringUtils2.isBlank(groupName)) {
                continue;
            }
            String namekey = ConfigConverter.getConfigNameKey(null, groupName);
            if (StringUtils2.isBlank(namekey)) {
                continue;
            }
            ValidConfig validConfig = diskMap.get(namekey);
            if (validConfig == null) {
                // A requested group missing from the update set is filled in from the container,
                // its lastUpdateTime is set and it is added, so the saved snapshot covers all
                // requested groups.
                ValidConfig vConfig = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
                if (vConfig != null) {
                    vConfig.setLastUpdateTime(updateTime);
                    diskMap.put(namekey, vConfig);
                }
            }
        }
        // 将最新的配置信息保存到本地硬盘缓存
        ConfigContainer.getInstance().saveConfigs2disk(diskMap);
    }


    /**
     * Builds the config for one file and returns null on any failure; each exit after a download
     * or parse attempt sends a receipt giving the outcome.
     */
    private ValidConfig getConfigByConfigFile(ConfigFile configFile) {
        if (configFile == null) {
            return null;
        }
        // Created with a null map; the map is set only after the content parses, so the half-built
        // object is never returned.
        final ValidConfig configuration = new ValidConfig(configFile.id,
                configFile.name, null, configFile.refer,
                configFile.version, configFile.status);
        configuration.setSyncPeriod(configFile.syncPeriod);
        try {
            String cdnPath = configFile.refer;
            String keyValueCfgJson = null;
            
            // An empty refer means the key-value JSON is carried inline in data; otherwise it is
            // fetched from the CDN path.
            if (StringUtils2.isEmpty(cdnPath)) {
                keyValueCfgJson = configFile.data;
            } else {
                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    StringBuilder sbLogContent = new StringBuilder();
                    sbLogContent.append("[getConfigByConfigFile]get content from cdn:")
                            .append("cfgName:").append(configFile.name).append(";refer:")
                            .append(cdnPath);
                    TBSdkLog.i(TAG, sbLogContent.toString());
                }
                keyValueCfgJson = CdnDownloader.syncCdnResource(cdnPath, "SyncReferFromCdn");
                // A failed download sends a failure receipt and drops this file.
                if (keyValueCfgJson == null) {
                    ReceiptHelper.doReceipt(configFile, "CDN_FILE_DOWNLOAD_FAILED");
                    return null;
                }
            }
            Map<String, ValidConfigUnit> retKvMap = ConfigConverter.getConfigKeyValueDetailByJson(keyValueCfgJson);
            // A null parse result sends a parse-failure receipt; an empty map is still accepted.
            if (retKvMap == null) {
                ReceiptHelper.doReceipt(configFile, "CDN_FILE_PARSE_FAILED");
                return null;
            }

            configuration.setKcfgWithTimerMap(retKvMap);
            // A null code marks the receipt as a success.
            ReceiptHelper.doReceipt(configFile, null);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[getConfigByConfigFile]getConfigByConfigFile failed,cfgName:"
                    + configFile.name, e);
            // Exceptions are logged and give null, so the caller skips this file.
            return null;
        }
        return configuration;
    }
    
    /**
     * handle the error response of mtopResponse
     * 
     * @param response
     */
    private void handleErrorResponse(MtopResponse response) {
        // Both values are used as they are, so a null code or message shows up as "null" in the
        // monitor text.
        String retCode = response.getRetCode();
        String retMsg = response.getRetMsg();
        StringBuilder retError = new StringBuilder(64);
        retError.append(retCode).append("::").append(retMsg);
        // commit fail detail for monitor
        ConfigMonitor.commitFail("SyncConfigsFromApi", retError.toString(), null);

        StringBuilder sbRetDetail = new StringBuilder(
                "[handleErrorResponse]init config request fail,detail:");
        if ("MC_BIZ_UNREGISTER".equalsIgnoreCase(retCode)) {
            sbRetDetail.append("configToken is unregistered or has expired!");
            // Example: starting from 0 this becomes 1, which is below 2, so a new token is
            // requested; starting from 1 it becomes 2 and the method returns early, also skipping
            // the final warning log.
            loopTime++;
            if (loopTime >= 2) {
                return;
            }
            TBSdkLog.w(TAG, "[handleErrorResponse]synConfigTokenRequest retry,loopTime:"
                    + loopTime);
            // previous configToken is lost,need to resend request to get
            // a new configToken
            ConfigTokenSender.synConfigTokenRequest(this.requestGroupNames, loopTime, appVersion);
        } else if ("MC_BIZ_NORESULTS".equalsIgnoreCase(retCode)) {
            sbRetDetail.append("there is no available result matched on server side!");
        } else if ("MC_BIZ_EXCEPTION".equalsIgnoreCase(retCode)) {
            sbRetDetail.append("there is something exception on server!");
        } else {
            sbRetDetail.append("unKnown error occured on server!");
        }
        sbRetDetail.append("; retError:").append(retError);
        TBSdkLog.w(TAG, sbRetDetail.toString());
    }

}
