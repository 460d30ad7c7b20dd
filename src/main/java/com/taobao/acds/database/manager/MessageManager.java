/*
 * Singleton front over MessageDAO for stored messages. For broadcast data sources the user id is
 * forced to "0" on save, batch read and clean-SQL building, so those messages are stored and read
 * under one common id.
 */
package com.taobao.acds.database.manager;

import android.text.TextUtils;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.dao.message.MessageDAO;
import com.taobao.acds.database.dao.message.MessageDAOImpl;
import com.taobao.acds.domain.MessageDO;
import com.taobao.acds.utils.BroadcastUtils;
import com.taobao.acds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageManager {

	private MessageDAO messageDao;
	
	private static class InstanceHolder{
		private static MessageManager instance = new MessageManager(new MessageDAOImpl());
	}
	
	private MessageManager(MessageDAO messageDao){
		this.messageDao = messageDao;
	}
	
	public static MessageManager instance(){
		return InstanceHolder.instance;
	}
	/**
	 * 保存消息
	 */
	public DbProcessResult saveMessage(MessageDO md){
		if (BroadcastUtils.isBroadcastDS(md.dsName)) {
            md.dataItem.userId = "0";
        }
		return messageDao.insert(md);
	}
	
	/**
	 * 更新消息，处理次数加一
	 */
	public DbProcessResult updateMessage(MessageDO md){
		// The count rises in the passed object before the write, so it stays raised even if the
		// update fails.
		md.processCount ++;
		return messageDao.update(md);
	}
	
	/**
	 * 完成某条消息：设置完成状态并删除该消息
	 */
	public DbProcessResult finishMessage(MessageDO md){
		// The finish status is set only on the in-memory object; the row is deleted by its
		// updatelogId.
		md.setFinishStatus();
		return messageDao.delete(md.dataItem.updatelogId);
	}
	
	/**
	 * 获取某条消息
	 * @param updatelogId
	 * @return DbProcessResult<MessageDO>
	 */
	public DbProcessResult<MessageDO> getMessage(String updatelogId){
		if (StringUtils.isBlank(updatelogId)) {
			return DbProcessResult.ERROR_ARG;
		}
		DbProcessResult<MessageDO> dpr = messageDao.select(updatelogId);
		// The DAO's success flag is not passed on; the result is rebuilt from its data alone,
		// which may be null.
		return new DbProcessResult<MessageDO>(dpr.data);
	}
	
	/**
	 * 获取当前账号下面所有的订阅数据源
	 * @param userId
	 * @return 返回账号下面所有的数据源
	 */
	public List<String> getDsNames(String userId){
		DbProcessResult<List<String>> dpr = messageDao.selectDsNames(userId);
		// A failed query yields an empty list rather than null.
		return dpr.success?dpr.data:new ArrayList<String>();
	}
	
	public DbProcessResult<List<MessageDO>> getMessages(String dsName, String userId, long version, int limit){
		if (BroadcastUtils.isBroadcastDS(dsName)) {
            userId = "0";
        }
		return messageDao.selectBatch(dsName, userId, version, limit);
	}
	
	public String getCleanSql(String dsName,String userId){
		if (TextUtils.isEmpty(dsName) || TextUtils.isEmpty(userId)) {
			// A blank dsName or userId yields empty SQL instead of a statement.
			return "";
		}
		if (BroadcastUtils.isBroadcastDS(dsName)) {
			userId = "0";
        }
		return messageDao.getCleanSql(dsName, userId);
	}
}
