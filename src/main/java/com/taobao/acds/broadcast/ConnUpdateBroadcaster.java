/*
 * Relays connection-state changes and custom events to single static listeners. The public send
 * methods post a task to the ServiceLocator executor only when a listener is set. That task then
 * calls the package-private dispatch methods, which check the listener again because it may have
 * been replaced or cleared in between.
 */
package com.taobao.acds.broadcast;

import android.util.Log;

import com.taobao.acds.utils.ServiceLocator;

public class ConnUpdateBroadcaster {
	
	public static final String SUCCESS = "success";
	public static final String FAIL = "fail";
	public static final String KEY = "key";
	private static String logTag = "com.taobao.acds.connupdate";
	/**
	 * One listener each; a later set call replaces the earlier one, and null clears it.
	 */
	static ConnUpdateListener connUpdateListener;
	static CustomEventListener customEventListener;

	public static void setConnUpdateListener(ConnUpdateListener l) {
		connUpdateListener = l;
	}

	public static void setCustomEventListener(CustomEventListener l) {
		customEventListener = l;
	}
	
	static void dispatchConnUpdate(boolean isConnected) {
		Log.v(logTag, "on accs connected ~~~~");
		if (connUpdateListener != null) {
			Log.v(logTag, "listener callbacked ~~~~");
			connUpdateListener.callback(isConnected);
		} else {
			Log.v(logTag, "listener is null ~~~~");
		}
	}
	
	static void dispatchCustomEvent(int event) {
		Log.v(logTag, "doCustomEventSend ~~~~");
		// Only EVENT_TYPE_INIT_DATA_DONE reaches the listener; any other event code is logged and
		// dropped.
		if (CustomEventListener.EVENT_TYPE_INIT_DATA_DONE == event) {
			if (customEventListener != null) {
				Log.v(logTag, "listener callbacked ~~~~");
				customEventListener.callback(event);
			} else {
				Log.v(logTag, "listener is null ~~~~");
			}
		}
	}

	public static void sendBroadcast(boolean isConnected) {
		Log.d(logTag, "send broadcast accs:" + isConnected);
		if (connUpdateListener != null) {
			ServiceLocator.getExecutor().execute(new SendBroadcastTask(isConnected));
		}
	}
	
	public static void sendCustomEventBroadcast(int event) {
		Log.d(logTag, "sendCustomEventBroadcast:" + event);
		if (customEventListener != null) {
			ServiceLocator.getExecutor().execute(new SendCustomEventTask(event));
		}
	}
	
	
}
