/*
 * Abstract database handle for running SQL, either plain or with bound arguments. Queries return a
 * DBCursor and statements return a boolean result.
 */
package com.taobao.alivfsadapter;

public abstract class Database {

    /**
     * Both constructors ignore their arguments, so a subclass must keep any name or id it needs
     * itself.
     */
    public Database(String dbName, int version) {
    }

    public Database(String dbName, String securityGuardEncryptId, int version) {
    }

    public abstract int getVersion();

    public abstract DBCursor query(String sql) throws Exception;

    public abstract DBCursor query(String sql, Object[] args) throws Exception;

    public abstract boolean execute(String sql) throws Exception;

    public abstract boolean execute(String sql, Object[] args) throws Exception;

    public abstract void close();
}
