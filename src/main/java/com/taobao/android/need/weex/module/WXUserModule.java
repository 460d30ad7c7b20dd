/*
 * Weex module, exposed under the name "user", that reports the login state and can start a login.
 * Each result goes back to the page through WXSDKEngine.callback, using the instance id and the
 * callback id the page passed in. When the user is not logged in, login registers a
 * WXBroadcastReceiver and starts a login. That receiver answers the same callback once a result
 * broadcast arrives.
 */
package com.taobao.android.need.weex.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息与登录
 *
 *
 */
public class WXUserModule extends WXModule {

	public static final String KEY_MODULE = "user";

	/**
	 * isLogin is the string "true" or "false", not a boolean. nick and userId appear both at the
	 * top level and under "info", and only when both are non-empty.
	 */
	@WXModuleAnno
	public void getUserInfo(String callback) {
		Map<String,Object> result = new HashMap<>();
		String nick = Login.getNick();
		String userId = Login.getUserId();
		Map<String,Object> user = new HashMap<>();
		if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(userId)) {
			result.put("isLogin","false");
		} else {
			result.put("isLogin","true");
			result.put("nick",nick);
			result.put("userId",userId);

			user.put("nick",nick);
			user.put("userId",userId);
			result.put("info",user);
		}

		WXSDKEngine.callback(this.mWXSDKInstance.getInstanceId(),callback, result);
	}

	@WXModuleAnno
	public void login(String callback){
		// This check uses the session id, whereas getUserInfo checks nick and userId, so the two
		// methods can report different states.
		if (isLogin()){
			Map<String,Object> map = new HashMap<>();
			map.put("status", "success");
			Map<String,Object> user = new HashMap<>();
			String nick = Login.getNick();
			String userId = Login.getUserId();
			user.put("nick",nick);
			user.put("userId",userId);
			map.put("info",user);
			WXSDKEngine.callback(this.mWXSDKInstance.getInstanceId(),callback,map);
		} else {
			// Each login call registers its own receiver carrying that call's callback id.
			WXBroadcastReceiver broadcastReceiver = new WXBroadcastReceiver();
			broadcastReceiver.setCallbackId(callback);
			LoginBroadcastHelper.registerLoginReceiver(mWXSDKInstance.getContext(), broadcastReceiver);
			Login.login(true);
		}
	}

	private boolean isLogin() {
		return Login.getSid() != null;
	}

	/**
	 * Inner class, so it uses the outer module's instance for the context and the instance id.
	 */
	public class WXBroadcastReceiver extends BroadcastReceiver {

		private String callbackId = "";

		public void setCallbackId(String callbackId){
			this.callbackId = callbackId;
		}

		public void onReceive(Context context, Intent intent) {
			if(intent != null) {
				LoginAction action = LoginAction.valueOf(intent.getAction());
				// Success, cancel, failure and logout each unregister this receiver before
				// answering, so the page gets at most one answer. Other actions leave the receiver
				// registered.
				switch(action) {
					case NOTIFY_LOGIN_SUCCESS:
						LoginBroadcastHelper.unregisterLoginReceiver(mWXSDKInstance.getContext(), this);
						Map<String,Object> map = new HashMap<>();
						map.put("status", "success");
						Map<String,Object> user = new HashMap<>();
						String nick = Login.getNick();
						String userId = Login.getUserId();
						user.put("nick",nick);
						user.put("userId",userId);
						map.put("info",user);
						WXSDKEngine.callback(mWXSDKInstance.getInstanceId(),callbackId,map);
						break;
					case NOTIFY_LOGIN_CANCEL:
					case NOTIFY_LOGIN_FAILED:
						LoginBroadcastHelper.unregisterLoginReceiver(mWXSDKInstance.getContext(), this);
						Map<String,Object> failedMap = new HashMap<>();
						failedMap.put("status", "failed");
						WXSDKEngine.callback(mWXSDKInstance.getInstanceId(),callbackId,failedMap);
						break;
					// Logout is reported to the page as "failed", the same as a cancelled or
					// failed login.
					case NOTIFY_LOGOUT:
						LoginBroadcastHelper.unregisterLoginReceiver(mWXSDKInstance.getContext(), this);
						Map<String,Object> logoutMap = new HashMap<>();
						logoutMap.put("status", "failed");
						WXSDKEngine.callback(mWXSDKInstance.getInstanceId(),callbackId,logoutMap);
						break;
					default:
						break;
				}
			}
		}
	}
}
