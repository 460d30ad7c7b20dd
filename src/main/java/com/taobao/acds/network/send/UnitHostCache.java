/*
 * Remembers the unit host that a 5001 redirect pointed a kind of request to. Entries are keyed by
 * the request's group or namespace, the current userId and an action. AccsSendCallback stores
 * entries with putUnitHost, and AccsSender reads one with getUnitHost when the message carries no
 * redirect.
 */
package com.taobao.acds.network.send;

import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.network.protocol.up.ACDSUpMsg;
import com.taobao.acds.network.protocol.up.RPCRequest;
import com.taobao.acds.utils.AcdsLogger;

import java.util.HashMap;
import java.util.Map;

public class UnitHostCache {
	
	//namespace|user|action
	private Map<String,String> hosts = new HashMap<String,String>(); 
	
	public String getUnitHost(SendRequest req){
		ACDSUpMsg message = req.message;
		
		String key;
		
		// For rpc the key is group|userId|rpc|action, so group "g", user "u1" and action "a" give
		// "g|u1|rpc|a"; otherwise it is namespace|userId|message type.
		if(req.protocol != null && req.protocol.equals("rpc")){
			key = buildRpcKey(req, req.protocol);
		}else{
			key = buildKey(message.getNamespace(),req.message.getMsgType().toString());
		}
		
		String v = hosts.get(key);
		
		AcdsLogger.debug("UnitHostCache","get host {} , {}",key,v);
		
		return v;
	}

	private String buildKey(String namespace,String action) {
		return new StringBuilder(namespace)
	      .append("|")
		  .append(AcdsConfig.getInstance().userId)
		  .append("|")
		  .append(action).toString();
	}
	
	private String buildRpcKey(SendRequest req,String action){
		// If the message is not an RPCRequest the key is "", so all such requests share one entry.
		RPCRequest _body = req.message instanceof RPCRequest ? (RPCRequest)req.message : null;
		
		return _body !=null ? new StringBuilder(_body.body.getGroup())
		.append("|")
		.append(AcdsConfig.getInstance().userId)
		.append("|")
		.append(action)
		.append("|")
		.append(_body.body.getAction()).toString()
	    : "";
	}

	public void putUnitHost(SendRequest req,String v){
		
		String key;
		if(req.protocol.equals("rpc")){
			key = buildRpcKey(req, req.protocol);
		}else{
			key = buildKey(req.message.getNamespace(),req.protocol);
		}
		
		AcdsLogger.debug("UnitHostCache","put host {} , {}",key,v);
		
		// A later put for the same key replaces the host; since keys include userId, hosts stored
		// for one user are not found for another.
		hosts.put(key, v);
	}
}
