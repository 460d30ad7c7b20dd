/*
 * Wraps an object sent from the SDK to plugins; subclasses may override matching and the
 * per-plugin payload to narrow or reshape delivery.
 */
package com.ut.mini.plugin;

/**
 * 插件消息对象，包括SDK传递到插件的消息 Msg对象中的obj对象需要本身是待发送的obj对象的子类。已达到一些与具体插件相关的分发控制
 * 
 */
public abstract class PluginMsg {
	private Object msgObj = null;

	public PluginMsg(Object msgObj) {
		this.msgObj = msgObj;
	}

	public final Object getMsgObj() {
		return msgObj;
	}

	public boolean isMatchPlugin(UTPlugin plugin) {
		return true;
	}
	
	public Object getDispatchObject(UTPlugin plugin) {
		return msgObj;
	}
}
