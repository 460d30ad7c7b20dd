/*
 * Holds the shared context handed to plugins: an Android context plus debug-log and realtime-debug
 * flags, which stay null or false until set.
 */
package com.ut.mini.plugin;

import android.content.Context;

public class PluginContextValue {
	private Context context = null;
	private boolean debugLogFlag = false;
	private boolean realtimeDebugFlag = false;
	
	public static final int DEBUG_LOG_SWITCH = 1;	
		
	public void setContext(Context context){
		this.context = context;
	}
	
	public Context getContext(){
		return context;
	}
	
	public void setDebugLogFlag(boolean enable){
		debugLogFlag = enable;
	}
	
	public boolean isDebugLogEnable(){
		return debugLogFlag;
	}
	
	/**
	 * Realtime debug can only be switched on; no method in this class turns it off again.
	 */
	public void enableRealtimeDebug(){
		realtimeDebugFlag = true;
	}
	
	public boolean isRealtimeDebugEnable(){
		return realtimeDebugFlag;
	}	
}
