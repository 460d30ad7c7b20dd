/*
 * Static registry holding one ACDSInitDataProcessor per dsName in a synchronized map, with
 * register, remove and lookup.
 */
package com.taobao.acds.api.process;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据初始化处理器管理类
 */
public class InitDataProcessorManager {

	/**
	 * Uses the same log tag string as InitDataItemProcessorManager.
	 */
	private static String TAG = "ACDSInitDataProcessorManager";

	static private Map<String, ACDSInitDataProcessor> processors = Collections.synchronizedMap(new HashMap<String, ACDSInitDataProcessor>());

	public final static String SUCCESS = "success";

	public final static String FAIL = "fail";

	public static void registerInitDataProcessor(String dsName, ACDSInitDataProcessor processor) {
		Log.d(TAG, "add acds init process dsName:" + dsName);
		// A later registration for the same dsName overwrites the previous one.
		processors.put(dsName, processor);
	}

	public static void removeInitProcessor(String dsName) {
		processors.remove(dsName);
	}

	public static ACDSInitDataProcessor getInitProcessor(String dsName) {
		// Null means no processor is registered.
		return processors.get(dsName);
	}
}
