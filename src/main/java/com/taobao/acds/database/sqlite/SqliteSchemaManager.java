/*
 * Stores the full SchemaDO as a single JSON row under the fixed dsName "all", alongside its eTag,
 * so only one schema set is kept. saveSchemas serializes and writes it, inserting first and
 * updating when the insert fails. loadSchemas selects the json column of that row and parses it
 * back into a SchemaDO, returned wrapped in a new DbProcessResult.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISchemaDbManager;
import com.taobao.acds.domain.Schema.Field;
import com.taobao.acds.domain.SchemaDO;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SchemaT表的数据操作接口
 */
public class SqliteSchemaManager extends SqliteBaseManager implements
			ISchemaDbManager {

	@Override
	String getTableName() {
		return "schemaT";
	}

	@Override
	List<Field> getFields() {
		ArrayList<Field> fieldList = new ArrayList<Field>();
		fieldList.add(new Field("dsName", "txt"));
		fieldList.add(new Field("json", "txt"));
		fieldList.add(new Field("eTag", "txt"));
		fieldList.add(new Field("gmtCreate", "int"));
		fieldList.add(new Field("gmtModify", "int"));
		return fieldList;
	}

	@Override
	String[] getPrimaryKeys() {
		return new String[] {"dsName"};
	}

	@Override
	public synchronized DbProcessResult saveSchemas(SchemaDO schemaDO) {
		AcdsLogger.debug("SqliteSchemaManagerImpl", "saveSchemas -->");
		ensureTableExists();
		
		JSONObject json = new JSONObject();
		String jsonString = JSON.toJSONString(schemaDO);
		// The fixed key means each save targets that one row instead of adding a row per data
		// source.
		json.put("dsName", "all");
		json.put("json", jsonString);
		json.put("eTag", schemaDO.eTag);
		json.put("gmtModify", System.currentTimeMillis());
		json.put("gmtCreate", System.currentTimeMillis());

		// The same JSON, including a fresh gmtCreate, is passed to updateRecord when the insert
		// fails.
		DbProcessResult result = insertRecord(json);
		if (!result.success) {
			result = updateRecord(json);
		}
		return result;
	}

	@Override
	public synchronized DbProcessResult loadSchemas() {
		AcdsLogger.debug("SqliteSchemaManagerImpl", "loadSchemas -->");
		ensureTableExists();
		
		JSONObject selectJson = new JSONObject();
		selectJson.put("dsName", "all");
		DbProcessResult result = selectField("json", selectJson);
		if (result.success) {
			try {
				SchemaDO schemaDO = JSON.parseObject(result.data.toString(), SchemaDO.class);
				result = new DbProcessResult<Object>(schemaDO);
			} catch (Exception e) {
				AcdsLogger.debug("SqliteSchemaManagerImpl", "loadSchemas failed exception: {}",
						ExceptionUtils.getExceptionStack(e));
				// Stored json text that fails to parse yields PARSE_FAIL; a failed select is
				// returned as it came.
				result = DbProcessResult.PARSE_FAIL;
			}
		}
		return result;
	}

}
