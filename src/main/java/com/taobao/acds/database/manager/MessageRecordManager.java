/*
 * Singleton tracking, per data source and user, the last recorded processed version, stored
 * through SqliteMessageRecordManager, so that repeated messages can be skipped.
 */
package com.taobao.acds.database.manager;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.sqlite.SqliteMessageRecordManager;
import com.taobao.acds.utils.AcdsLogger;

public class MessageRecordManager {
	/**
	 * Each manager instance owns its own store object, and the singleton holder creates only one
	 * manager.
	 */
	SqliteMessageRecordManager recordStore = new SqliteMessageRecordManager();
	private static class InstanceHolder{
		private static MessageRecordManager instance =new   MessageRecordManager();
	}

	
	private MessageRecordManager(){
		
	}
	
	public static MessageRecordManager instance(){
		return InstanceHolder.instance;
	}
	
	
	
	/**
	 * 是否重复添加
	 * 
	 * @param dsName
	 * @param userId
	 * @param version
	 */
	public boolean isDuplicated(String dsName,String userId,String version){
		try{
			AcdsLogger.debug("acds-MessageRecordManager","isDuplicated dsName:"+dsName+",userId:"+userId+","+version);

			DbProcessResult<String>  result = recordStore.queryRelation(dsName, userId);
			
			if(result.success){
				// Versions are compared as longs; for example, a stored 12 makes an incoming 12 or
				// 11 a duplicate, but not 13. A missing record, an unparsable number or any
				// exception counts as not duplicated.
				long v0 = Long.parseLong((String)result.data);
				long v1 = Long.parseLong(version);
				if(v1<=v0){
					AcdsLogger.debug("acds-MessageRecordManager","isDuplicated return true dsName:"+dsName+",userId:"+userId+","+version);

					return true;
				}
			}
		}catch (Exception e) {
			AcdsLogger.error("acds-MessageRecordManager","isDuplicated exception", e);
		}
		AcdsLogger.debug("acds-MessageRecordManager","isDuplicated return false dsName:"+dsName+",userId:"+userId+","+version);
		return false;
		
	}
	
	
	
	
	
	/**
	 * 记录某数据源某用户已处理完成的版本
	 * 
	 * @param dsName
	 * @param userId
	 * @param version
	 */
	public boolean recordDone(String dsName,String userId,String version){
		boolean result =false;
		try{
			AcdsLogger.debug("acds-MessageRecordManager","record Done dsName:"+dsName+",userId:"+userId+","+version);

			// Returns false when the save reports failure or throws; the exception is logged and
			// swallowed.
			DbProcessResult<Long> dr = recordStore.saveRelation(dsName, userId,version);
			result= dr.success;
		}catch (Exception e) {
			AcdsLogger.error("acds-MessageRecordManager","reocdDone exception", e);

		}
		
		return result;
	}

	
}
