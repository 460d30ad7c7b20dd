package com.ut.mini.plugin;

/**
 * Told when the context value handed to the plugins changes, before they get it.
 */
public interface UTPluginContextValueDispatchDelegate {
	void onPluginContextValueChange(PluginContextValue newContextValue);
}
