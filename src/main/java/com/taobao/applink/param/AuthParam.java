/*
 * Describes a Taobao authorization request. The int constructor tags the shared params map with
 * the auth action and module, and parseJson restores the same two entries. applyJson stores the
 * redirect URI that buildUrl later percent-encodes into an OAuth authorize web URL. buildParams
 * instead builds a tbopen gateway URL whose sign is an upper-cased MD5 over the app secret and
 * sorted key/value pairs. Both builders read the app key from the AppLinkManager config.
 */
package com.taobao.applink.param;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.applink.AppLinkManager;
import com.taobao.applink.app.AppUtils;
import com.taobao.applink.api.TBAPIType;
import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.util.HashUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthParam extends BaseParam {

	public static final String ACTION_NAME = "ali.open.auth";

	private String redirectUri;
	/**
	 * Defaults to 10000 when the private constructor is used; the public constructor overwrites it
	 * with the caller's value.
	 */
	public int timeout = 10000;

	/**
	 * Leaves params without action and module; parseJson is what adds them on this path.
	 */
	private AuthParam() {

		super(TBAPIType.AUTH);

	}

	public AuthParam(int timeout) {

		super(TBAPIType.AUTH);
		this.timeout = timeout;
		this.params.put("action", ACTION_NAME);
		this.params.put("module", "auth");
	}

	@Override
	public String buildUrl() throws TBAppLinkException {

		// Returns null rather than throwing when no config is loaded, so callers must check for
		// null.
		if (AppLinkManager.getInstance().config == null) {
			return null;
		}

		// Null or empty app key and redirect URI become empty strings; Uri.encode keeps characters
		// such as ? and & inside the redirect URI from splitting the outer query.
		return String.format("http://oauth.m.taobao.com/authorize?response_type=code&client_id=%s&redirect_uri=%s&view=wap",
				(TextUtils.isEmpty(AppLinkManager.getInstance().config.appKey) ? "" : AppLinkManager.getInstance().config.appKey), (TextUtils.isEmpty(this.redirectUri) ? "" : Uri.encode(this.redirectUri)));
	}

	@Override
	public String buildParams(Context context) throws TBAppLinkException {

		// TreeMap sorts keys, so pairs are appended as apiName, apkSign, appKey; the signed text
		// is secret + "apiName" + "taobao.oauth.code.create" + "apkSign" + package + "appKey" +
		// key + secret.
		TreeMap<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("appKey", AppLinkManager.getInstance().config.appKey);
		treeMap.put("apkSign", AppUtils.getPackageName(context));
		treeMap.put("apiName", "taobao.oauth.code.create");

		// sign = MD5(secret + sorted key/value pairs + secret)
		StringBuilder sb = new StringBuilder(AppLinkManager.getInstance().config.appSecret);
		for (Map.Entry<String, String> entry : treeMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();

			// Pairs with an empty key or value are left out of the signed text entirely.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				sb.append(key).append(value);
			}
		}
		sb.append(AppLinkManager.getInstance().config.appSecret);

		StringBuffer param = new StringBuffer("tbopen://m.taobao.com/getway/");
		param.append("?").append("appkey=").append(AppLinkManager.getInstance().config.appKey);
		param.append("&").append("pluginName=taobao.oauth.code.create");
		param.append("&").append("apkSign=").append(AppUtils.getPackageName(context));
		param.append("&").append("sign=").append(HashUtil.encryptByMD5(sb.toString()).toUpperCase());

		return param.toString();
	}

	@Override
	public void applyJson(JSONObject json) {

		try {

			// If redirect_uri is missing, the exception is only printed and redirectUri keeps its
			// previous value (null at first, which buildUrl turns into an empty string).
			redirectUri = json.getString("redirect_uri");

		} catch (JSONException ex) {

			ex.printStackTrace();

		}
	}

	@Override
	public boolean parseJson(JSONObject json) {

		// Does not read the JSON; it always succeeds and only re-adds the action and module
		// entries.
		params.put("action", ACTION_NAME);
		params.put("module", "auth");

		return true;
	}

}
