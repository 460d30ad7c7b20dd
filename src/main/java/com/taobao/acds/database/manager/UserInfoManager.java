/*
 * Caches user attribute maps that IUserDbManager stores as JSON, and writes each map back after a
 * change. One cache is for the configured user id and one for user id "0", which serves broadcast
 * data sources; updateUserInfo picks between them with BroadcastUtils.isBroadcastDS. Each cache is
 * filled on first read from the stored document's "userInfo" object, and clearCache drops both so
 * the next read goes to the database. Saves write the whole map as {"userId":...,
 * "userInfo":{...}}, the shape parseUserInfo reads.
 */
package com.taobao.acds.database.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IUserDbManager;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.BroadcastUtils;
import com.taobao.acds.utils.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoManager {
    public static final String TAG = "UserInfoManager";
    private Map<String, Object> userInfoCache;
    private Map<String, Object> broadcastUserInfoCache;

    /**
     * Resolved once, when the instance is constructed.
     */
    private IUserDbManager userDbManager = ServiceLocator.getInstance(IUserDbManager.class);

    public void clearCache() {
        userInfoCache = null;
        broadcastUserInfoCache = null;
    }

    /**
     * 获取应用的user信息
     */
    public Map<String, Object> getUserInfo() {
        // An empty map from parseUserInfo is cached too, so a missing row is not re-read until
        // clearCache.
        if (userInfoCache != null) {
            return userInfoCache;
        } else {
            userInfoCache = parseUserInfo(this.userDbManager.read(AcdsConfig.getInstance().userId));
            AcdsLogger.debug(TAG, " get user Info resultForJson is {}", userInfoCache);
            return userInfoCache;
        }
    }

    /**
     * 获取广播数据源的User信息
     */
    public Map<String, Object> getBroadcastUserInfo() {
        if (broadcastUserInfoCache != null) {
            return broadcastUserInfoCache;
        } else {
            broadcastUserInfoCache = parseUserInfo(this.userDbManager.read("0"));
            AcdsLogger.debug(TAG, " get broadCastUserInfo resultForJson is {}", broadcastUserInfoCache);
            return broadcastUserInfoCache;
        }
    }


    /**
     * 解析User信息
     */
    private Map<String, Object> parseUserInfo(DbProcessResult<String> userInfoJSONStr) {
        // fastjson's JSONObject is a Map, so the nested object is returned as is and later puts
        // edit it in place. No data, a failed read or a parse error yields a new empty
        // ConcurrentHashMap.
        try {
            if (userInfoJSONStr != null && userInfoJSONStr.success && userInfoJSONStr.data != null && !TextUtils.isEmpty(userInfoJSONStr.data)) {
                JSONObject userInfoJSON = JSON.parseObject(userInfoJSONStr.data);
                return userInfoJSON.getJSONObject("userInfo");
            }
        } catch (Throwable t) {
            AcdsLogger.error(TAG, "parseUserInfo", t);
        }
        return new ConcurrentHashMap<>();
    }

    /**
     * 更新后台用户属性信息
     */
    public boolean updateUserInfo(String key, String dataSourceName, Object value) {
        // The cache is changed before the save, so if the save fails the value lives only in
        // memory until clearCache. Example: key "LST_a" for non-broadcast "a" and user "u" stores
        // {"userId":"u","userInfo":{...,"LST_a":<millis>}}.
        boolean isBroadcastDS = BroadcastUtils.isBroadcastDS(dataSourceName);
        if (isBroadcastDS) {
            if (broadcastUserInfoCache == null) {
                broadcastUserInfoCache = getBroadcastUserInfo();
            }
            broadcastUserInfoCache.put(key, value);
        } else {
            if (userInfoCache == null) {
                userInfoCache = getUserInfo();
            }
            userInfoCache.put(key, value);
        }

        Map<String, Object> userInfoMap = new HashMap<>();
        String resultUserId = null;
        if (isBroadcastDS) {
            userInfoMap.put("userId", "0");
            resultUserId = "0";
            userInfoMap.put("userInfo", broadcastUserInfoCache);
        } else {
            resultUserId = AcdsConfig.getInstance().userId;
            userInfoMap.put("userId", resultUserId);
            userInfoMap.put("userInfo", userInfoCache);
        }

        DbProcessResult result = this.userDbManager.save(resultUserId, JSON.toJSONString(userInfoMap));
        AcdsLogger.debug(TAG, " update user Info resultForJson is {} , {} , {}", key, value, result);
        // False when the store returns null or reports failure.
        return result != null ? result.success : false;
    }

    /**
     * 更新应用的最后活跃时间.
     */
    public boolean updateLastTouchTime(String name) {
        try {
            // The data source name picks the cache, and the key is "LST_" plus that name with the
            // current time in ms as a Long; any throwable gives false.
            boolean success = updateUserInfo("LST_" + name, name, System.currentTimeMillis());
            return success;
        } catch (Throwable t) {
            AcdsLogger.error(TAG, "updateLastTouchTime", t);
        }
        return false;
    }
}
