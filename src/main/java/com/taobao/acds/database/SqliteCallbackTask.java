/*
 * Job that runs one SQL statement through the native database, passing the callback id and the
 * name of the Java method the native side reports back to, so the result reaches the caller
 * waiting on that id.
 */
package com.taobao.acds.database;

import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.SyncJob;

class SqliteCallbackTask extends SyncJob<SqliteResult>{
	
	private final boolean query;
	private final String sql;
	private final int callbackId;
	private final SqliteDatabase database;
	private final int flags;
	
	SqliteCallbackTask(SqliteDatabase database, boolean query, String sql, int callbackId, int flags) {
		this.database = database;
		this.query = query;
		this.sql = sql;
		this.callbackId = callbackId;
		this.flags = flags;
	}

	@Override
	public void execute() {
		int rs;
		// Queries and updates use different native entry points, and only updates carry the flags.
		if(query){
			rs = database.querySql(database.DB_PATH, sql, 1, "nativeCallback", callbackId);
		}else{
			AcdsLogger.debug("ACDS.Sqlite","2）prepare to do callback id is {} return value ", callbackId);
			AcdsLogger.debug("ACDS.Sqlite","2.1）sql"+sql, callbackId);
			rs = database.updateSql(database.DB_PATH, flags, sql, 0, "nativeCallback", callbackId);
			AcdsLogger.debug("ACDS.Sqlite","3）dong callback id is {} return value ", callbackId,rs);
		} 
	}

    
}
