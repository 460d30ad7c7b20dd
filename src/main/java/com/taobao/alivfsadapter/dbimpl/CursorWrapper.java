/*
 * Adapts a DbResultSet to DBCursor, delegating each call when a result set is present and
 * returning a fallback otherwise.
 */
package com.taobao.alivfsadapter.dbimpl;

import com.taobao.alivfsadapter.DBCursor;
import com.taobao.android.alivfsdb.DbResultSet;

public class CursorWrapper extends DBCursor {

    /**
     * Assigned from outside. While it is null, numeric getters return -1, text and blob getters
     * return null, moveToNext returns false and close does nothing.
     */
    public DbResultSet cursor;

    @Override
    public int getInt(int columnIndex) {
        // A stored value of -1 cannot be told apart from the missing-cursor fallback.
        return cursor == null ? -1 : cursor.getInt(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        return cursor == null ? -1 : cursor.getLong(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        return cursor == null ? null : cursor.getString(columnIndex);
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        return cursor == null ? null : cursor.getBlob(columnIndex);
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }
}
