/*
 * Supplies the statement for an ext SQL type and turns its execution result into an object.
 */
package com.taobao.android.alivfsdb;

public interface ISQLExtProcessor {
    
    SqlStatement getSQL(String type);
    Object processResult(ExecResult result);
}
