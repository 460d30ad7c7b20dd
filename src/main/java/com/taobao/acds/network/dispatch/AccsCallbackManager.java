/*
 * Keeps one callback per dataId, plus a timeout task scheduled on the ServiceLocator executor for
 * timeoutMs. takeCallback hands the callback out and, when last is true, cancels the timeout and
 * drops both entries. onTimeout drops the entries and fails a still-pending callback with error
 * 2099. Whichever of the final response or the timeout comes first removes the entry.
 */
package com.taobao.acds.network.dispatch;

import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * owner of asynchronous tasks
 */
public class AccsCallbackManager {

	private Map<String, ACDSNetworkCallback> callbacks = new HashMap<String, ACDSNetworkCallback>();
	private Map<String, Runnable> timeouts = new HashMap<String, Runnable>();
	private int timeoutMs;

	public AccsCallbackManager(int timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	// 添加一个task
	public synchronized void register(String dataId, ACDSNetworkCallback callback) {
		AcdsLogger.debug("ACDSTaskManager", "registerCallback dataId:{}",dataId);
		// Registering a dataId that is already present replaces its callback and timeout entry.
		callbacks.put(dataId, callback);
		Runnable task = new TimeoutTask(this, dataId);
		ServiceLocator.getExecutor().execute(task,timeoutMs);
		timeouts.put(dataId, task);
	}

	public synchronized ACDSNetworkCallback takeCallback(String dataId,boolean last){
		ACDSNetworkCallback cb = callbacks.get(dataId);
		// With last false the callback stays registered and its timeout stays armed, so later
		// responses for the same dataId still find it.
		if(last){
			cancelTimeout(dataId);
		}
		return cb;
	}
	
	// 一个task只能完成一次,完成时必须cancel timeout
	private void cancelTimeout(String dataId) {
		Runnable task = timeouts.get(dataId);
		// A missing task means the entry already timed out or completed, so nothing is removed.
		if (task != null) {
			ServiceLocator.getExecutor().cancel(task);
			callbacks.remove(dataId);
			timeouts.remove(dataId);
		}
	}

	public void onTimeout(String dataId) {
		ACDSNetworkCallback callback;
		// The maps change under the lock, but onError runs outside it; code 2099 is the one
		// AccsSendCallback may retry on.
		synchronized (this) {
			timeouts.remove(dataId);
			callback = callbacks.remove(dataId);
		}
		if (callback != null) {
			AcdsLogger.debug("ACDSINIT", "request timeout on dataId {}",dataId);
			callback.onError(new NetworkError(2099,String.valueOf(2099),"超时"));
		}
	}
}
