/*
 * Routes share and authorization results that come back from platform SDK activities to that
 * platform's executor. The executor is looked up through the ExecutorFactory singleton and owns
 * the controller that reads the intent. Each method fetches one executor by platform, casts it to
 * the matching type and, where a controller exists, passes the intent and the caller's handler to
 * handleShareResponse or authorizeCallback. Weixin picks its chat or timeline executor from the
 * static SHARE_PLATFORM field, so that field must be set before the response arrives.
 */
package com.ut.share;

import android.content.Intent;

import com.alipay.mm.sdk.openapi.IAPAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.immomo.momo.sdk.openapi.IMomoApiEventHandler;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ut.share.executor.AlipayExecutor;
import com.ut.share.executor.DingTalkExecutor;
import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.MomoExecutor;
import com.ut.share.executor.WeiboExecutor;
import com.ut.share.executor.WeixinExecutor;

public class ShareCallbackHandler {

	public static void handleWeiboResponse(Intent intent,
			IWeiboHandler.Response weiboHandler) {
		WeiboExecutor weiboExecutor = (WeiboExecutor) ExecutorFactory
				.getInstance().findExecutor(
						SharePlatform.SinaWeibo);
		// When the executor holds no Weibo controller, the response is dropped without a call.
		if (weiboExecutor.getWeibo() != null) {
			weiboExecutor.getWeibo().handleShareResponse(intent, weiboHandler);
		}
	}
	
	/**
	 * Defaults to Other, so handleWeixinResponse does nothing until a caller assigns Weixin or
	 * WeixinPengyouquan.
	 */
	public static SharePlatform SHARE_PLATFORM = SharePlatform.Other;

	public static void handleWeixinResponse(Intent intent,
			IWXAPIEventHandler weixinHandler) {
		if (SHARE_PLATFORM == SharePlatform.Weixin
				|| SHARE_PLATFORM == SharePlatform.WeixinPengyouquan) {
			WeixinExecutor weixinExecutor = null;
			weixinExecutor = (WeixinExecutor) ExecutorFactory.getInstance()
					.findExecutor(
							SHARE_PLATFORM);
			weixinExecutor.getWeixin().handleShareResponse(intent,
					weixinHandler);
		}
	}

	public static void handleAlipayResponse(Intent intent,
			IAPAPIEventHandler alipayHandler) {
		AlipayExecutor alipayExecutor = (AlipayExecutor) ExecutorFactory
				.getInstance().findExecutor(
						SharePlatform.Alipay);
		alipayExecutor.getAlipay().handleShareResponse(intent, alipayHandler);
	}

	/***
	 * 
	 * @param intent
	 * @param momoHandler
	 *            need this handler to callback the Response of the momo share
	 */
	public static void handleMomoResponse(Intent intent,
			IMomoApiEventHandler momoHandler) {
		MomoExecutor momoExecutor = (MomoExecutor) ExecutorFactory
				.getInstance().findExecutor(
						SharePlatform.Momo);
		// A null lookup result means the Momo response is not delivered; DingTalk below follows
		// the same rule.
		if (momoExecutor != null) {
			momoExecutor.getMomo().handleShareResponse(intent, momoHandler);
		}
	}
	
	
	public static void handleDingTalkResponse(Intent intent,
			IDDAPIEventHandler ddHandler) {
		DingTalkExecutor dingTalkExecutor = (DingTalkExecutor) ExecutorFactory
				.getInstance().findExecutor(
						SharePlatform.DingTalk);
		if (dingTalkExecutor != null) {
			dingTalkExecutor.getDingTalk().handleShareResponse(intent, ddHandler);
		}
	}

	/**
	 * Hands an activity result to the Weibo executor: it ends a Weibo authorization.
	 */
	public static void weiboAuthorizeCallback(int requestCode, int resultCode, Intent data) {
		WeiboExecutor weiboExecutor = (WeiboExecutor) ExecutorFactory
				.getInstance().findExecutor(SharePlatform.SinaWeibo);
		if (weiboExecutor != null && weiboExecutor.getWeibo() != null) {
			weiboExecutor.getWeibo().authorizeCallback(requestCode, resultCode, data);
		}
	}
}
