package com.taobao.acds.network.dispatch;

import com.taobao.acds.constants.MessageType;
import com.taobao.acds.network.parser.ResponseParser;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.WriteAck;

public class TaskResponse {

	public String dataId;
	public int code;
	public ACDSAck ack;
	public int ackStatus;

	public TaskResponse(String dataId, byte[] response, int statusCode) {
		this.dataId = dataId;
		// a send status of 0 counts as success
		code = statusCode == 0 ? 200 : statusCode;

		if (response != null) {
			ack = ResponseParser.parseResponse(response);
			if(ack !=null){
				this.ackStatus = ack.statusCode;
				// When the response parses, the dataId in the ack replaces the one passed in.
				this.dataId = ack.dataId;
			}
		}
	}

	public boolean isOk() {
		return 200 == code;
	}

	/**
	 * Errors (a failed send or an unreadable reply) are dispatched at once, outside the ordered
	 * queue.
	 */
	public boolean requiresImmediateDispatch() {
		return !isOk() || ack == null;
	}

	/**
	 * Acks of this client's requests skip the queue that keeps pushed update logs in order.
	 */
	public boolean isHighPriority() {
		return ack != null && MessageType.ack == ack.msgType;
	}

	/**
	 * Never retryable.
	 */
	public boolean isRetryable() {
		return false;
	}
	
	public boolean isWriteAck(){
		return ack!=null && MessageType.ack == ack.msgType && ack instanceof WriteAck;
	}
}
