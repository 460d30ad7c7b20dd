package com.taobao.acds.broadcast;

/**
 * Told when synced data of a data source changed.
 */
public interface DataUpdateListener {
	void callback(String value, UpdateInfoDO updateInfo);
}
