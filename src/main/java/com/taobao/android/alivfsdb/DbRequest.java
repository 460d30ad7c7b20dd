package com.taobao.android.alivfsdb;

/**
 * One SQL statement (or transaction) queued on a database, with its callback and timings. An
 * extended request (sqlType set) has its result turned into data by its processor.
 */
public class DbRequest {
    public String sql;
    public Object[] args;
    public boolean isQuery;
    public boolean isTransaction;
    public boolean isAttachDetach;
    public String sqlType;
    public ISQLExtProcessor processor;
    public IExecCallback callback;
    public IExecExtCallback extCallback;
    public ITransactionCallback transactionCallback;
    public Object transactionParam;
    public double startTime;
    public double endTime;

    public DbRequest(String sql, boolean isQuery) {
        this(sql, isQuery, null);
    }

    public DbRequest(String sql, boolean isQuery, Object[] args) {
        this.sql = sql;
        this.isQuery = isQuery;
        this.args = args;
    }

    public void setCallback(IExecCallback callback) {
        this.callback = callback;
    }

    public boolean isExtSql() {
        return sqlType != null;
    }

    /** Why the request can't run, or null. */
    public DbError getError() {
        if (!isTransaction && (sql == null || sql.trim().length() == 0)) {
            return new DbError(-2, "SQL is empty");
        }
        if (isTransaction && transactionCallback == null) {
            return new DbError(-2, "no transaction body");
        }
        return null;
    }

    public ExecResult processResult(ExecResult result) {
        if (processor == null || result == null) {
            return result;
        }
        if (result.error != null) {
            return new ExtExecResult(result.error);
        }
        return new ExtExecResult(null, processor.processResult(result), null);
    }
}
