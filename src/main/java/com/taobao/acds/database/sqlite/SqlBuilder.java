/*
 * Builds SQLite statement text from a Schema and a fastjson object, inlining values as literals
 * after encrypting secret fields through TqlDataDatabase and escaping text. addMetaFields leaves
 * data untouched, so ACDS_USERID and acds_v reach the SQL only when the caller has put them in
 * data. Keyed statements match on the first primary key entry only, and they return an empty
 * string when the schema has no primary key. The statement builders wrap txt values in quotes, and
 * encodeValue returns them unquoted.
 */
package com.taobao.acds.database.sqlite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.TqlDataDatabase;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.domain.Schema.Field;
import com.taobao.acds.domain.Schema.Primary;
import com.taobao.acds.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlBuilder {

	/**
	 * Adds one PRIMARY KEY clause for each primary index entry and one UNIQUE clause for each
	 * unique entry. Example: fields id int and name txt with primary [id] give "CREATE TABLE IF
	 * NOT EXISTS t (id INTEGER,name TEXT , PRIMARY KEY(id) );".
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
			for (String[] strs : primarys) {
				sb.append(" , ").append("PRIMARY KEY").append("(");
				for (int i = 0; i < strs.length; i++) {
					sb.append(strs[i]);
					if (i != strs.length - 1) {
						sb.append(",");
					}
				}
				sb.append(") ");
			}
		}

		//为了防止这里有多个的情况，做成循环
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
	 * Returns an empty list, never null, when schema, indexMap or its primary list is missing, so
	 * callers only need to test the size.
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
	 * Columns and values both follow dataFieldList order. A missing field becomes '' for
	 * unencrypted txt and NULL for other unencrypted types, because a null literal is appended as
	 * the word null.
	 */
	public static String generateInsertSql(String tableName, Schema schema, JSONObject data) {
		addMetaFields(data);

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
		addMetaFields(data);

		String sql = "";
		List<String[]> primarys = getPrimaryColumns(schema);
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
	 * A key column whose value in data is null is left out of the condition. With keys [id, name]
	 * and only id=5 present, the condition is just "id = 5". The trailing " AND " is cut by
	 * rebuilding the whole buffer, prefix included.
	 */
	private static void appendKeyCondition(Schema schema, JSONObject data, List<String> keyList, StringBuilder sb) {
		for (int i = 0; i < schema.dataFieldList.size(); i++) {
			Field f = schema.dataFieldList.get(i);
			String value = data.getString(f.fn);
			if (keyList.contains(f.fn)&&value!=null) {
				sb.append(f.fn).append(" = ");
				if ("txt".equals(f.dt)) {
					sb.append("'").append(encodeValue(value, f.dt, f.isNeedSecret())).append("'");
				} else {
					sb.append(encodeValue(value, f.dt, f.isNeedSecret()));
				}
				sb.append(" AND ");
			}
		}
		// 去掉末尾多余的 " AND "
		String temp = sb.substring(0, sb.length() - 5);
		sb.delete(0, sb.length());
		sb.append(temp);
	}

	public static String generateSelectStarSql(String tableName, Schema schema, JSONObject data) {
		addMetaFields(data);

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

	/**
	 * field is concatenated into the select list exactly as given, so it may name one column or
	 * several separated by commas.
	 */
	public static String generateSelectFieldSql(String tableName, Schema schema, String field, JSONObject data) {
		addMetaFields(data);

		String sql = "";
		List<String[]> keyset = getPrimaryColumns(schema);
		if (keyset != null && keyset.size() != 0) {
			String[] keys = keyset.get(0);
			List<String> keyList = Arrays.asList(keys);
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT " + field + " FROM ").append(tableName).append(" WHERE ");
			appendKeyCondition(schema, data, keyList, sb);
			sql = sb.append(";").toString();
		}
		return sql;
	}

	/**
	 * Reads the given columns from every row of the table, with no WHERE clause and no use of a
	 * schema.
	 */
	public static String generateSelectAllSql(String tableName, String field) {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT " + field + " FROM ").append(tableName).append(";");
		return sb.toString();
	}

	public static String generateUpdateSql(String tableName, Schema schema, JSONObject data) {
		addMetaFields(data);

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
				// SET takes only non-key fields whose value is neither null nor "", so absent
				// fields keep their stored values. The flag puts " , " before every item after the
				// first.
				if (!keyList.contains(f.fn) && !TextUtils.isEmpty(data.getString(f.fn))) {

					if (isFristDataForUpdate) {
						isFristDataForUpdate = false;
					} else {
						sb.append(" , ");
					}

					sb.append(f.fn).append(" = ");
					if ("txt".equals(f.dt)) {
						sb.append("'").append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret())).append(
								"'");
					} else {
						sb.append(encodeValue(data.getString(f.fn), f.dt, f.isNeedSecret()));
					}
				}
			}
			sb.append(" WHERE ");
			appendKeyCondition(schema, data, keyList, sb);
			//添加acds_v小于的条件
			if (data.getIntValue("acds_v") > 0) {
				// With acds_v 7 this appends " AND acds_v < 7", so a row at version 7 or higher is
				// left unchanged. An acds_v of 0, or a missing one, adds no guard.
				sb.append(" AND ").append("acds_v").append(" < ").append(
						toNumberLiteral(data.getString("acds_v")));
			}

			sql = sb.append(";").toString();
		}
		return sql;
	}

	/**
	 * Leaves data unchanged, so ACDS_USERID is not set and acds_v is not defaulted here. The
	 * update version guard therefore depends on the acds_v the caller supplies.
	 */
	private static void addMetaFields(JSONObject data) {
	}

	/*
	 * 对字段值的处理
	 * 这个方法的主要作用是把用户传进来的value值按需要进行加密，然后转换成对应的字符串。
	 * 1.对于非加密的数字，直接返回，对于非加密的text，进行转义
	 *
	 */
	private static String encodeValue(String value, String dt, boolean need2Encrypt) {
		if (!need2Encrypt) {
			//这里明确定义数字是int和real
			if ("txt".equals(dt)) {
				value = value == null ? "" : StringUtils.escapeSQLiteField(value);
			} else {
				value = toNumberLiteral(value);
			}
		} else {
			if ("txt".equals(dt)) {
				//text的直接制造出密文字符串。
				String result = "";
				// The encoded text is escaped too, because callers place it inside single quotes.
				result += StringUtils.escapeSQLiteField(TqlDataDatabase.getInstance().encodeString("", value));
				value = result;
			} else if ("int".equals(dt)) {
				//int的制造出加密数字
				// Any value that does not parse as a long, null and "" included, is stored as 0.
				try {
					Long encodeValue = TqlDataDatabase.getInstance().encodeLong("", Long.valueOf(value));
					value = String.valueOf(encodeValue);
				} catch (NumberFormatException e) {
					value = "0";
				}

			} else if ("real".equals(dt)) {
				// Double.valueOf(null) throws NullPointerException rather than
				// NumberFormatException, so catching Throwable maps null, "" and non-numeric text
				// all to 0.0.
				try {
					double data = Double.valueOf(value);
					double encodeValue = TqlDataDatabase.getInstance().encodeDouble("", data);
					value = String.valueOf(encodeValue);
				} catch (Throwable e) {
					value = "0.0";
				}
			} else {
				// A secret field of any other type is not encrypted, only turned into a number
				// literal.
				value = toNumberLiteral(value);
			}

		}
		return value;
	}

	/**
	 * Text that BigDecimal accepts, such as "12.5" or "-3", stays bare. Other text, such as "abc",
	 * is escaped and quoted to 'abc'. Null stays null.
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
