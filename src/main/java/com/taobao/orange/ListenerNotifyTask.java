/*
 * Delivers one namespace's update to registered listeners: first to old-style listeners, then to
 * V1 listeners, which also get the fromCache flag. Each map is keyed by namespace, so each loop
 * fires at most one callback. An exception from a callback is caught and logged, so the other
 * callbacks still run. At info level, the time spent in milliseconds is logged.
 */
package com.taobao.orange;

import android.text.TextUtils;

import com.taobao.orange.aidl.ParcelableConfigListener;
import com.taobao.orange.aidl.ParcelableConfigListenerV1;
import com.taobao.orange.util.OLog;

import java.util.Map;

class ListenerNotifyTask implements Runnable {
    private static final String TAG = "ConfigCenter";

    final ConfigCenter configCenter;
    final String namespace;
    final boolean fromCache;

    ListenerNotifyTask(ConfigCenter configCenter, String namespace, boolean fromCache){
        this.configCenter = configCenter;
        this.namespace = namespace;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        // A null or empty namespace notifies nobody.
        if (!TextUtils.isEmpty(namespace)) {
            ParcelableConfigListener listener = null;
            long start = System.currentTimeMillis();
            // Scans the whole map and matches by key rather than doing a lookup; ConcurrentHashMap
            // iteration tolerates registrations changing during the scan.
            for(Map.Entry<String,ParcelableConfigListener> entry : configCenter.listeners.entrySet()){
                listener = entry.getValue();
                // The try covers each entry, so a failing old-style callback does not stop the V1
                // loop.
                try {
                    if(namespace.equals(entry.getKey())){
                        OLog.i(TAG, "notifyListener", "namespace", namespace);
                        listener.onConfigUpdate(namespace);
                    }
                } catch (Exception e) {
                    OLog.e(TAG, "notifyListeners", e, "namespace", namespace);
                    e.printStackTrace();
                }
            }
            
            //通知监听器
            ParcelableConfigListenerV1 listenerV1 = null;
            for(Map.Entry<String,ParcelableConfigListenerV1> entry : configCenter.listenersV1.entrySet()){
                listenerV1 = entry.getValue();
                try {
                    if(namespace.equals(entry.getKey())){
                        OLog.i(TAG, "notifyListener", "namespace", namespace, "fromeCache", fromCache);
                        listenerV1.onConfigUpdate(namespace, fromCache);
                    }
                } catch (Exception e) {
                    OLog.e(TAG, "notifyListeners", e, "namespace", namespace);
                    e.printStackTrace();
                }
            }
            if (OLog.isPrintLog(OLog.Level.I)) {
                OLog.i(TAG, "notifyListeners", "cost", (System.currentTimeMillis() - start));
            }
        }
    }
}
