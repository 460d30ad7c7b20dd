package com.taobao.android.alivfsdb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The open connections of one database, handed out to workers as a queue. Queries may run side
 * by side on several connections; the dispatcher runs updates alone.
 */
public class DBHandlerPool extends ConcurrentLinkedQueue<DBHandler> {
    static final int POOL_SIZE = 3;

    private final List<DBHandler> all = new ArrayList<DBHandler>();
    private volatile int openState;
    /** The connection a running transaction holds; SQL issued inside the transaction runs on it. */
    public volatile DBHandler transactionHandler;

    private DBHandlerPool() {
    }

    public static DBHandlerPool create(UpgradeCallbackAdapter callback, String dbPath, int version, String key) throws AliDBException {
        DBHandlerPool pool = new DBHandlerPool();
        for (int i = 0; i < POOL_SIZE; i++) {
            DBHandler handler = DBHandler.create(callback, dbPath, version, key);
            pool.all.add(handler);
            pool.offer(handler);
        }
        pool.openState = 1;
        return pool;
    }

    /** 1 while open, 0 once closed. */
    public int getOpenState() {
        return openState;
    }

    /**
     * Attaching or detaching a database must hold on every connection: the worker runs it on the
     * connection it took, this runs it on the idle ones.
     */
    public synchronized void applyAttach(DbRequest request) {
        for (DBHandler handler : all) {
            if (handler != null && !handler.isClosed() && contains(handler)) {
                handler.executeSql(request);
            }
        }
    }

    /** Closes every connection: 0 on success. */
    public synchronized int close() {
        int result = 0;
        for (DBHandler handler : all) {
            if (handler != null && handler.cipherDb != null && handler.cipherDb.close() != 0) {
                result = -1;
            }
        }
        openState = 0;
        clear();
        return result;
    }
}
