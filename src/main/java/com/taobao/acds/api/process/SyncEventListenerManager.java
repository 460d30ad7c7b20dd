/*
 * Delivers sync data events to listeners registered per dsName and to listeners for all data
 * sources. sendSyncDataEvent wraps the event in a SyncDataEventTask and hands it to the
 * ServiceLocator executor, which later calls dispatchSyncEvent off the caller's thread. Listener
 * lists are CopyOnWriteArrayList, so a dispatch loop keeps iterating its snapshot while listeners
 * are added.
 */
package com.taobao.acds.api.process;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.acds.api.listener.ACDSSyncEventListener;
import com.taobao.acds.api.process.domain.ACDSSyncDataItem;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 同步事件注册管理类
 */
public class SyncEventListenerManager {

	private static String TAG = "ACDSSyncEventListenerManager";

	// 按数据源名称注册的监听器
	static private Map<String, List<ACDSSyncEventListener>> listenersByDs = Collections.synchronizedMap(new HashMap<String, List<ACDSSyncEventListener>>());
	/** 对所有数据源都进行监听的 **/
	static private List<ACDSSyncEventListener> allDsListeners = new CopyOnWriteArrayList<ACDSSyncEventListener>();

	public final static String SUCCESS = "success";

	public final static String FAIL = "fail";

	public final static String KEY = "key";

	static void dispatchSyncEvent(String dsName, String key, ACDSSyncDataItem data) {
		// A null or empty dsName delivers nothing, not even to all-source listeners.
		if (!TextUtils.isEmpty(dsName)) {
			Log.v(TAG, "on data received ~~~~");
			// Per-source listeners run first, then all-source ones; each call passes key and data.
			List<ACDSSyncEventListener> listeners = listenersByDs.get(dsName);
			if (listeners != null && listeners.size() > 0) {
				Log.v(TAG, "listener callbacked ~~~~");
				for (ACDSSyncEventListener listener : listeners)
					listener.onSyncOverEvent(key, data);
			} else {
				Log.v(TAG, "listener is empty ~~~~");
			}
			if (allDsListeners.size() > 0) {
				for (ACDSSyncEventListener listener : allDsListeners)
					listener.onSyncOverEvent(key, data);
			}
		}
	}

	public static void sendSyncDataEvent(String dsName, String key, ACDSSyncDataItem data) {
		Log.d(TAG, "send broadcast {} , {}" + dsName);
		ServiceLocator.getExecutor().execute(new SyncDataEventTask(dsName, key, data));
	}

	public static synchronized void addSyncEventListner(String dsName, ACDSSyncEventListener listener) {
		Log.d(TAG, "add sync listener {} , {}" + dsName);
		// The method lock makes the null check and the put one step against other adds, so two
		// first registrations for a dsName do not replace each other's list.
		if (listenersByDs.get(dsName) == null) {
			List<ACDSSyncEventListener> listeners = new CopyOnWriteArrayList<ACDSSyncEventListener>();
			listeners.add(listener);
			listenersByDs.put(dsName, listeners);
		} else
			listenersByDs.get(dsName).add(listener);
	}

	/**
	 * 对所有同步的数据进行监听
	 */
	public static void addAllDsSyncEventListner(ACDSSyncEventListener listener) {
		allDsListeners.add(listener);
	}

	public static void removeSyncEventListner(String dsName) {
		listenersByDs.remove(dsName);
	}

	public static List<ACDSSyncEventListener> getSyncEventListner(String dsName) {
		// Returns the stored list itself, or null if none is registered.
		return listenersByDs.get(dsName);
	}
}
