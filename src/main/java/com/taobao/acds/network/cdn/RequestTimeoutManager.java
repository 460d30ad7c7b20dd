/*
 * Pairs each data id with a callback and a timeout task handed to the executor. Whichever comes
 * first, takeCallback with cancelling or onTimeout, removes both entries, so the other path finds
 * no callback. All public methods are synchronized on the manager, so the two paths never
 * interleave.
 */
package com.taobao.acds.network.cdn;

import com.taobao.acds.network.ACDSCDNNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class RequestTimeoutManager {
    private int timeoutMillis;
    private Map<String, ACDSCDNNetworkCallback> callbacks;
    private Map<String, Runnable> timeoutTasks;
    
    public RequestTimeoutManager(int timeoutMillis) {
        this.callbacks = new HashMap<String, ACDSCDNNetworkCallback>();
        this.timeoutTasks = new HashMap<String, Runnable>();
        this.timeoutMillis = timeoutMillis;
    }
    
    /**
     * A second register with the same id replaces both map entries.
     */
    public synchronized void register(String dataId, ACDSCDNNetworkCallback callback) {
        callbacks.put(dataId, callback);
        Runnable timeoutTask = new TimeoutTask(this, dataId);
        ServiceLocator.getExecutor().execute(timeoutTask, timeoutMillis);
        timeoutTasks.put(dataId, timeoutTask);
    }
    
    /**
     * With cancelTimeoutTask false, the callback is returned but stays registered and its timeout
     * still runs.
     */
    public synchronized ACDSCDNNetworkCallback takeCallback(String dataId, boolean cancelTimeoutTask) {
        ACDSCDNNetworkCallback cb = callbacks.get(dataId);
        if (cancelTimeoutTask){
            this.cancelTimeout(dataId);
        }

        return cb;
    }
    
    private void cancelTimeout(String dataId) {
        Runnable timeoutTask = timeoutTasks.get(dataId);
        // After onTimeout has run there is no task left, so nothing is cancelled or removed here.
        if (timeoutTask != null) {
            ServiceLocator.getExecutor().cancel(timeoutTask);
            callbacks.remove(dataId);
            timeoutTasks.remove(dataId);
        }
    }
    
    public synchronized void onTimeout(String dataId) {
        timeoutTasks.remove(dataId);
        ACDSCDNNetworkCallback callback = callbacks.get(dataId);
        if (callback != null) {
            callbacks.remove(dataId);
            AcdsLogger.debug("ACDSINIT", "request timeout on dataId {}", dataId);
            callback.onError(new NetworkError(2099, String.valueOf(2099), "超时"));
        }
    }
}
