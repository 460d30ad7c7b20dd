// Stand-in for the encrypted database library (com.taobao.android.cipherdb, a native library): a plain SQLite database of the host; the key is accepted and not used.
package com.taobao.android.cipherdb;

public class CipherDBException extends RuntimeException {
    private final int errorCode;

    public CipherDBException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
