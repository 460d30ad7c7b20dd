/*
 * Binder connection that stores the service in a static field shared by every connection and, once
 * connected, runs its pending task on the ServiceLocator executor.
 */
package com.taobao.acds.api.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.utils.ServiceLocator;

public class ACDSServiceConnection implements ServiceConnection {

	ACDSServiceTask task;
	/**
	 * Cleared on disconnect, which makes ServiceTaskExecutor bind again on its next task.
	 */
	public static IACDSBusinessService mService;
	
	public ACDSServiceConnection(ACDSServiceTask task) {
		this.task = task;
	}
	
	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		mService = IACDSBusinessService.Stub.asInterface(service);
		if(task != null && mService != null){
			ServiceLocator.getExecutor().execute(new ServiceTaskRunner(this));
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		mService = null;
	}

}
