/*
 * Outcome of one request: a null error means success, and resultSet is set only for successful
 * queries.
 */
package com.taobao.android.alivfsdb;

public class ExecResult {

    public DbError error;
    public DbResultSet resultSet;

    public ExecResult(DbError error) {
        this.error = error;
    }
    
    public ExecResult(DbError error, DbResultSet resultSet) {
        this.error = error;
        this.resultSet = resultSet;
    }

}
