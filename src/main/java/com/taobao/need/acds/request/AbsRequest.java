/*
 * Client and session details carried by every request, serializable, with Lombok accessors,
 * equals, hashCode and toString over these fields.
 */
package com.taobao.need.acds.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbsRequest implements Serializable {

	private static final long serialVersionUID = 64232742668992713L;
	
	/**
	 * A primitive, so an unset login user id reads 0 rather than null.
	 */
	protected long loginUserId;
	protected String deviceId;
	protected String appKey;
	protected String appVersion;
	protected String platform;
	protected String platformVersion;
	protected String imsi;
	protected String sessionId;
	protected String utdid;
	
	private String paramString;
	
}
