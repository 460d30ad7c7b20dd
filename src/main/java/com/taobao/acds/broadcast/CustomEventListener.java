/*
 * Listener for integer custom events, with the known event codes as constants.
 */
package com.taobao.acds.broadcast;

public interface CustomEventListener {

	int EVENT_TYPE_INIT_DATA_DONE = 1;

	int EVENT_TYPE_FETCH_SCHEMA_END = 1000;

	int EVENT_TYPE_FETCH_RELATION_END = 1000;

	void callback(int event);
}
