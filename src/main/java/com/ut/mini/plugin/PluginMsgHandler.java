/*
 * Runs on the given looper and delivers messages with what code 1 to the plugin named in the
 * attached PluginMessage. PluginMsg payloads are filtered and transformed per plugin, while any
 * other object passes through unchanged.
 */
package com.ut.mini.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// handler for plugin message
class PluginMsgHandler extends Handler {

	final UTPluginMgr pluginMgr;

	PluginMsgHandler(UTPluginMgr pluginMgr, Looper looper) {
		super(looper);
		
		this.pluginMgr = pluginMgr;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other what codes and other obj types are ignored without any log.
		if (msg.what == 1
				&& msg.obj instanceof UTPluginMgr.PluginMessage) {

			// 接收到从SDK 发送到插件的消息
			UTPluginMgr.PluginMessage pluginMsg = (UTPluginMgr.PluginMessage) msg.obj;
			UTPlugin plugin = pluginMsg.getPlugin();

			int msgId = pluginMsg.getMsgId();
			Object msgObj = pluginMsg.getMsgObject();
			if (plugin != null) {
				// Anything a plugin throws is caught and printed here, so it never propagates out
				// of handleMessage.
				try {
					if (msgObj instanceof PluginMsg) {
						PluginMsg realMsg = (PluginMsg) msgObj;
						if (realMsg.isMatchPlugin(plugin)) {
							plugin.onPluginMsgArrivedFromSDK(msgId, realMsg
									.getDispatchObject(plugin));
						} else {
							// 如果消息不匹配这个plugin，则直接丢弃
						}
					} else {
						// 对于广播出去的消息(与插件无关)，直接传递Obj引用
						plugin.onPluginMsgArrivedFromSDK(msgId, msgObj);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
