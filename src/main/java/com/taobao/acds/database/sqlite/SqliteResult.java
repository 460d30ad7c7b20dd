package com.taobao.acds.database.sqlite;

import android.text.TextUtils;

/**
 * Result of one SQL script run by the native database: a code (negative = failure), a message and
 * the rows as JSON text.
 */
public class SqliteResult {

    public static final SqliteResult SUCCESS = new SqliteResult(0);
    public static final SqliteResult EMPTY = new SqliteResult(0, "empty", null);
    public static final SqliteResult FAIL = new SqliteResult(-1, "fail", null);

    public int code;
    public String msg;
    public String data;

    public SqliteResult() {
    }

    public SqliteResult(int code) {
        this.code = code;
    }

    public SqliteResult(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return code >= 0;
    }

    /** True when the query succeeded and returned at least one row. */
    public boolean isDataExist() {
        return isSuccess() && !TextUtils.isEmpty(data) && !"[]".equals(data.trim());
    }

    @Override
    public String toString() {
        return "SqliteResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
