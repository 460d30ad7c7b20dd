/*
 * Forwards handler-level upgrade notifications to the public IUpgradeCallback, passing the owning
 * AliVfsDB in place of the DBHandler; callback must be non-null.
 */
package com.taobao.android.alivfsdb;

class UpgradeCallbackAdapter implements DBHandler.IDBHandlerUpgradeCallback {
    
    final AliVfsDB db;
    final IUpgradeCallback callback;
    
    UpgradeCallbackAdapter(AliVfsDB db, IUpgradeCallback callback) {
        this.db = db;
        this.callback = callback;
    }
    
    @Override
    public void onUpgrade(com.taobao.android.alivfsdb.DBHandler handler,
            int oldVersion, int newVersion) {
        callback.onUpgrade(this.db, oldVersion, newVersion);
    }
}
