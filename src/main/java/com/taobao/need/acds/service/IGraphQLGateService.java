/*
 * Declares a single remote action that takes a query string together with its variables map and
 * returns a HashMap result through the callback.
 */
package com.taobao.need.acds.service;

import com.taobao.acds.api.rpc.RpcAction;
import com.taobao.acds.api.rpc.RpcGroup;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;

import java.util.HashMap;
import java.util.Map;

@RpcGroup(group = "need")
public interface IGraphQLGateService {
	@RpcAction(action = "execute")
	void executeFromAcds(Map<String, Object> variables, String query, ACDSRPCBizCallback<HashMap<String, Object>> callback);
}
