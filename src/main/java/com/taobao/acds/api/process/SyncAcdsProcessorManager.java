/*
 * Static lookup from dsName to SyncAcdsProcessor; only one processor is kept per data source, in a
 * synchronized map.
 */
package com.taobao.acds.api.process;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 业务自定义处理ACDSSyncDataItem的管理类
 * 
 * 根据dsName进行注册和获取处理器
 */
public class SyncAcdsProcessorManager {

	private static String TAG = "SyncAcdsProcessorManager";

	static private Map<String, SyncAcdsProcessor> processors = Collections.synchronizedMap(new HashMap<String, SyncAcdsProcessor>());

	public final static String SUCCESS = "success";

	public final static String FAIL = "fail";

	public static void registerSyncProcessor(String dsName, SyncAcdsProcessor processor) {
		Log.d(TAG, "add sync process {} " + dsName);
		// Putting a processor under an existing dsName replaces the old one rather than adding a
		// second.
		processors.put(dsName, processor);
	}

	public static void removeSyncProcessor(String dsName) {
		processors.remove(dsName);
	}

	public static SyncAcdsProcessor getSyncProcessor(String dsName) {
		// Returns null if no processor is registered for dsName.
		return processors.get(dsName);
	}
}
