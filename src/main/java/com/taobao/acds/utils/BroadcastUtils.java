/*
 * Reports whether the stored config of a dataId marks it as broadcast data.
 */
package com.taobao.acds.utils;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ConfigDO;

public class BroadcastUtils {
		
	public static final String BROADCAST_USERID = "0"; //广播用户ID
	
	/**
	 * 判断是不是广播数据
	 * @param dataId:数据空间
	 * */
	public static boolean isBroadcastDS(String dataId){
		try{
			DbProcessResult<ConfigDO> configResult = AcdsManager.getInstance().configDao.getConfig(dataId);
			if(configResult != null && configResult.success && configResult.data != null){
				return configResult.data.broadcast;
			}
		}catch(Exception e){
			
		}
		// A missing config, a failed lookup or any exception all count as not broadcast.
		return false;
	}

}
