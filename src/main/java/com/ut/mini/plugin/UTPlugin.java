package com.ut.mini.plugin;

/**
 * A tracking plugin: it names the message ids it wants and receives each such message that the
 * SDK sends to plugins.
 */
public abstract class UTPlugin {
	public abstract int[] returnRequiredMsgIds();

	public abstract void onPluginMsgArrivedFromSDK(int msgId, Object args);
}
