/*
 * Keeps a plugin context value's debug-log flag matched to the global DebugConfig setting each
 * time that value changes, overwriting any earlier flag.
 */
package com.ut.mini.plugin;

import com.ut.mini.config.DebugConfig;

class ContextValueDelegate implements UTPluginContextValueDispatchDelegate{
	final UTPluginMgr pluginMgr;
	
	
	ContextValueDelegate(UTPluginMgr pluginMgr) {
		super();
		this.pluginMgr = pluginMgr;
	}







	@Override
	public void onPluginContextValueChange(PluginContextValue newContextValue) {
		if(DebugConfig.isDebug()){
			newContextValue.setDebugLogFlag(true);
		}else{
			newContextValue.setDebugLogFlag(false);
		}
	}

}
