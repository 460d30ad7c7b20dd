/*
 * Subscribes only to message id 65536 and forwards each Map payload with that id to the shared
 * MessageDispatcher; other ids or payload types are dropped.
 */
package com.ut.mini.plugin.dispatch;

import com.ut.mini.core.MessageDispatcher;
import com.ut.mini.plugin.UTPlugin;

import java.util.Map;

public class MessageDispatchPlugin extends UTPlugin {

	@SuppressWarnings("unchecked")
	@Override
	public int[] returnRequiredMsgIds() {
		int[] result = {
				65536		
		};
		return result;
	}

	@Override
	public void onPluginMsgArrivedFromSDK(int msgId, Object args) {
		if(msgId == 65536 && args instanceof Map) {
			try {
				Map<String, String> log = (Map<String, String>) args;
				// Errors thrown while dispatching are printed and not rethrown to the caller.
				MessageDispatcher.getInstance().dispatch(log);
			} catch(Exception e) {
				e.printStackTrace();
			}			
		}
	}
}
