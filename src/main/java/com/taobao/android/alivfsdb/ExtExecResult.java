/*
 * ExecResult with extra data and extra fields for ext SQL requests; failures use the error-only
 * constructor.
 */
package com.taobao.android.alivfsdb;

public class ExtExecResult extends ExecResult{

    public Object data;
    public Object extra;
    
    public ExtExecResult(DbError error) {
        super(error);
    }
    
    public ExtExecResult(DbError error, Object data, Object extra) {
        super(error);
        this.data = data;
        this.extra = extra;
    }
    
}
