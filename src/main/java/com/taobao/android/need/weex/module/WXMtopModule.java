/*
 * Lets a Weex page call MTOP: request maps the page's params onto an MtopRequest, sends it
 * synchronously on the AsyncTask thread pool, and reports to the page's callback with a result
 * map.
 */
package com.taobao.android.need.weex.module;

import android.os.AsyncTask;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXHashMap;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 在 Weex 页面中发起 MTOP 请求
 * "request" {api, v, data, needLogin}: the page's callback gets {result: success|failed, ret, msg, data}.
 */
public class WXMtopModule extends WXModule {

	public static final String KEY_MODULE = "mtop";

	@WXModuleAnno
	public void request(WXHashMap params, final String callback) {
		// Without an api name no request is sent, and the page gets only result=failed, with no
		// ret, msg or data.
		if (params == null || params.get("api") == null) {
			Map<String, Object> failed = new HashMap<>();
			failed.put("result", "failed");
			WXSDKEngine.callback(mWXSDKInstance.getInstanceId(), callback, failed);
			return;
		}
		final MtopRequest request = new MtopRequest();
		request.setApiName(String.valueOf(params.get("api")));
		request.setVersion(params.get("v") == null ? "1.0" : String.valueOf(params.get("v")));
		Object data = params.get("data");
		// A Map is sent as a JSON object, other values as their text, and a missing data as an
		// empty object "{}".
		request.setData(data instanceof Map ? new JSONObject((Map) data).toString() : (data == null ? "{}" : String.valueOf(data)));
		// NeedEcode is set for Boolean true or the exact string "true"; any other value, or none,
		// leaves it off.
		request.setNeedEcode(Boolean.TRUE.equals(params.get("needLogin")) || "true".equals(params.get("needLogin")));
		final String instanceId = mWXSDKInstance.getInstanceId();
		final Mtop mtop = Mtop.instance(mWXSDKInstance.getContext());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				MtopResponse response = mtop.build(request, null).syncRequest();
				Map<String, Object> map = new HashMap<>();
				// A null response is reported as failed and carries no ret, msg or data keys.
				boolean ok = response != null && response.isApiSuccess();
				map.put("result", ok ? "success" : "failed");
				if (response != null) {
					map.put("ret", response.getRetCode());
					map.put("msg", response.getRetMsg());
					map.put("data", response.getBytedata() == null ? null : new String(response.getBytedata()));
				}
				WXSDKEngine.callback(instanceId, callback, map);
			}
		});
	}
}
