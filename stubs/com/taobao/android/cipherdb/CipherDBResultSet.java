// Stand-in for the encrypted database library (com.taobao.android.cipherdb, a native library): a plain SQLite database of the host; the key is accepted and not used.
package com.taobao.android.cipherdb;

import android.database.Cursor;

public class CipherDBResultSet {
    private final Cursor cursor;

    CipherDBResultSet(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() {
        return cursor.moveToNext();
    }

    public int getInt(int index) {
        return cursor.getInt(index);
    }

    public long getLong(int index) {
        return cursor.getLong(index);
    }

    public String getString(int index) {
        return cursor.getString(index);
    }

    public byte[] getBlob(int index) {
        return cursor.getBlob(index);
    }

    public void close() {
        cursor.close();
    }
}
