/*
 * Serializable record of one initial data value, with all fields plain strings.
 */
package com.taobao.acds.api.process.domain;

import java.io.Serializable;

public class ACDSInitDataItem implements Serializable {
	public String userId;
	public String subKey;
	public String subVersion;
	public String value;
}
