/*
 * Routes batch TQL results to callbacks registered per dataId, keeping the callbacks and their
 * pending timeout tasks in shared static maps. Registering stores the callback and schedules a
 * BatchTqlTimeoutTask on the ServiceLocator executor. A result for that dataId is handed to its
 * callback. Unregistering cancels the timer and drops both entries, while a fired timer removes
 * them and calls timeout once.
 */
package com.taobao.acds.tql.domain;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.utils.ServiceLocator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BatchTqlDispatcher {

	private static Map<String,Runnable> timeoutTasks = new ConcurrentHashMap<String, Runnable>();
	
	static ConcurrentHashMap<String,BatchTqlCallback> callbacks = new ConcurrentHashMap<String, BatchTqlCallback>();
	
	public static void registerBatchTqlCallback(String dataId,BatchTqlCallback callback){
		ServiceLocator.getInstance(LoggerAdapter.class).logd("acds-BatchTqlDispather", "registerBatchTqlCallback "+dataId);
		callbacks.put(dataId, callback);
		BatchTqlTimeoutTask timeoutTask = new BatchTqlTimeoutTask(dataId);
		// The timeout is scheduled 20000 ms ahead through the executor.
		ServiceLocator.getExecutor().execute(timeoutTask,20000);
		timeoutTasks.put(dataId, timeoutTask);
	}
	
	public static void unregisterBatchTqlCallback(String dataId){
		ServiceLocator.getInstance(LoggerAdapter.class).logd("acds-BatchTqlDispather", "unregisterBatchTqlCallback "+dataId);
		Runnable task = timeoutTasks.get(dataId);
		// Only a dataId with a pending timer has its callback removed; once a timeout has fired,
		// both entries are already gone.
		if(task != null){
			ServiceLocator.getExecutor().cancel(task);
			callbacks.remove(dataId);
			timeoutTasks.remove(dataId);
		}
	}
	
	static void handleTimeout(String dataId){
		ServiceLocator.getInstance(LoggerAdapter.class).logd("acds-BatchTqlDispather", "timeoutCallback "+dataId);
		timeoutTasks.remove(dataId);
		//timeout
		BatchTqlCallback timeoutCall = callbacks.get(dataId);
		if(timeoutCall != null){
			callbacks.remove(dataId);
			timeoutCall.timeout(dataId);
		}
	}
	
	public static  void handleBatchTql(String tql,String dataId,int success, String realDataId) {
		ServiceLocator.getInstance(LoggerAdapter.class).logd("acds-BatchTqlDispather", "handleBatchTql "+tql+",key:"+dataId);
		BatchTqlCallback callback = callbacks.get(dataId);
		if(callback != null){
			// The callback stays registered after a result, so it can receive several results
			// until it is unregistered or times out.
			callback.handleBatchTql(tql,dataId, success,realDataId);
		}
	}
	
}
