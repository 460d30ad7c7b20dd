/*
 * Keeps pending tasks keyed by dataId, each paired with a timeout runnable scheduled on the
 * ServiceLocator executor. Adding a task schedules its timer, and fetching with removal cancels
 * the timer and drops the entry. expireTask drops the entry and calls the task's onTimeOut.
 */
package com.taobao.acds.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ACDSTask管理类
 *
 */
public class ACDSTaskManager<T extends ACDSTaskManager.AcdsTask> {

	private Map<String,T> tasks = new HashMap<String,T>(); //dataId,task
	private Map<String,Runnable> timers = new HashMap<String,Runnable>();
	private int timeoutMillis = -1;
	
	public ACDSTaskManager(int timeoutMillis){
		this.timeoutMillis = timeoutMillis;
	}
	
	/**
	 * 添加任务
	 */
	public synchronized void addTask(String dataId,T task){
		// Cancels any earlier timer for the same dataId, which also removes the old task, so a
		// replaced task is dropped without getting onTimeOut.
		cancelTimeout(dataId);
		tasks.put(dataId, task);
		
		TaskTimeoutRunnable runnable = new TaskTimeoutRunnable(this,dataId);
		ServiceLocator.getExecutor().execute(runnable, timeoutMillis);
		timers.put(dataId, runnable);
	}
	
	/**
	 * 获取任务<br>
	 * 如果removeTask为true，会取消该task的超时计时并移除该task
	 */
	public synchronized T getTask(String dataId,boolean removeTask){
		T task = tasks.get(dataId);
		if(removeTask){
			// The task is removed only through cancelTimeout, so a task with no timer entry stays
			// in the map.
			cancelTimeout(dataId);
		}
		return task;
	}
	
	/**
	 * 获取所有入队任务是数据ID
	 * */
	public Set<String> getTaskIds() {
		return tasks.keySet();
	}

	/**
	 * 取消超时轮训
	 */
	private void cancelTimeout(String dataId){
		Runnable runnable = timers.get(dataId);
		if(runnable != null){
			ServiceLocator.getExecutor().cancel(runnable);
			tasks.remove(dataId);
			timers.remove(dataId);
		}
	}
	
	public void expireTask(String dataId){
		T t;
		synchronized (this) {
			timers.remove(dataId);
			t = tasks.remove(dataId);
		}
		// onTimeOut runs after leaving the synchronized block, and only if the task was still
		// present, so each added task times out at most once.
		if(t != null){
			Log.d("ACDSINIT","request timeout on dataId "+dataId);
			t.onTimeOut();
		}
	}
	
	public interface AcdsTask{
		void onTimeOut();
	}
	
}
