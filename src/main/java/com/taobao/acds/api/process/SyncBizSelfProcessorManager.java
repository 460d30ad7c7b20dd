/*
 * Keeps business self-processors as per-dsName lists plus one list that applies to all data
 * sources. Every method synchronizes on the class, which is the only guard for the plain HashMap
 * and ArrayList, and lookups return a new merged list.
 */
package com.taobao.acds.api.process;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务自处理器管理类
 * 
 * 根据dsName进行注册和获取处理器
 */
public class SyncBizSelfProcessorManager {

	private static String TAG = "SyncBizSelfProcessorManager";

	static private Map<String, List<SyncBizSelfProcessor>> processorsByDs = new HashMap<String, List<SyncBizSelfProcessor>>();

	static private List<SyncBizSelfProcessor> allDsProcessors = new ArrayList<SyncBizSelfProcessor>();

	public final static String SUCCESS = "success";

	public final static String FAIL = "fail";

	/**
	 * 为该数据源注册一个业务自处理器
	 */
	public static synchronized void registerSyncProcessor(String dsName, SyncBizSelfProcessor processor) {
		Log.d(TAG, "add sync process dsName:" + dsName);
		if (processorsByDs.containsKey(dsName)) {
			// The same processor may be added more than once to a dsName's list; no duplicate
			// check is made.
			processorsByDs.get(dsName).add(processor);
		} else {
			List<SyncBizSelfProcessor> processors = new ArrayList<SyncBizSelfProcessor>();
			processors.add(processor);
			processorsByDs.put(dsName, processors);
		}

	}

	/**
	 * 把该自处理器注册到所有的同步数据当中
	 */
	public static synchronized void registerAllDsSyncProcessor(SyncBizSelfProcessor processor) {
		Log.d(TAG, "add all ds sync process");
		allDsProcessors.add(processor);
	}

	public static synchronized void removeSyncProcessor(String dsName) {
		// Drops only the per-source list; processors registered for all sources stay.
		processorsByDs.remove(dsName);
	}

	public static synchronized void removeSyncProcessor(String dsName, SyncBizSelfProcessor processor) {
		if (processorsByDs.containsKey(dsName)) {
			List<SyncBizSelfProcessor> processors = processorsByDs.get(dsName);
			// List.remove drops only the first equal entry, and an emptied list is removed so
			// containProcessor sees no entry for dsName.
			processors.remove(processor);
			if (processors.isEmpty()) {
				processorsByDs.remove(dsName);
			}
		}
	}

	public static synchronized List<SyncBizSelfProcessor> getSyncProcessor(String dsName) {
		List<SyncBizSelfProcessor> processors = new ArrayList<SyncBizSelfProcessor>();
		if (processorsByDs.containsKey(dsName) && processorsByDs.get(dsName).size() > 0) {
			processors.addAll(new ArrayList<SyncBizSelfProcessor>(processorsByDs.get(dsName)));
		}
		// Per-source processors come first, then all-source ones not already present; for example,
		// ds list [A, B] and all-source [B, C] give [A, B, C].
		if (allDsProcessors.size() > 0) {
			for (SyncBizSelfProcessor processor : allDsProcessors) {
				if (!processors.contains(processor))
					processors.add(processor);
			}
		}
		return processors;
	}

	public static synchronized boolean containProcessor(String dsName) {
		// True if dsName has its own processors or if any all-source processor exists.
		return (processorsByDs.get(dsName) != null && processorsByDs.get(dsName).size() > 0) ? true : ((allDsProcessors != null && allDsProcessors.size() > 0) ? true : false);
	}
}
