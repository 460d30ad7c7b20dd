package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDBResultSet;

/**
 * Wraps a cipher cursor. Closing it also notifies the listener the worker set.
 */
public class DbResultSet {
	
	CipherDBResultSet cursor = null;
	private IResultSetCloseListener closeListener;
	
	public DbResultSet(CipherDBResultSet cursor) {
	    this.cursor = cursor;
	}
	
	public void setCloseListener(IResultSetCloseListener listener) {
	    closeListener = listener;
	}
	
	/**
	 * Column value types.
	 */
	public static final int TYPE_INTEGER = 1;
	
	public static final int TYPE_FLOAT = 2;
	
	public static final int TYPE_TEXT = 3;
	
	public static final int TYPE_BLOB = 4;
	
	public static final int TYPE_NULL = 5;
	
	/**
	 * Close result set.
	 */
	public void close() {
		// The cursor closes before the listener runs. Each call to close notifies the listener
		// again.
		cursor.close();
		
		if(closeListener != null) {
			closeListener.onResultSetClose();
		}
	}

	/**
	 * Move the cursor to the next row.
	 * 
	 * For example,rs.moveToNext().
	 * 
	 * @return true is successful, false otherwise.
	 */
	public boolean moveToNext() {
		return cursor.next();
	}
	
	/**
	 * Get int content from cursor.
	 * 
	 * For example,getInt(1).
	 * 
	 * @param cursorIndex the index of column in result set
	 * @return the value
	 */
	public int getInt(int cursorIndex) {		
		// The column index is passed to the cursor unchanged.
		return cursor.getInt(cursorIndex);
	}
	
	/**
	 * Get long content from cursor.
	 * 
	 * For example,getLong(2).
	 * 
	 * @param cursorIndex the index of column in result set
	 * @return the value
	 */
	public long getLong(int cursorIndex) {
	    return cursor.getLong(cursorIndex);
	}
	
	/**
	 * Get string content from cursor.
	 * 
	 * For example,getString(2).
	 * 
	 * @param cursorIndex the index of column in result set
	 * @return the value
	 */
	public String getString(int cursorIndex) {
	    return cursor.getString(cursorIndex);
	}
	
	/**
	 * Get blob content from cursor.
	 * 
	 * @param cursorIndex the index of column in result set
	 * @return the value
	 */
	public byte[] getBlob(int cursorIndex) {
        return cursor.getBlob(cursorIndex);
    }
}
