package com.ut.mini.plugin;

/**
 * Manages the tracking plugins and hands them the messages the SDK sends.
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
