package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDatabase;
import com.taobao.android.cipherdb.ICipherDBUpgradeCallback;

/**
 * Passes the database library's upgrade call on to the handler's upgrade callback; the handler
 * can already run SQL on the database being upgraded.
 */
class HandlerUpgradeCallbackAdapter implements ICipherDBUpgradeCallback {
    final DBHandler.IDBHandlerUpgradeCallback callback;
    final DBHandler handler;

    HandlerUpgradeCallbackAdapter(DBHandler.IDBHandlerUpgradeCallback callback, DBHandler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onUpgrade(CipherDatabase db, int oldVersion, int newVersion) {
        handler.cipherDb = db;
        if (callback != null) {
            callback.onUpgrade(handler, oldVersion, newVersion);
        }
    }
}
