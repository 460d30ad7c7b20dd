/*
 * Process-wide wrapper over a native SQLite library. The lazily created singleton opens one
 * database file on construction and records in a static flag whether that worked; until it did,
 * every statement is refused with code -105. A statement runs synchronously: executeScriptSync
 * picks a callback id, registers a callback under it, and blocks on a SqliteCallbackTask. The
 * task's native call reports back through nativeCallback with the same id, which removes the entry
 * and hands over the result. Outcomes are reported to AcdsMonitor.
 */
package com.taobao.acds.database;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.database.sqlite.SqliteResultCallback;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ExceptionUtils;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.acds.utils.SyncJob;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class SqliteDatabase {
	
	public final static String OLD_DB_NAME = "acds.sqlite";
	public final static  String DB32_NAME = "acds32at.sqlite";
	
	/**
	 * Path of the current database file, passed to every native call; it stays null if resolving
	 * the path throws.
	 */
	public String DB_PATH;
	public static String getDBName(){
		return DB32_NAME;
	}
	
    public native long open(String path);
    public native long query(long stmt, String sql);
    public native int openDatabase(String path);
    public native int querySql(String path, String sql, int length, String func, int callbackId);
    public native int updateSql(String path, int flags, String sql,  int len, String func, int callbackId);
    public native int tableExist(long stmt, String name);
    public native int close(long stmt);
    public native int closeDatabase(String path);
    public native int vmArray(long vm);
    public native int vmRelease(long vm);
    public native int update(long stmt, String sql);
 
	private static boolean opened = false;
	
	private SqliteDatabase() {
		 AcdsLogger.debug("ACDS.Sqlite","SqliteDatabase()");
		 try{
			 DB_PATH = getDatabasePath(AcdsManager.context, getDBName());
			 // Native openDatabase returns 0 on success; any other code, or any thrown Error or
			 // Exception, leaves the database marked closed.
			 opened = (0 == openDatabase(DB_PATH));
		} catch (Error  | Exception e){
			 opened = false;
		}
		 //删除老的数据库文件
		try{
			// The file with the older name is only scheduled for deletion at JVM exit, and any
			// failure is ignored.
			new File(getDatabasePath(AcdsManager.context, OLD_DB_NAME)).deleteOnExit();
		} catch (Exception  e){
		}
		if(!opened){
			AcdsMonitor.monitorUndegree("dDbi","sql");
		}
		 AcdsLogger.debug("ACDS.Sqlite","SqliteDatabase() end "+opened);
	}
	
	public static SqliteDatabase getInstance(){
		return InstanceHolder.instance;
	}
	
	/**
	 * Holder idiom: the constructor, and so the opening of the file, runs on the first getInstance
	 * call.
	 */
	private static class InstanceHolder{
		private static SqliteDatabase instance = new SqliteDatabase();
	}
	
	static String getDatabasePath(Context context, String name){
		return DbPathResolver.getDatabasePath(context, name);
	}

	public SqliteResult executeScriptSync(boolean query, String sql) {
		if(!opened){
			return  new SqliteResult(-105);
		}
		return executeScriptSync(query, sql, 0);
	}

	/**
	 * Synchronized, so statements run one at a time per instance. It returns -105 when closed and
	 * SqliteResult.EMPTY for an empty sql.
	 */
	public synchronized SqliteResult executeScriptSync(boolean query, String sql, int flags) {
		long start = System.currentTimeMillis();
		SqliteResult result = null;
		if(!opened){
			result = new SqliteResult(-105);
		}else if (TextUtils.isEmpty(sql) || sql.equals("")) {
			result = SqliteResult.EMPTY;
		} else {
			SqliteCallbackTask task;

			int callbackId = nextCallbackId();
			long id = Thread.currentThread().getId();
			AcdsLogger.debug("ACDS.Sqlite","1）start callback id is {} ", callbackId,id);
			task = new SqliteCallbackTask(this, query, sql, callbackId, flags);
			result = awaitResult(callbackId, task);
			long invoke = System.currentTimeMillis() - start;
			if(!result.isSuccess()){
				// A -100 failure of a statement starting with SELECT 1 FROM is the probe from
				// isTableExist, so that pair is left out of failure monitoring.
				if(result.code != -100 || !sql.startsWith("SELECT 1 FROM")){
					 AcdsMonitor.monitorUndegree("dDbo", "sql:"+result.code+","+result.msg+","+sql);
					 AcdsMonitor.addFailTrack(AlarmType.m_SQLite, String.valueOf(result.code), result.msg);
				}
			}else {
				AcdsMonitor.addSuccessTrack(AlarmType.m_SQLite);
                AcdsMonitor.monitorSqliteTime(query?"0":"1", invoke, System.currentTimeMillis()-start);
			}
			AcdsLogger.debug("ACDS.Sqlite","4）end callback id is {}", callbackId);
		}
		return result;
	}

	private SqliteResult awaitResult(int callbackId, SyncJob<SqliteResult> task) {
		// The callback is registered before blocking, so a native reply for this id can find it. A
		// timeout becomes -106, any other exception -107, and a null result SqliteResult.FAIL.
		pendingCallbacks.put(callbackId, new SqliteResultCallback(task));
		try {
			SqliteResult nr = task.get();
			if(nr!=null){
				return nr;
			}
		} catch (TimeoutException e) {
			AcdsLogger.error("DB.executeScript",
					"callbackId:" + callbackId + " execute script timeout", e);
			return new SqliteResult(-106, "", e.getMessage());
		} catch (Exception e) {
			AcdsLogger.warn("SqliteDatabase",
					">>>>>>>>> SqliteDatabase getAsyncValue {}",
					ExceptionUtils.getExceptionStack(e));
			
			return new SqliteResult(-107, "", e.getMessage());
		}
		return SqliteResult.FAIL;
	}
	
	private AtomicInteger callbackCounter = new AtomicInteger(0);
	private Hashtable<Integer, IScriptCallback> pendingCallbacks =
	        new Hashtable<Integer, IScriptCallback>();
	
	protected int nextCallbackId() {
		// Ids wrap within 0..29999; for example, counter value 30000 gives id 0 again, so ids
		// repeat after 30000 statements.
		return callbackCounter.getAndIncrement() % 30000;
	}
	
	
	/**
	 * Called by the native side with the id it was given. Unknown ids are ignored, and any
	 * Throwable is logged rather than thrown back into native code.
	 */
	public void nativeCallback(int callbackId,int code, String string) {

		try {
			AcdsLogger.debug("acds.sqlite","callbackId:" + callbackId + ", result:" + code + ", string:" + string );

			IScriptCallback callback =
					pendingCallbacks.remove(Integer.valueOf(callbackId));
			if (callback != null) {
				callback.onResult(code, string);
			}
		} catch (Throwable e) {
			ServiceLocator.getInstance(LoggerAdapter.class).loge("DB", " nativeCallback ", e);
		}
	}

	public boolean isTableExist(String tableName) {
		String sqlTxt = "SELECT 1 FROM " + tableName + ";";
		SqliteResult res = executeScriptSync(true, sqlTxt);
		// Any non-negative code counts as existing, so a probe with a negative code, including
		// -105 when the database is closed, reports false.
		boolean exist = res.code >= 0;
		return exist;
	}
	
	
}
