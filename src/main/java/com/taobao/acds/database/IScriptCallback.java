package com.taobao.acds.database;

/**
 * Receives the result of one native SQL script.
 */
public interface IScriptCallback {
	void onResult(int code, String result);
}
