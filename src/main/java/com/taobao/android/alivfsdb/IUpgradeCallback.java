package com.taobao.android.alivfsdb;

/**
 * Called when the database file has an older version than the one opened.
 */
public interface IUpgradeCallback {
    void onUpgrade(AliVfsDB db, int oldVersion, int newVersion);
}
