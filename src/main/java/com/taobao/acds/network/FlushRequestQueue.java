/*
 * Holds requests rejected with code 4004, which AccsSendCallback adds, so they can be sent again
 * later. reSend pushes each one back through AccsSender and empties the list, and clearAll drops
 * them unsent. The list is a static ArrayList shared by every caller.
 */
package com.taobao.acds.network;

import com.taobao.acds.network.send.AccsSender;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟队列
 */
public class FlushRequestQueue {
	
	public static class FlushRequest{
		SendRequest req;
		ACDSNetworkCallback cb;
		boolean resendOnTimeout;
	}
	
	private static List<FlushRequest> reqs = new ArrayList<FlushRequest>();
	
	public static void addFlushRequest(SendRequest req,ACDSNetworkCallback cb,boolean resendOnTimeout){
		FlushRequest fr = new FlushRequest();
		fr.resendOnTimeout = resendOnTimeout;
		fr.cb = cb;
		fr.req = req;
		
		reqs.add(fr);
	}
	
	public static void clearAll(){
		reqs.clear();
	}
	
	public static void reSend(){
		for(FlushRequest r:reqs){
			AcdsLogger.debug("acdsmessage", "解封重发DataId:" + r.req.getDataId());
			// Each request is resent over ACCS with its stored callback and resend flag, not
			// through the MTOP route.
			AccsSender.getInstance().send(r.req, r.cb, r.resendOnTimeout);
		}
		reqs.clear();
	}
}
