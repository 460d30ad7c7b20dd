package com.ut.mini.plugin;

/**
 * The tracking plugins' owner that the plugin package's classes refer to; it holds only
 * PluginMessage, a message from the SDK to one plugin.
 */
public class UTPluginMgr {

	/**
	 * A message from the SDK to one plugin.
	 */
	public static class PluginMessage {
		private final UTPlugin plugin;
		private final int msgId;
		private final Object msgObject;

		public PluginMessage(UTPlugin plugin, int msgId, Object msgObject) {
			this.plugin = plugin;
			this.msgId = msgId;
			this.msgObject = msgObject;
		}

		public UTPlugin getPlugin() {
			return plugin;
		}

		public int getMsgId() {
			return msgId;
		}

		public Object getMsgObject() {
			return msgObject;
		}
	}
}
