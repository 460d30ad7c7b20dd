/*
 * Declares the WebView bridge operations an adapter supplies: registering and calling named
 * handlers, setting up and flushing a message queue, and handling data returned through a URL.
 */
package com.taobao.applink.jsbridge.adapter;

import android.webkit.WebView;

public interface TBBridgeAdapter {
	public void callHandler(WebView webView, String handlerName, String data, TBBridgeCallBackFunction callBack);

	public void flushMessageQueue(WebView webView);

	public void handlerReturnData(WebView webView, String url);

	public void initMessageQueue(WebView webView);

	public void registerHandler(WebView webView, String handlerName, TBBridgeHandler handler);
}
