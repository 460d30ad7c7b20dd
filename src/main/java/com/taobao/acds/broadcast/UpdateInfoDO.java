package com.taobao.acds.broadcast;

import java.io.Serializable;

/**
 * Details of one data change sent to DataUpdateListeners.
 */
public class UpdateInfoDO implements Serializable {
	public String dsName;
	public String key;
	public String subKey;
	public String operate;
	public String value;
	public long updateLogId;
}
