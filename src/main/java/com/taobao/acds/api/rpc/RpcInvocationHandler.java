/*
 * Turns each call on an RPC proxy interface into an ACDSRPCRequest and hands it to
 * ACDSApi.RPCWithRquest. The method's RpcAction annotation supplies the action, and the
 * constructor supplies group, login flag and schema version. The callback that must end every
 * parameter list supplies return type, caching, serialization and retry settings. Results arrive
 * only through that callback's callback field, and the proxy call itself returns null.
 */
package com.taobao.acds.api.rpc;

import android.text.TextUtils;

import com.taobao.acds.api.ACDSApi;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RpcInvocationHandler implements InvocationHandler {

	private String group;
	private boolean popLogin;
	private String schemaVersion;

	public RpcInvocationHandler(String group, boolean popLogin, String schemaVersion) {
		this.group = group;
		this.popLogin = popLogin;
		this.schemaVersion = schemaVersion;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Taken before validation so that the monitor's allStartTime covers the whole request
		// setup.
		long startTime = System.currentTimeMillis();
		Class<?>[] parameterTypes = method.getParameterTypes();
		if (parameterTypes.length == 0
				|| !ACDSRPCBizCallback.class
						.isAssignableFrom(parameterTypes[parameterTypes.length - 1])) {
			throw new IllegalArgumentException(
					"ACDSRPCBizCallback should be the last parameter at: "
							+ method.getName());
		}
		// Parsed again on every call: a null or empty string gives null, and a non-numeric one
		// throws NumberFormatException.
		Long schemaVersionL = TextUtils.isEmpty(schemaVersion) ? null : Long
				.valueOf(schemaVersion);

		// Its fields are read below, so the callback argument must not be null.
		ACDSRPCBizCallback<?> bizCallback = (ACDSRPCBizCallback<?>) args[parameterTypes.length - 1];
		RpcAction annotation = method.getAnnotation(RpcAction.class);
		if (annotation == null) {
			throw new IllegalArgumentException("not define RpcAction:" + method);
		}
		String action = annotation.action();
		ACDSRPCRequest request = new ACDSRPCRequest();
		request.args = args;
		request.types = parameterTypes;
		request.action = action;
		request.group = group;

		// A runtime entity class, when set, takes priority over the declared entity class as the
		// type used to decode the response.
		if(bizCallback.runtimeEntityClass != null){
			request.returnTypeForMsgPack = bizCallback.runtimeEntityClass;
		}else{
			request.returnTypeForMsgPack = bizCallback.entityClass;
		}
		
		request.bizCacheKey = bizCallback.bizCacheKey;
		request.dataStrategy = bizCallback.dataStrategy;
		request.serializeType = bizCallback.serializeType;
		request.mainLoopCallback = bizCallback.getMainLoopCallback();
		request.retry = bizCallback.isRetry();
		request.retryTimes = bizCallback.getRetryTimes();
		request.setPopLogin(popLogin);
		request.rpcMonitor.allStartTime = startTime;
		request.rpcMonitor.group = group;
		request.rpcMonitor.action = action;
		request.schemaVersion = schemaVersionL;
		ACDSApi.RPCWithRquest(request, bizCallback.callback);
		return null;
	}
}
