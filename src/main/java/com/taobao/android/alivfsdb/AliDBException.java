/*
 * An exception that carries a numeric error code next to its message, read back through
 * getErrorCode.
 */
package com.taobao.android.alivfsdb;

public class AliDBException extends Exception {
    private final int errorCode;

    public AliDBException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
