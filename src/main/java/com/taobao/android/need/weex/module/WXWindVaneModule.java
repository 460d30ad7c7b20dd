/*
 * Lets a Weex page run a WindVane plugin: call creates the plugin by its class name, runs the
 * named method with the data as JSON text, and relays the plugin's reply to the page's callback as
 * status and result.
 */
package com.taobao.android.need.weex.module;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXHashMap;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 在 Weex 页面中调用 WindVane 插件
 * "call" {class, method, data}: runs the WindVane plugin registered under "class"; the page's
 * callback gets {status: success|failed, result}.
 */
public class WXWindVaneModule extends WXModule {

	public static final String KEY_MODULE = "windvane";

	@WXModuleAnno
	public void call(WXHashMap params, final String callback) {
		String name = params == null || params.get("class") == null ? null : String.valueOf(params.get("class"));
		String method = params == null || params.get("method") == null ? null : String.valueOf(params.get("method"));
		Object data = params == null ? null : params.get("data");
		// A Map becomes a JSON object, other values their text, and a missing data the empty
		// object "{}".
		String json = data instanceof Map ? new JSONObject((Map) data).toString() : (data == null ? "{}" : String.valueOf(data));

		// Whatever the plugin reports through send reaches the page's callback, tagged success or
		// failed.
		WVCallBackContext context = new WVCallBackContext(null, callback) {
			@Override
			protected void send(boolean success, String result) {
				Map<String, Object> map = new HashMap<>();
				map.put("status", success ? "success" : "failed");
				map.put("result", result);
				WXSDKEngine.callback(mWXSDKInstance.getInstanceId(), callback, map);
			}
		};
		WVApiPlugin plugin = name == null ? null : WVPluginManager.createPlugin(name, mWXSDKInstance.getContext(), null);
		// An unknown class, or a method the plugin refuses, is answered with context.error()
		// instead of a plugin reply.
		if (plugin == null || !plugin.execute(method, json, context)) {
			context.error();
		}
	}
}
