/*
 * Adapts the AliVfsDB engine to the Database contract. Each constructor opens the engine with the
 * given name and version, and each query or execute passes its SQL to the engine and checks the
 * ExecResult before returning. Queries return the engine's result set wrapped in a CursorWrapper.
 * Executes return true, because any failure comes out as an exception instead.
 */
package com.taobao.alivfsadapter.dbimpl;

import com.taobao.alivfsadapter.DBCursor;
import com.taobao.alivfsadapter.Database;
import com.taobao.android.alivfsdb.AliDBException;
import com.taobao.android.alivfsdb.AliVfsDB;
import com.taobao.android.alivfsdb.ExecResult;
import com.taobao.android.alivfsdb.IUpgradeCallback;

/**
 * A Database over AliVfsDB; an encrypted one is opened with its SecurityGuard encrypt id as the
 * key. A failed statement throws with the database's error.
 */
public class DatabaseImpl extends Database {
    private final AliVfsDB db;
    private final int version;

    public DatabaseImpl(String dbName, int version) throws AliDBException {
        super(dbName, version);
        this.version = version;
        // Passing null where the other constructor passes the encrypt id opens the database
        // without one; NoUpgrade makes a version change leave the tables as they are.
        this.db = AliVfsDB.create(dbName, version, null, new NoUpgrade());
    }

    public DatabaseImpl(String dbName, String securityGuardEncryptId, int version) throws AliDBException {
        super(dbName, securityGuardEncryptId, version);
        this.version = version;
        this.db = AliVfsDB.create(dbName, version, securityGuardEncryptId, new NoUpgrade());
    }

    @Override
    public int getVersion() {
        return version;
    }

    /**
     * The check runs first, so a missing or failed result throws before any cursor is built; the
     * wrapper holds a reference to the engine's result set.
     */
    private static DBCursor cursorOf(ExecResult result) throws Exception {
        check(result);
        CursorWrapper cursor = new CursorWrapper();
        cursor.cursor = result.resultSet;
        return cursor;
    }

    /**
     * A null result and a result with an error both become a plain Exception; an error with code 5
     * and message busy reads "db error 5: busy".
     */
    private static void check(ExecResult result) throws Exception {
        if (result == null) {
            throw new Exception("no result");
        }
        if (result.error != null) {
            throw new Exception("db error " + result.error.code + ": " + result.error.message);
        }
    }

    @Override
    public DBCursor query(String sql) throws Exception {
        return cursorOf(db.query(sql));
    }

    @Override
    public DBCursor query(String sql, Object[] args) throws Exception {
        return cursorOf(db.queryWithArgs(sql, args));
    }

    @Override
    public boolean execute(String sql) throws Exception {
        check(db.execute(sql));
        // Reached only when check found no error, so true is the only value this returns.
        return true;
    }

    @Override
    public boolean execute(String sql, Object[] args) throws Exception {
        check(db.executeWithArgs(sql, args));
        return true;
    }

    @Override
    public void close() {
        try {
            db.close();
        } catch (AliDBException e) {
            // statements still open: the connections close with the process
        }
    }

    /** Tables are created by the caller on first use; there is nothing to migrate. */
    static final class NoUpgrade implements IUpgradeCallback {
        @Override
        public void onUpgrade(AliVfsDB db, int oldVersion, int newVersion) {
        }
    }
}
