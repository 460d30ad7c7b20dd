package com.taobao.acds.broadcast;

/**
 * Told when the data channel connects or drops.
 */
public interface ConnUpdateListener {
	void callback(boolean isConnected);
}
