/*
 * Kinds of ACDS protocol messages, from update logs and acks to TQL, RPC and batch queries.
 */
package com.taobao.acds.constants;

public enum MessageType {
	updateLog,
	ack,
	connect,
	tql,
	rpc,
	subscribe,
	initBizData,
	sdkUpdate,
	syncData,
	deviceInfo,
	batchTql,
	batchTqlAck
}
