package com.alibaba.android.common;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * The registry for storing all service proxies.
 */
public class ProxyRegistry {
	private ProxyRegistry() {}

	/**
	 * Keyed by proxy name. The default proxy sits under "common_base_proxy", so registering that
	 * name explicitly replaces the default.
	 */
	private static HashMap<String, ServiceProxy> proxies =
            new HashMap<String, ServiceProxy>();

	/**
	 * Register the default service proxy.
	 * 
	 * @param proxy
	 *            The proxy.
	 */
	public static synchronized void registerProxy(ServiceProxy proxy) {
		ProxyRegistry.proxies.put("common_base_proxy", proxy);
	}

	/**
	 * Register a service proxy.
	 * 
	 * @param proxyName
	 *            The name of the proxy.
	 * @param proxy
	 *            The proxy.
	 * */
	public static synchronized void registerProxy(String proxyName,
			ServiceProxy proxy) {
		// Empty names are ignored. A repeated name replaces the earlier proxy.
		if (TextUtils.isEmpty(proxyName)) {
			return;
		}
		ProxyRegistry.proxies.put(proxyName, proxy);
	}

	/**
	 * Get the default service proxy.
	 * 
	 * @return The default proxy.
	 */
	public static ServiceProxy getProxy() {
		return ProxyRegistry.proxies.get("common_base_proxy");
	}

	/**
	 * Get a proxy by its proxy name. If no proxy can be found, the default
	 * proxy will be returned.
	 * 
	 * @param proxyName
	 *            The name of the proxy.
	 * @return The proxy.
	 */
	public static ServiceProxy getProxy(String proxyName) {
		// Unknown names, including null, fall back to the default proxy, which is itself null if
		// none was registered.
		ServiceProxy proxy = ProxyRegistry.proxies.get(proxyName);
		if (proxy == null) {
			// return the default proxy instead.
			proxy = ProxyRegistry.getProxy();
		}
		return proxy;
	}

}
