// Stand-in for the encrypted database library (com.taobao.android.cipherdb, a native library): a plain SQLite database of the host; the key is accepted and not used.
// open() returns status 0, or -8 when the file's version is newer than the one asked for;
// a lower file version is upgraded through the callback inside one transaction.
package com.taobao.android.cipherdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CipherDatabase {
    public static final int OK = 0;
    public static final int ERROR = -1;
    public static final int ERROR_HANDLE_NULL = -3;
    public static final int ERROR_VERSION_LOWER = -8;

    private final String path;
    private final int version;
    private SQLiteDatabase db;
    private boolean rollback;

    public CipherDatabase(String path, int version) {
        this(path, version, null);
    }

    public CipherDatabase(String path, int version, String key) {
        if (path == null || path.length() == 0) {
            throw new CipherDBException(ERROR, "no database path");
        }
        this.path = path;
        this.version = version;
    }

    public CipherDBStatus open(int flags, ICipherDBUpgradeCallback callback) {
        try {
            java.io.File parent = new java.io.File(path).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
            int old = db.getVersion();
            if (old > version) {
                db.close();
                db = null;
                return new CipherDBStatus(ERROR_VERSION_LOWER, "version " + version + " is lower than " + old);
            }
            if (old < version) {
                db.beginTransaction();
                try {
                    if (callback != null) {
                        callback.onUpgrade(this, old, version);
                    }
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            return new CipherDBStatus(OK, null);
        } catch (Exception e) {
            db = null;
            return new CipherDBStatus(ERROR, e.toString());
        }
    }

    public Object getHandle() {
        return db != null && db.isOpen() ? db : null;
    }

    public int close() {
        if (db != null) {
            db.close();
            db = null;
        }
        return OK;
    }

    private static String[] toStrings(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return out;
    }

    public CipherDBQueryResult query(String sql) {
        return query(sql, null);
    }

    public CipherDBQueryResult query(String sql, Object[] args) {
        CipherDBQueryResult result = new CipherDBQueryResult();
        if (getHandle() == null) {
            result.status = new CipherDBStatus(ERROR_HANDLE_NULL, "Handle is NULL");
            return result;
        }
        try {
            Cursor cursor = db.rawQuery(sql, toStrings(args));
            result.status = new CipherDBStatus(OK, null);
            result.resultSet = new CipherDBResultSet(cursor);
        } catch (Exception e) {
            result.status = new CipherDBStatus(ERROR, e.toString());
        }
        return result;
    }

    public CipherDBUpdateResult update(String sql) {
        return update(sql, null);
    }

    public CipherDBUpdateResult update(String sql, Object[] args) {
        CipherDBUpdateResult result = new CipherDBUpdateResult();
        if (getHandle() == null) {
            result.status = new CipherDBStatus(ERROR_HANDLE_NULL, "Handle is NULL");
            return result;
        }
        try {
            if (args == null) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, args);
            }
            result.status = new CipherDBStatus(OK, null);
        } catch (Exception e) {
            result.status = new CipherDBStatus(ERROR, e.toString());
        }
        return result;
    }

    public void beginTransaction() {
        if (getHandle() == null) {
            throw new CipherDBException(ERROR_HANDLE_NULL, "Handle is NULL");
        }
        rollback = false;
        db.beginTransaction();
    }

    public void rollbackTransaction() {
        rollback = true;
    }

    public void endTransaction() {
        if (getHandle() == null) {
            return;
        }
        if (!rollback) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
        rollback = false;
    }
}
