/*
 * Runs ACDSServiceTask objects against the business service, moving off the main thread first. A
 * live binder in ACDSServiceConnection.mService is used directly; otherwise the task rides on a
 * new connection and runs once onServiceConnected fires.
 */
package com.taobao.acds.api.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.acds.api.ACDSApi;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.android.service.Services;

/**
 * 在非主线程执行 task，服务未连接时先绑定服务。
 */
public class ServiceTaskExecutor {

	public static void execute(ACDSServiceTask task){
		
		// Main-looper calls are posted to the executor so the task never runs on the UI thread;
		// other threads run it in place.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ServiceLocator.getExecutor().execute(new MainThreadTaskRunner(task));
		}else{
			runTask(task);
		}
		
	}

	static void runTask(ACDSServiceTask task) {
		IACDSBusinessService service = getConnectedService();
		if (service != null) {
			// A null task is skipped when the service is live; with no service, a null task still
			// triggers a bind.
			if(task != null){
				task.run(service);
			}
		} else {
			// Without a live service, a new connection is bound on every call, and the task runs
			// from onServiceConnected. When the in-house binder fails, bindService is used instead.
			boolean bound = false;
			if (ACDSApi.useTaobaoBinder) {
				try {
					bound = Services.bind(ACDSApi.ctx,
							IACDSBusinessService.class,
							new ACDSServiceConnection(task));
				} catch (Exception e) {
				}
			}
			if (!bound) {
				Intent intent = new Intent(
						"com.taobao.acds.provider.aidl.IACDSBusinessService");
				intent.setPackage(ACDSApi.ctx.getPackageName());
				ACDSApi.ctx.bindService(intent, new ACDSServiceConnection(task),
						Context.BIND_AUTO_CREATE);

			}
		}
	}

	private static IACDSBusinessService getConnectedService() {
		return ACDSServiceConnection.mService != null
				&& ACDSServiceConnection.mService.asBinder().isBinderAlive() ? ACDSServiceConnection.mService
				: null;
	}
}
