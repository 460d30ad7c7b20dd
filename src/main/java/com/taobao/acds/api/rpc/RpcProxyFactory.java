/*
 * Creates and caches JDK dynamic proxies for RPC interfaces, each backed by an
 * RpcInvocationHandler built from the interface's RpcGroup and optional SchemaVersion annotations.
 * Two caches keep proxies that pop the login prompt apart from those that do not, so one interface
 * can have one proxy per flag.
 */
package com.taobao.acds.api.rpc;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RpcProxyFactory {

	private static final ConcurrentMap<Class<?>, Object> proxyCache = new ConcurrentHashMap<>();

	private static final ConcurrentMap<Class<?>, Object> noLoginProxyCache = new ConcurrentHashMap<>();

	private RpcProxyFactory() {
	}

	public static <T> T get(Context context, Class<T> interfaceClass) {
		// Defaults to the login-popping variant.
		return get(context, interfaceClass, true);
	}

	public static <T> T get(Context context, Class<T> interfaceClass,
			boolean popLogin) {
		// Both caches are guarded by the proxyCache lock, so the check-then-create sequence runs
		// once per interface and flag even under concurrent calls.
		synchronized (proxyCache) {
			ConcurrentMap<Class<?>, Object> cache = popLogin ? proxyCache : noLoginProxyCache;
			@SuppressWarnings("unchecked")
			T proxy = (T) cache.get(interfaceClass);
			if (proxy == null) {
				if (!interfaceClass.isInterface()) {
					throw new IllegalArgumentException("Not a interface: "
							+ interfaceClass);
				}

				RpcGroup annotation = interfaceClass
						.getAnnotation(RpcGroup.class);
				if (annotation == null) {
					throw new IllegalArgumentException(
							"RpcGroup not definned:" + interfaceClass);
				}
				String group = annotation.group();
				
				SchemaVersion schemaVersion = interfaceClass
						.getAnnotation(SchemaVersion.class);
				// Stays null without the annotation, and the handler then passes null on as the
				// schema version.
				String schemaVersionS = null;
				if (schemaVersion != null) {
					schemaVersionS = schemaVersion.schemaVersion();
				}
				Object obj = Proxy.newProxyInstance(
						interfaceClass.getClassLoader(),
						new Class<?>[] { interfaceClass },
						new RpcInvocationHandler(group, popLogin,schemaVersionS));
				@SuppressWarnings("unchecked")
				T t = (T) obj;
				proxy = t;
				cache.put(interfaceClass, proxy);
			}
			return proxy;
		}
	}

}
