/*
 * Shared integer result codes, grouped by range: 1000 for success, 2xxx and 3001 for server-side
 * failures, 200 and 304 for CDN replies, and 4xxx for flow, parameter, AIDL and flush errors. 5001
 * marks a unit redirect, 6xxx covers RPC errors, and the negative values are local-only codes.
 */
package com.taobao.acds.constants;

public interface ACDSStatusCode {
	/**
	 * SUCCESS is separate from ACDS_CDN_SUCCESS (200), which is the value AccsACDSService checks
	 * ACCS send results against.
	 */
	int SUCCESS = 1000;
	int FAILED = 2000;
	int USERID_ERROR = 2001;
	int VERSION_ERROR = 2002;
	int NOT_FOUNT = 2003;
	int DATA_ERROR = 2004;
	int EXP = 2005;
	int NATIVE_STATUS_ERROR = 2006;
	int PROTOCOL_ERROR = 2007;
	int PARAM_ERROR = 2008;
	int NAMESPACE_NULL = 2009;
	int DEVICEID_NULL = 2011;
	int USERID_NULL = 2010;
	int SERVER_VERSION_ERROR = 2012;
	int BUSINESS_DATA_ERROR = 2013;
	int INIT_DATA_ERROR = 2021;
	int TIMEOUT_ERROR = 2099;
	
	int USERID_ERROR_ACK = 3001;

	int ACCS_SEND_ERROR = 106;
	// acds CDN请求返回值
	int ACDS_CDN_SUCCESS = 200;
	int ACDS_CDN_NOT_MODIFIED = 304;

	int ACDS_FLOW_CONTROL = 4001;
	int ACDS_PARAM_ERROR = 4002;
	int ACDS_AIDL_ERROR = 4003;
	int ACDS_FLUSH_CONTROL = 4004;

	int ACDS_UNIT_REDIRECT = 5001;

	// RPC
	int ACDS_RPC_ERROR = 6001;
	int ACDS_RPC_TIMESTAMP_ERROR = 6071;
	int ACDS_SERIALIZE_TYPE_ERROR = 6072;

	// 本地错误码，仅本地判断使用
	int ACDS_NETWORK_FAILED = -300;
	int ACDS_NETWORK_TIMEOUT = -301;
	int ACDS_NETWORK_PARAM_ERROR = -302;
	int ACDS_AUTO_LOGIN_FAIL = -303;
	int ACDS_NETWORK_DISCONNECT = -304;
	int ACDS_NETWORK_SDK_TIMEOUT = -305;
}
