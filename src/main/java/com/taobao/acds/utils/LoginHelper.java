/*
 * Merges concurrent auto-login requests into one LoginAdapter login call and passes the result to
 * every waiting callback. Each request is queued in an ACDSTaskManager under a freshly generated
 * id with a 10 second timeout. loginInProgress stops further requests from starting another login.
 * onLoginResult clears that flag, then answers and unqueues every queued callback.
 */
package com.taobao.acds.utils;

import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.monitor.AcdsMonitor;

import java.util.HashSet;

/**
 * 登录辅助类
 *
 */
public class LoginHelper {
	private static ACDSTaskManager<LoginTaskCallback> taskManager = new ACDSTaskManager<LoginHelper.LoginTaskCallback>(1000*10);
	private static volatile boolean loginInProgress = false;
	
	public static interface LoginCallback{
		public void onLoginResult(boolean success);
	}

	public static class LoginTaskCallback implements ACDSTaskManager.AcdsTask,LoginCallback{

		private LoginCallback callback;
		public LoginTaskCallback(LoginCallback callback){ 
			this.callback = callback;
		}
		public void onTimeOut(){ callback.onLoginResult(false); } //登录超时属于失败
		public void onLoginResult(boolean success) {
			callback.onLoginResult(success);
		}
	}
	
	/**
	 * 自动登录
	 * @param callback
	 */
	public synchronized static void doAutoLogin(LoginCallback callback){
		taskManager.addTask(DataIdGenerator.getDataId(), new LoginTaskCallback(callback));
		if(!loginInProgress) {
			// The flag is set only after login returns, but both methods are synchronized on the
			// class, so no other request can get in between.
			ServiceLocator.getInstance(LoginAdapter.class).login(false);
			loginInProgress = true;
		}
	}
	
	/**
	 * 自动登录
	 * @param callback
	 * @param isRefresh
	 */
	public synchronized static void doAutoLogin(LoginCallback callback,boolean isRefresh){
		taskManager.addTask(DataIdGenerator.getDataId(), new LoginTaskCallback(callback));
		AcdsMonitor.monitorUndegree("dDbo", "do autologin"+isRefresh);
		if(!loginInProgress) {
			ServiceLocator.getInstance(LoginAdapter.class).login(isRefresh);
			loginInProgress = true;
		}
	}
	
	
	public synchronized static void onLoginResult(boolean success){
		loginInProgress = false;
		AcdsMonitor.monitorUndegree("dDbo", "autologin"+success);
		//返回结果给等待队列
		HashSet<String> waitList = new HashSet<String>(taskManager.getTaskIds());
		for(String dataId : waitList){
			LoginTaskCallback loginCallTask = taskManager.getTask(dataId,true); //取消超时轮训
			if(loginCallTask != null){
				loginCallTask.onLoginResult(success);
			}
		}
	}
	
}
