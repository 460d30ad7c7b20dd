/*
 * Pairs SQL text with its arguments, as ISQLExtProcessor.getSQL returns for a type.
 */
package com.taobao.android.alivfsdb;

public class SqlStatement {

    public String sql;
    public Object args;
}
