/*
 * Builds SQLite statement text from a Schema and a fastjson object, writing values inline as
 * literals rather than as bound parameters. Each data statement first stamps meta fields into the
 * caller's JSONObject: ACDS_USERID is "0" for tables that BroadcastUtils reports as broadcast and
 * the configured user id otherwise, and acds_v defaults to 0. Keyed statements match on the first
 * primary key entry, through appendKeyCondition. Every value passes through encodeValue, which
 * encrypts secret fields through TqlDataDatabase and escapes text, while the statement builders
 * add the quotes around txt values.
 */
package com.taobao.acds.database.sqlite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.TqlDataDatabase;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.domain.Schema.Field;
import com.taobao.acds.domain.Schema.Primary;
import com.taobao.acds.utils.BroadcastUtils;
import com.taobao.acds.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BroadcastSqlBuilder {

	/**
	 * Columns appear in dataFieldList order. Example: fields id int and name txt, with primary
	 * [id] and unique [name], give "CREATE TABLE IF NOT EXISTS t (id INTEGER,name TEXT , PRIMARY
	 * KEY(id)  , UNIQUE(name) );".
	 */
	public static String generateCreateTbSql(String tableName, Schema schema) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		List<String[]> primarys = getPrimaryColumns(schema);
		List<String[]> uniques = getUniqueColumns(schema);
		for (int i = 0; i < schema.dataFieldList.size(); i++) {
			Field f = schema.dataFieldList.get(i);
			sb.append(f.fn).append(" ").append(toSqlType(f.dt));
			if (i != schema.dataFieldList.size() - 1) {
				sb.append(",");
			}
		}
		if (primarys != null && primarys.size() > 0) {
			// Only the first primary entry adds a PRIMARY KEY clause; SQLite allows only one per
			// table.
			for (String[] strs : primarys) {
				sb.append(" , ").append("PRIMARY KEY").append("(");
				for (int i = 0; i < strs.length; i++) {
					sb.append(strs[i]);
					if (i != strs.length - 1) {
						sb.append(",");
					}
				}
				sb.append(") ");
				break;
			}
		}

		if (uniques != null && uniques.size() > 0) {
			for (String[] strs : uniques) {
				sb.append(" , ").append("UNIQUE").append("(");
				for (int i = 0; i < strs.length; i++) {
					sb.append(strs[i]);
					if (i != strs.length - 1) {
						sb.append(",");
					}
				}
				sb.append(") ");
			}
		}
		sb.append(");");
		return sb.toString();
	}

	/**
	 * Maps the schema type to a SQLite type. Anything other than "int" or "real", including "txt"
	 * and null, becomes TEXT.
	 */
	private static String toSqlType(String dt) {
		if ("int".equals(dt)) {
			return "INTEGER";
		} else if ("real".equals(dt)) {
			return "REAL";
		} else {
			return "TEXT";
		}
	}

	/**
	 * Collects the column array of each primary index entry, in schema order. When schema,
	 * indexMap or the primary list is missing it returns an empty list, never null.
	 */
	private static List<String[]> getPrimaryColumns(Schema schema) {
		List<String[]> columns;
		if (schema != null && schema.indexMap != null && schema.indexMap.primary != null) {
			columns = new ArrayList<String[]>();
			for (Primary primary : schema.indexMap.primary) {
				columns.add(primary.columnes);
			}
		} else {
			columns = new ArrayList<String[]>();
		}
		return columns;
	}

	/**
	 * Works like getPrimaryColumns but over the unique entries, and each array becomes its own
	 * UNIQUE clause.
	 */
	private static List<String[]> getUniqueColumns(Schema schema) {
		List<String[]> columns;
		if (schema != null && schema.indexMap != null && schema.indexMap.unique != null) {
			columns = new ArrayList<String[]>();
			for (Primary primary : schema.indexMap.unique) {
				columns.add(primary.columnes);
			}
		} else {
			columns = new ArrayList<String[]>();
		}
		return columns;
	}

	/**
	 * Values follow the same field order as the column list. A field that is missing from data
	 * becomes '' for unencrypted txt. For other unencrypted types toNumberLiteral returns null,
	 * and StringBuilder appends that as the word null, which SQLite reads as NULL.
	 */
	public static String generateInsertSql(String tableName, Schema schema, JSONObject data) {
		if (BroadcastUtils.isBroadcastDS(tableName)) {
			addBroadcastMeta(data);
		} else {
			addUserMeta(data);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ").append(tableName).append("(");
		for (int i = 0; i < schema.dataFieldList.size(); i++) {
			sb.append(schema.dataFieldList.get(i).fn);
			if (i != schema.dataFieldList.size() - 1) {
				sb.append(",");
			}
		}
		sb.append(") VALUES (");
		for (int i = 0; i < schema.dataFieldList.size(); i++) {
			Field f = schema.dataFieldList.get(i);
			if ("txt".equals(f.dt)) {
				sb.append("'").append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret())).append("'");
			} else {
				sb.append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret()));
			}
			if (i != schema.dataFieldList.size() - 1) {
				sb.append(",");
			}
		}
		sb.append(");");
		return sb.toString();
	}

	public static String generateDeleteSql(String tableName, Schema schema, JSONObject data) {
		if (BroadcastUtils.isBroadcastDS(tableName)) {
			addBroadcastMeta(data);
		} else {
			addUserMeta(data);
		}

		String sql = "";
		List<String[]> primarys = getPrimaryColumns(schema);
		// With no primary key this returns "" and builds no statement. The select and update
		// builders behave the same way.
		if (primarys != null && primarys.size() != 0) {
			String[] keys = primarys.get(0);
			List<String> keyList = Arrays.asList(keys);
			StringBuilder sb = new StringBuilder();
			sb.append("DELETE FROM ").append(tableName).append(" WHERE ");
			appendKeyCondition(schema, data, keyList, sb);
			sql = sb.append(";").toString();
		}
		return sql;
	}

	/**
	 * Writes "col = value" for each schema field named in keyList, in schema order rather than key
	 * order, and joins them with " AND ". Example: keys [id, name] with id int 5 and name txt "a"
	 * give "id = 5 AND name = 'a'". The last five characters, the trailing " AND ", are then cut,
	 * and because sb also holds the statement prefix the whole buffer is rebuilt.
	 */
	private static void appendKeyCondition(Schema schema, JSONObject data, List<String> keyList, StringBuilder sb) {
		for (int i = 0; i < schema.dataFieldList.size(); i++) {
			Field f = schema.dataFieldList.get(i);
			if (keyList.contains(f.fn)) {
				sb.append(f.fn).append(" = ");
				if ("txt".equals(f.dt)) {
					sb.append("'").append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret())).append("'");
				} else {
					sb.append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret()));
				}
				sb.append(" AND ");
			}
		}
		// 去掉末尾多余的 " AND "
		String temp = sb.substring(0, sb.length() - 5);
		sb.delete(0, sb.length());
		sb.append(temp);
	}

	public static String generateSelectSql(String tableName, Schema schema, JSONObject data) {
		if (BroadcastUtils.isBroadcastDS(tableName)) {
			addBroadcastMeta(data);
		} else {
			addUserMeta(data);
		}

		String sql = "";
		List<String[]> keyset = getPrimaryColumns(schema);
		if (keyset != null && keyset.size() != 0) {
			String[] keys = keyset.get(0);
			List<String> keyList = Arrays.asList(keys);
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT * FROM ").append(tableName).append(" WHERE ");
			appendKeyCondition(schema, data, keyList, sb);
			sql = sb.append(";").toString();
		}
		return sql;
	}

	public static String generateSelectACDSVSql(String tableName, Schema schema, JSONObject data) {
		if (BroadcastUtils.isBroadcastDS(tableName)) {
			addBroadcastMeta(data);
		} else {
			addUserMeta(data);
		}

		String sql = "";
		List<String[]> keyset = getPrimaryColumns(schema);
		if (keyset != null && keyset.size() != 0) {
			String[] keys = keyset.get(0);
			List<String> keyList = Arrays.asList(keys);
			StringBuilder sb = new StringBuilder();
			// Reads back only the acds_v column of the keyed row.
			sb.append("SELECT acds_v FROM ").append(tableName).append(" WHERE ");
			appendKeyCondition(schema, data, keyList, sb);
			sql = sb.append(";").toString();
		}
		return sql;
	}

	public static String generateUpdateSql(String tableName, Schema schema, JSONObject data) {
		if (BroadcastUtils.isBroadcastDS(tableName)) {
			addBroadcastMeta(data);
		} else {
			addUserMeta(data);
		}

		String sql = "";
		List<String[]> keyset = getPrimaryColumns(schema);
		if (keyset != null && keyset.size() != 0) {
			String[] keys = keyset.get(0);
			List<String> keyList = Arrays.asList(keys);
			StringBuilder sb = new StringBuilder();
			sb.append("UPDATE ").append(tableName).append(" SET ");

			//避免update的时候把null的值改为null了。
			boolean isFristDataForUpdate = true;

			for (int i = 0; i < schema.dataFieldList.size(); i++) {
				Field f = schema.dataFieldList.get(i);
				// SET lists only non-key fields whose value in data is neither null nor "", so
				// fields that are absent keep their stored values. The flag puts " , " before
				// every item after the first.
				if (!keyList.contains(f.fn) && !TextUtils.isEmpty(data.getString(f.fn))) {

					if (isFristDataForUpdate) {
						isFristDataForUpdate = false;
					} else {
						sb.append(" , ");
					}

					sb.append(f.fn).append(" = ");
					if ("txt".equals(f.dt)) {
						sb.append("'").append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret())).append("'");
					} else {
						sb.append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret()));
					}
				}
			}
			sb.append(" WHERE ");
			appendKeyCondition(schema, data, keyList, sb);
			//添加acds_v小于的条件
			if (data.getIntValue("acds_v") > 0) {
				// With acds_v 7 this appends " AND acds_v < 7", so a row already at version 7 or
				// higher is left unchanged. When acds_v is 0 or absent, no version guard is added.
				sb.append(" AND ").append("acds_v").append(" < ").append(
						toNumberLiteral(data.getString("acds_v")));
			}

			sql = sb.append(";").toString();
		}
		return sql;
	}

	/**
	 * Writes into the caller's object, so the added keys stay in data after the call. An existing
	 * acds_v is kept, and a missing one is set to 0.
	 */
	private static void addUserMeta(JSONObject data) {
		data.put("ACDS_USERID", AcdsConfig.getInstance().userId);
		if (!data.containsKey("acds_v")) {
			data.put("acds_v", 0);
		}
	}

	/**
	 * Broadcast rows all carry the fixed user id "0" instead of the current user's id.
	 */
	private static void addBroadcastMeta(JSONObject data) {
		data.put("ACDS_USERID", "0");
		if (!data.containsKey("acds_v")) {
			data.put("acds_v", 0);
		}
	}

	/**
	 * Returns the literal text for one field; for txt it leaves out the outer quotes, which
	 * callers add. Unencrypted txt is escaped, and null becomes "". Unencrypted numbers go through
	 * toNumberLiteral.
	 */
	private static String encodeValue(String value, String dt, boolean need2Encrypt) {
		if (!need2Encrypt) {
			if ("txt".equals(dt)) {
				value = value == null ? "" : StringUtils.escapeSQLiteField(value);
			} else {
				value = toNumberLiteral(value);
			}
		} else {
			if ("txt".equals(dt)) {
				String result = "";
				// The encoded text is escaped as well, because callers place it inside single
				// quotes.
				result += StringUtils.escapeSQLiteField(TqlDataDatabase.getInstance().encodeString("", value));
				value = result;
			} else if ("int".equals(dt)) {
				// Any value that does not parse as a long, null and "" included, is stored as 0.
				try {
					Long encodeValue = TqlDataDatabase.getInstance().encodeLong("", Long.valueOf(value));
					value = String.valueOf(encodeValue);
				} catch (NumberFormatException e) {
					value = "0";
				}

			} else if ("real".equals(dt)) {
				// Double.valueOf(null) throws NullPointerException rather than
				// NumberFormatException, so catching Throwable sends null, "" and non-numeric
				// input all to 0.0.
				try {
					double data = Double.valueOf(value);
					double encodeValue = TqlDataDatabase.getInstance().encodeDouble("", data);
					value = String.valueOf(encodeValue);
				} catch (Throwable e) {
					value = "0.0";
				}
			} else {
				// A secret field of any other type is not encrypted. It is only turned into a
				// number literal.
				value = toNumberLiteral(value);
			}

		}
		return value;
	}

	/**
	 * Text that BigDecimal accepts is kept bare, so "12.5" or "1E3" is returned unchanged.
	 * Anything else, such as "abc", is escaped and quoted to 'abc'. Null is returned as null.
	 */
	private static String toNumberLiteral(String value) {
		if (value == null) {
			return null;
		}
		try {
			new BigDecimal(value);
			return value;
		} catch (NumberFormatException e) {
			return "'" + StringUtils.escapeSQLiteField(value) + "'";
		}
	}
}
