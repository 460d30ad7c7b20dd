/*
 * Serves remote configuration values through a config-center service that is obtained lazily and
 * cached in a static field. The first public call that finds no service starts an AsyncTask to
 * fetch it, and until that succeeds each call falls back to its default or does nothing. A static
 * map entry marks a fetch in progress, so only one fetch runs at a time, and it is removed again
 * on failure so a later call can retry. A broadcast receiver whose intent action matches reuses
 * the same task type with a false flag, which instead notifies this Observable's observers.
 */
package com.taobao.wswitch.api.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.taobao.android.service.Services;
import com.taobao.wswitch.api.util.Logger;
import com.taobao.acds.utils.StringUtils;
import com.taobao.wswitch.api.service.IConfigCenterService;

import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ConfigContainerAdapter extends Observable {
    private static Context context;
    /**
     * Volatile so that a service written by the background task is seen by callers on other
     * threads; null means no service has been obtained yet.
     */
    private static volatile IConfigCenterService configCenterService;
    private static final BlockingQueue<String> pendingQueue = new LinkedBlockingQueue(200);
    /**
     * Holds the key "configCenterService" while a fetch is running or after it has succeeded; its
     * presence is what stops a second fetch from being started.
     */
    private static final ConcurrentHashMap<String, Object> pendingInits = new ConcurrentHashMap<String, Object>();

    /**
     * 单例管理
     */
    public static ConfigContainerAdapter getInstance() {
        // The holder class creates the instance when it is first loaded, so the singleton is built
        // lazily and once, by class initialization.
        return Holder.INSTANCE;
    }

    private ConfigContainerAdapter() {
    }
    /**
     * 初始化完整的rpc服务对象在later
     */
    private void initService() {
        // Returns before marking a fetch as pending, so a later call can still start one.
        if (context == null) {
            Logger.Logw("wswitch.ConfigContainerAdapter","[initService]context is null.initService error");
            return;
        }
        // putIfAbsent returns null only for the caller that inserted the key, so concurrent
        // callers start at most one task between them.
        if (configCenterService == null && pendingInits.putIfAbsent("configCenterService", new Object()) == null) {
            new ServiceInitTask().execute(new Boolean[]{true});
        }
    }
    // notify registered observers
    private void notifyChanged(){
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers();
    }
    /**
     * Compares each received intent's action with the action name given at construction, and only
     * a match starts a notify task.
     */
    private class ConfigContainertDefaultReceiver extends BroadcastReceiver {
        private String actionName = null;

        public ConfigContainertDefaultReceiver(String actionName) {
            this.actionName = actionName;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.Logi("wswitch.ConfigContainerAdapter","ConfigContainertDefaultReceiver onReceive");
            if (intent == null) {
                return;
            }
            String tmpActionName = intent.getAction();
            Logger.Logi("wswitch.ConfigContainerAdapter","action : " + tmpActionName);
            if (StringUtils.isBlank(tmpActionName)){
                return;
            }
            // The match ignores case; null or blank actions were already dropped above.
            if (tmpActionName.equalsIgnoreCase(actionName)) {
                new ServiceInitTask().execute(new Boolean[]{false});
            }
        }
    }
    class ServiceInitTask extends AsyncTask<Boolean, Void, Void>{
        /**
         * The first argument picks the work: false notifies observers on this background thread,
         * and true fetches the service.
         */
        protected Void doInBackground(Boolean... booleans) {
            try {
                // notify registered observers
                if (booleans[0] == false){
                    try {
                        notifyChanged();
                    } catch (Throwable e) {
                        Logger.Logw("wswitch.ConfigContainerAdapter","[doInBackground] notifyRegisteredObservers error.---" + e.getMessage());
                    }
                    return null;
                }
                // init the rpc service
                try {
                    configCenterService = Services.get(context, IConfigCenterService.class);
                } catch (Throwable e) {
                    Logger.Loge("wswitch.ConfigContainerAdapter","[doInBackground]ConfigContainerAdapter init service failed" + e.getMessage());
                } finally {
                    // Runs on failure or exception too, so a failed fetch clears the pending
                    // marker and the next public call retries; on success the marker stays.
                    if (configCenterService == null) {
                        pendingInits.remove("configCenterService");
                    }
                }
            } catch (Exception e) {
                Logger.Loge("wswitch.ConfigContainerAdapter","[doInBackground]  initService execute error ---" + e.getMessage());
            }
        return null;
        }
    }

    private static class Holder {
        private static ConfigContainerAdapter INSTANCE = new ConfigContainerAdapter();
    }

    /**
     * 获取推荐配置
     */
    public String getRecommendedConfig(String dataId, String group, String key, String defaultContent) {
        // If the service is missing, or the remote call throws, the caller gets defaultContent
        // back, so the first call after start-up returns the default while the fetch runs.
        String configContent = defaultContent;
        if (configCenterService == null) {
            initService();
        } else {
            try {
                configContent = configCenterService.getConfigRecommend(dataId,group,key,defaultContent);
            } catch (Exception e) {
                Logger.Loge("wswitch.ConfigContainerAdapter","[getConfig]configCenterService getConfig exception,appKey:" + dataId +
                        ",groupName" + group + ",key:" + key + ",detail:" + e.getMessage());
            }
        }
        return configContent;
    }

    public void addIntentActionGroups(String[] groupNames) {
        // Null or empty arrays are ignored.
        if (groupNames != null && groupNames.length > 0) {
            if (configCenterService == null) {
                // With no service yet, these names are only logged; nothing here keeps them for
                // after the fetch completes.
                initService();
                Logger.Loge("wswitch.ConfigContainerAdapter","[addIntentActionGroupNames]configCenterService didn't init,groupNames:" + groupNames);
            } else {
                try {
                    configCenterService.addIntentActionGroupNames(groupNames);
                }
                catch (Exception e) {
                    Logger.Loge("wswitch.ConfigContainerAdapter","[addIntentActionGroupNames]configCenterService addIntentActionGroupNames exception,groupNames:" + groupNames + ",detail:" + e.getMessage());
                }
            }
        }
    }
}
