/*
 * Eagerly created singleton exposing native encode and SQLite-read functions; its constructor
 * loads the native library first, so getInstance must come before any native call.
 */
package com.taobao.acds.database;

import com.taobao.acds.AcdsManager;

public class TqlDataDatabase {
	
	private static TqlDataDatabase instance = new TqlDataDatabase();
	
	public static TqlDataDatabase getInstance(){
		return instance;
	}
	
	private TqlDataDatabase() {
		NativeLibLoader.loadSo(AcdsManager.context);
	}
	
	public native String encodeString(String key, String value);
	
	public native long encodeLong(String key, long value);
	
	public native double encodeDouble(String key, double value);
	
	public native String getSqliteData(String dbName, String path);
	
}
