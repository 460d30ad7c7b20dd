/*
 * Routes data updates by key to registered listeners. sendBroadcast posts a SendDataUpdateTask to
 * the ServiceLocator executor, which calls dispatchUpdate on the worker. dispatchUpdate maps the
 * raw key through a fixed alias table and invokes the one listener stored under the resulting key.
 * Listeners live in a synchronized map with one entry per key, so registering again under a key
 * replaces the earlier listener.
 */
package com.taobao.acds.broadcast;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.acds.utils.ServiceLocator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataUpdateBroadcaster {
	public static final String SUCCESS = "success";
	public static final String FAIL = "fail";
	public static final String KEY = "key";
	private static String logTag = "com.taobao.acds.dateupdate";
	private static Map<String, DataUpdateListener> listenerMap = Collections.synchronizedMap(new HashMap<String, DataUpdateListener>());


	/**
	 * Built with four alias entries on the first resolveKey call if still null.
	 */
	public static ConcurrentHashMap<String, String> keyMap = null;

	private static String resolveKey(String key) {

		if (keyMap == null) {
			keyMap = new ConcurrentHashMap<String, String>(4);
			keyMap.put("floorData", "meeting_queryFloorData");
			keyMap.put("lastLogistics", "logistics_lastLogistics");
			keyMap.put("guoguoMessage", "guoguo_message");
			keyMap.put("orderCount", "trade_orderCount");
		}
		String value = keyMap.get(key);

		// Unmapped or empty-mapped keys pass through unchanged: "orderCount" becomes
		// "trade_orderCount", while "foo" stays "foo".
		return ((value == null) || (value.length() <= 0)) ? key : value;
	}

	static void dispatchUpdate(final String rawKey, String value, UpdateInfoDO updateDO) {

		// Null or empty keys are dropped before any lookup.
		if (TextUtils.isEmpty(rawKey)) {
			return;
		}

		String key = resolveKey(rawKey);

		Log.v(logTag, "on data received ~~~~" + key);
		DataUpdateListener l = listenerMap.get(key);
		if (l != null) {
			Log.v(logTag, "listener callbacked ~~~~");
			l.callback(value, updateDO);
		} else {
			Log.v(logTag, "listener is null ~~~~");
		}
	}

    public static void sendBroadcast(String key, String value, UpdateInfoDO updateDO) {
		Log.d(logTag, "send broadcast {} , {}" + key);
		ServiceLocator.getExecutor().execute(new SendDataUpdateTask(key, value,
				updateDO));
	}

	private static String joinKey(String key, String dsName) {
		return key + "." + dsName;
	}
	
	public static void addSyncEventListner(String key, DataUpdateListener l) {
		Log.d(logTag, "add sync listener {} , {}" + key);
		listenerMap.put(key, l);
	}

    public static void removeSyncEventListner(String key, String dsName) {
		listenerMap.remove(joinKey(key,dsName));
	}

    public static void removeSyncEventListner(String key) {
		listenerMap.remove(key);
	}
}
