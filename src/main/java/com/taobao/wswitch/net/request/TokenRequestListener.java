/*
 * Handles the reply to a config-token request. It first removes the token entry from the config
 * queue, whatever the outcome. On success it parses the data into a ConfigToken, stores it through
 * TokenManager and then starts a config sync; on failure it stores a null token and reports the
 * return code. parseConfigToken reads the token from key "t" and an optional cache time from key
 * "l".
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.constant.WSwitchConstants;
import com.taobao.wswitch.util.ConfigConverter;
import com.taobao.wswitch.util.ConfigMonitor;
import com.taobao.wswitch.util.ConfigQueue;
import com.taobao.wswitch.util.StringUtils2;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ConfigToken;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * Listener implementation when to obtain configToken from mtop api layer
 * 
 */
class TokenRequestListener extends DefaultMtopCallback {

    private static final String TAG = "wswitch.TokenRequestListener";

    @Override
    public void onFinished(MtopFinishEvent mtopFinishEvent, Object arg) {
        super.onFinished(mtopFinishEvent, arg);
        // Runs before the null check, so the queue entry is removed even when the event is
        // invalid.
        ConfigQueue.dequeue(null, "DEFAULT_SYNCONFIG_TOKEN", null);
        if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
            TBSdkLog.w(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
            return;
        }

        MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
            TBSdkLog.d(TAG, "[onFinished]ConfigTokenRequest onDataArrive");
        }
        if (mtopResponse.isApiSuccess()) {
            try {
                BaseOutDo result = MtopConvert.mtopResponseToOutputDO(mtopResponse, ConfigMtopResponse.class);
                // A null conversion result stores nothing and reports nothing.
                if (result != null) {
                    ConfigToken configToken = parseConfigToken((String) result.getData());
                    if (configToken != null) {
                        // The token is stored before the sync request is sent, so the token is
                        // already saved when sendConfigSyncRequest runs.
                        TokenManager.getInstance().saveToken(configToken);
                        // first,然后同步配置信息
                        ConfigContainer.getInstance().sendConfigSyncRequest(null);
                    } else {
                        ConfigMonitor.commitFail("ParseTokenError", "parse ConfigToken error", null);
                    }
                }
            } catch (Exception e) {
                TBSdkLog.w(TAG, "[onFinished]parse ConfigToken error", e);
            }
        } else {
            TBSdkLog.w(TAG, "[onFinished]config token register fail!");
            // A failed registration clears the stored token.
            TokenManager.getInstance().saveToken(null);
            ConfigMonitor.commitFail("RegisterToken", mtopResponse.getRetCode(), null);
        }
    }

    /**
     * parse the business entity param of success response to config token object
     * 
     * @param data entity param
     * @return
     */
    private ConfigToken parseConfigToken(String data) {
        if (StringUtils2.isEmpty(data)) {
            return null;
        }
        Map<String, String> dataMap = ConfigConverter.string2Map(data);
        // A null or empty map, or a missing "t", gives null, which the caller reports as a parse
        // error.
        if (dataMap == null || dataMap.isEmpty()) {
            return null;
        }
        String tokenValue = dataMap.get("t");
        if (StringUtils2.isEmpty(tokenValue)) {
            return null;
        }
        // The default stays in place when "l" is missing or is not a long: "abc" throws, is caught
        // and keeps the default, while "3600" gives 3600.
        long cacheTimeValue = WSwitchConstants.LOCAL_TOKEN_CACHE_TIME;
        String expiryStr = dataMap.get("l");
        if (!StringUtils2.isEmpty(expiryStr)) {
            try {
                cacheTimeValue = Long.valueOf(expiryStr);
            } catch (Exception e) {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                    TBSdkLog.w(TAG, "[parseConfigToken]cacheTimeValue to long error,detail:"
                            + expiryStr, e);
                }
            }
        }
        return new ConfigToken(tokenValue, cacheTimeValue);
    }

}
