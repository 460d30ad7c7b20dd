// Stand-in for the encrypted database library (com.taobao.android.cipherdb, a native library): a plain SQLite database of the host; the key is accepted and not used.
package com.taobao.android.cipherdb;

public class CipherDBStatus {
    public int code;
    public String message;

    public CipherDBStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
