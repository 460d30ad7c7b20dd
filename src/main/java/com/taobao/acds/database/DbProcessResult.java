package com.taobao.acds.database;

/**
 * Outcome of a database call: success, the native result code and message, and the data read.
 */
public class DbProcessResult<T> {

    public static final DbProcessResult SUCCESS_RESULT = new DbProcessResult(true, 0, "success", null);
    public static final DbProcessResult FAIL_RESULT = new DbProcessResult(false, -1, "fail", null);
    public static final DbProcessResult ERROR_ARG = new DbProcessResult(false, -2, "argument error", null);
    public static final DbProcessResult PARSE_FAIL = new DbProcessResult(false, -3, "parse fail", null);

    public boolean success;
    public int code;
    public String msg;
    public T data;
    /** Id of the native call that produced this result, for the logs. */
    public int callbackId;

    public DbProcessResult(T data) {
        this.success = true;
        this.data = data;
    }

    public DbProcessResult(boolean success, int code, String msg, T data) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String toString() {
        return "DbProcessResult{success=" + success + ", code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
