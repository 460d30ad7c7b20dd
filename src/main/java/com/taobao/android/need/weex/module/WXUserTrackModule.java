/*
 * Forwards Weex page tracking calls to TBS: commit sends a custom event and click sends a button
 * click, with string and args turning page values into text for them.
 */
package com.taobao.android.need.weex.module;

import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.weex.bridge.WXHashMap;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.List;
import java.util.Map;

/**
 * 页面的点击与事件埋点
 * "commit" {page, eventId, arg1, arg2, arg3, args}: an event; "click" {name, args}: a button click.
 */
public class WXUserTrackModule extends WXModule {

	public static final String KEY_MODULE = "userTrack";

	@WXModuleAnno
	public void commit(WXHashMap params) {
		if (params == null) {
			return;
		}
		Object eventId = params.get("eventId");
		// Without an eventId the event goes under 19999, while an eventId that isn't an integer
		// drops the whole event.
		int id = 19999;
		if (eventId != null) {
			try {
				id = Integer.parseInt(String.valueOf(eventId));
			} catch (NumberFormatException e) {
				return;
			}
		}
		TBS.Ext.commitEvent(string(params.get("page")), id, params.get("arg1"), params.get("arg2"), params.get("arg3"),
				args(params.get("args")));
	}

	@WXModuleAnno
	public void click(WXHashMap params) {
		// A null params, or a missing or empty name, sends nothing.
		String name = params == null ? null : string(params.get("name"));
		if (!TextUtils.isEmpty(name)) {
			TBS.Adv.ctrlClicked(CT.Button, name, args(params.get("args")));
		}
	}

	private static String string(Object value) {
		// Null becomes an empty string, so a missing page is committed as empty text.
		return value == null ? "" : String.valueOf(value);
	}

	private static String[] args(Object value) {
		if (value instanceof List) {
			List<?> list = (List<?>) value;
			String[] args = new String[list.size()];
			for (int i = 0; i < args.length; i++) {
				args[i] = string(list.get(i));
			}
			return args;
		}
		// A Map gives key=value strings in its iteration order; anything other than a List or Map
		// gives no args.
		if (value instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) value;
			String[] args = new String[map.size()];
			int i = 0;
			for (Map.Entry<?, ?> e : map.entrySet()) {
				args[i++] = e.getKey() + "=" + e.getValue();
			}
			return args;
		}
		return new String[0];
	}
}
