/*
 * Abstract cursor over query rows: step with moveToNext, read columns by index, then close.
 */
package com.taobao.alivfsadapter;

public abstract class DBCursor {

    public abstract int getInt(int columnIndex);

    public abstract long getLong(int columnIndex);

    public abstract String getString(int columnIndex);

    public abstract byte[] getBlob(int columnIndex);

    public abstract void close();

    public abstract boolean moveToNext();
}
