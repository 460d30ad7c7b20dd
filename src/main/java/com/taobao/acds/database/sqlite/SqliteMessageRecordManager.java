/*
 * Keeps one row per data source and user, recording the last updatelogId as text; the table name,
 * columns and key are supplied to the base class. saveRelation writes that row as an insert that
 * falls back to an update when the insert fails, and queryRelation reads the updatelogId column
 * back. Both map broadcast data sources to user "0" first, so all users share one row.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.Schema.Field;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageRecordT表的数据操作接口
 */
public class SqliteMessageRecordManager extends SqliteBaseManager {

	@Override
	String getTableName() {
		return "messageRecordT";
	}

	@Override
	List<Field> getFields() {
		ArrayList<Field> fieldList = new ArrayList<Field>();
		fieldList.add(new Field("dsName", "txt"));
		fieldList.add(new Field("userId", "txt")); // 系统默认的userId,value="0"
		fieldList.add(new Field("updatelogId", "txt"));
		fieldList.add(new Field("gmtModify", "int"));
		return fieldList;
	}

	@Override
	String[] getPrimaryKeys() {
		return new String[] {"dsName", "userId"};
	}
	
	public synchronized DbProcessResult saveRelation(String dsName, String userId, String updatelogId) {
	
		AcdsLogger.debug("ACDS-SqliteMessageRecordManagerImpl", "saveRelation -->");
		ensureTableExists();

		if (BroadcastUtils.isBroadcastDS(dsName)) { // 如果是broacast类型的ds，使用特殊userId
			userId = "0";
		}
		JSONObject content = new JSONObject();
		content.put("dsName", dsName);
		content.put("userId", userId);
		content.put("updatelogId", updatelogId);
		content.put("gmtModify", System.currentTimeMillis());
		
		// An insert that fails, as expected for an existing dsName and userId pair, is retried as
		// an update with the same values, giving insert-or-update behaviour.
		DbProcessResult result = insertRecord(content);
		if (!result.success) {
			result = updateRecord(content);
		}
		return result;
	}

	public synchronized DbProcessResult queryRelation(String dsName, String userId) {
		
		ensureTableExists();
		
		if (BroadcastUtils.isBroadcastDS(dsName)) { // 如果是broacast类型的ds，使用特殊userId
			userId = "0";
		}
		JSONObject content = new JSONObject();
		content.put("dsName", dsName);
		content.put("userId", userId);
		return selectField("updatelogId", content);
	}
}
