/*
 * A mutable description of one outgoing message. It holds the target context, service and appKey,
 * the ACDSUpMsg, routing fields (unitPrefix, group, protocol) and send options such as retries,
 * useRequest, MTOP delegation and callback use. The dataId lives on the message, while getKey and
 * getBytes derive the ACCS target key and payload. create fills context, service and appKey from
 * global state.
 */
package com.taobao.acds.network.send;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.up.ACDSUpMsg;
import com.taobao.acds.network.protocol.up.RPCRequest;

public class SendRequest implements Cloneable{
	
	public Context context;
	public String serviceId; 
	public String appKey = "";
	public Class<? extends ACDSAck> ackClass;
	public String sessionId = "";
	
	public long startTime; //时间记录
	
	@Deprecated
	public byte[] data;
	public ACDSUpMsg message; 
	
	public String unitPrefix;
	public String group = "";
	
	public boolean useRequest = true;
	public int retries = AcdsConfig.ACCS_RETRY_TIMES;	
	
	public boolean delegateToMtop = false; //使用mtop发送
	public String protocol;  //当前请求的协议命令字
	public boolean useAccsCallback = true; //是否使用accs call back
	public boolean disabled = false;

	public SendRequest copy(){
		SendRequest r;
		try {
			r = (SendRequest)super.clone();
			// Object.clone is shallow, so message and context are shared with the original, and a
			// dataId set on one copy shows on the other; only retries is reset.
			r.retries = AcdsConfig.ACCS_RETRY_TIMES;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone does not throw here; the fallback
			// would be an empty request.
			r = new SendRequest();
			
		}
		return r;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// clone delegates to copy, so it also resets retries.
		return copy();
	}
	
	public int priority = 1;
	public int maxAttempts = 1;
	
	public void setDataId(String dataId){
		// Without a message the dataId is dropped and getDataId returns "".
		if(message != null){
			message.dataId = dataId;
		}
	}
	
	public String getDataId(){
		return message == null? "" : message.dataId;
	}
	
	public byte[] getBytes(){
		// rpc messages use RPCRequest.getByteArray, others the bytes of toString in the platform
		// default charset; without a message the deprecated data field is returned.
		return message != null? 
				message.getMsgType() == MessageType.rpc ?
						((RPCRequest)message).getByteArray(message)
						:
				message.toString().getBytes() : data;
	}
	
	public String getKey(){
		String groupName = TextUtils.isEmpty(group) ? "" : group;
		
		// unitPrefix "u" with group "g" gives "u:g", "u" with no group gives "u:", no prefix with
		// "g" gives ":g", and neither gives ":config", so the key is never empty.
		return TextUtils.isEmpty(unitPrefix) ? ":" + (TextUtils.isEmpty(groupName)? "config" : groupName) : unitPrefix + ":" + groupName;
	}
	
	public boolean isValid(){
		return message != null && !TextUtils.isEmpty(getKey());
	}
	
	public static SendRequest create(){
		SendRequest sr = new SendRequest();
		
		sr.context = AcdsManager.context;
		sr.serviceId = AcdsManager.ACDS_SERVICE_ID;
		sr.appKey = AcdsConfig.getInstance().userId;
		
		return sr;
	}
	
}
