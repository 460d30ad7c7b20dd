/*
 * Key-value storage that keeps each value as a BLOB in SQLite, one row per key. Plain items keep
 * value and metadata together in the module database. Encrypted items keep metadata there but
 * their value in a separate encrypted database whose two-column table has the same name. Both
 * handles open lazily under the instance monitor, each open creating its table if absent, and
 * removeAllIndexItems drops the tables and clears the handles. Values are written into an
 * in-memory CacheItem stream that must be flushed before insertItem. Lock getters return null and
 * stream decoration passes streams through unchanged.
 */
package com.taobao.alivfssdk.storage.kv;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfsadapter.DBCursor;
import com.taobao.alivfsadapter.Database;
import com.taobao.alivfssdk.db.DBManager;
import com.taobao.alivfssdk.storage.AVFSBaseCacheStorage;
import com.taobao.alivfssdk.storage.IndexItem;
import com.taobao.alivfssdk.storage2.AVFSLogger;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;

public class KvCacheStorage extends AVFSBaseCacheStorage {

    private static final String TAG = "AVFSSQLiteCacheStorage";
    private static final String AVFS_KV_TABLE_NAME = "AVFS_KV_TABLE";

    /**
     * encryptedDatabase stays null until an encrypted item is written or read, or until a removal
     * finds the encrypted database file.
     */
    private Database kvDatabase, encryptedDatabase;

    private final String dropTableSql = "DROP TABLE IF EXISTS AVFS_KV_TABLE";
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS AVFS_KV_TABLE (key TEXT PRIMARY KEY, value BLOB, encrypt INTEGER, size INTEGER, time INTEGER, extended_data TEXT, className TEXT )";
    /**
     * Layout for the encrypted database; the metadata for the same key lives in the main table.
     */
    private final String createSimpleTableSql = "CREATE TABLE IF NOT EXISTS AVFS_KV_TABLE (key TEXT PRIMARY KEY, value BLOB )";

    /**
     * Each hook below casts the IndexItem to CacheItem; any other IndexItem type throws
     * ClassCastException.
     */
    @Override
    public OutputStream wrapOutputStream(IndexItem indexItem, OutputStream output) throws Exception {
        return decorateOutput((CacheItem) indexItem, output);
    }

    @Override
    public boolean addIndexItem(IndexItem indexItem) throws Exception {
        return insertItem((CacheItem) indexItem);
    }

    @Override
    public InputStream wrapInputStream(IndexItem indexItem, InputStream input) throws Exception {
        return decorateInput((CacheItem) indexItem, input);
    }

    @Override
    public Lock lockForWrite(IndexItem indexItem) {
        return getWriteLock((CacheItem) indexItem);
    }

    @Override
    public Lock lockForRead(IndexItem indexItem) {
        return getReadLock((CacheItem) indexItem);
    }

    @Override
    protected void updateChecksum(IndexItem indexItem) {
        // resetKey ends in CacheItem.setStoredString, whose body is empty, so this leaves the item
        // unchanged.
        resetKey((CacheItem) indexItem);
    }

    @Override
    public IndexItem generateItemIndexForKey(String key, Object value, int encryptType) throws Exception {
        return createItem(key, value, encryptType);
    }

    @Override
    public IndexItem getIndexItemForKey(String key) throws Exception {
        return queryItem(key);
    }

    @Override
    protected String computeChecksum(IndexItem indexItem) {
        return getItemDescriptor((CacheItem) indexItem);
    }

    @Override
    protected InputStream openItemInputStream(IndexItem indexItem) throws Exception {
        return openInputStream((CacheItem) indexItem);
    }

    @Override
    protected OutputStream openItemOutputStream(IndexItem indexItem) throws Exception {
        return openOutputStream((CacheItem) indexItem);
    }

    public KvCacheStorage(String moduleName) {
        super(moduleName);
    }

    @Override
    public int getVersion() {
        return 2;
    }

    /**
     * Both lock getters return null, so this storage hands out no per-item lock.
     */
    public Lock getWriteLock(CacheItem cacheItem) {
        return null;
    }

    @Override
    protected boolean deleteItemEntry(IndexItem indexItem) {
        return deleteItem((CacheItem) indexItem);
    }

    /**
     * An item's bytes live only in its database row, so there is nothing to delete here; queryItem
     * still calls it before removing a stale row.
     */
    protected boolean deleteItem(CacheItem cacheItem) {
        return true;
    }

    @Override
    protected boolean isReady() {
        return true;
    }

    public Lock getReadLock(CacheItem cacheItem) {
        return null;
    }

    public InputStream decorateInput(@NonNull CacheItem cacheItem, InputStream input) throws Exception {
        return input;
    }

    public OutputStream decorateOutput(@NonNull CacheItem cacheItem, OutputStream output) throws Exception {
        return output;
    }

    protected void resetKey(@NonNull CacheItem item) {
        if (null != item) {
            item.setStoredString(null);
        }
    }

    protected String getItemDescriptor(@NonNull CacheItem mIndexItem) {
        return null;
    }

    @NonNull
    protected InputStream openInputStream(CacheItem cacheItem) throws Exception {
        // A null item gives null; an item whose data is null makes the ByteArrayInputStream
        // constructor throw NullPointerException.
        return null != cacheItem ? new ByteArrayInputStream(cacheItem.data) : null;
    }

    @NonNull
    protected OutputStream openOutputStream(CacheItem cacheItem) throws Exception {
        // The returned stream fills cacheItem.data only on flush, so it must be flushed before
        // insertItem reads data.length.
        return null != cacheItem ? cacheItem.openOutputStream() : null;
    }

    /**
     * Returns null for a null or empty key. The value must be non-null because its runtime class
     * name becomes the type; an Integer records "java.lang.Integer".
     */
    public CacheItem createItem(@NonNull String key, Object value, int encryptType) throws Exception {
        if (!TextUtils.isEmpty(key)) {
            CacheItem item = new CacheItem();
            item.group = key;
            item.setEncryptType(encryptType);
            item.setType(value.getClass().getName());
            return item;
        } else {
            return null;
        }
    }

    /**
     * Returns false only for a null item. Otherwise data must be non-null because its length is
     * read, and a failing execute throws.
     */
    public synchronized boolean insertItem(CacheItem cacheItem) throws Exception {
        boolean result = false;
        if (cacheItem != null) {
            synchronized (KvCacheStorage.this) {
                if (kvDatabase == null) {
                    kvDatabase = openDatabase();
                }
            }
            // The byte count goes in through setLastModified and the current time into expireTime.
            cacheItem.setLastModified(cacheItem.data.length);
            cacheItem.expireTime = System.currentTimeMillis();
            // Encrypted items are split in two. The main row omits the value column, so insert or
            // replace leaves it null, and the bytes go to the encrypted table under the same key.
            if (cacheItem.encrypted) {
                synchronized (KvCacheStorage.this) {
                    if (encryptedDatabase == null) {
                        encryptedDatabase = openEncryptedDatabase();
                    }
                }
                kvDatabase.execute(String.format("insert or replace into %s (key, encrypt, size, time, className) values (?, ?, ?, ?, ?)",
                                AVFS_KV_TABLE_NAME),
                        cacheItem.group, cacheItem.encrypted ? 1 : 0, cacheItem.lastModified, cacheItem.expireTime, cacheItem.type);

                encryptedDatabase.execute(String.format("insert or replace into %s (key, value) values (?, ?)",
                                AVFS_KV_TABLE_NAME),
                        cacheItem.group, cacheItem.data);

                result = true;
            } else {
                // Plain items keep bytes and metadata in one row; the time column takes a fresh
                // System.currentTimeMillis() reading here.
                kvDatabase.execute(String.format("insert or replace into %s (key, value, encrypt, size, time, className) values (?, ?, ?, ?, ?, ?)",
                                AVFS_KV_TABLE_NAME),
                        cacheItem.group, cacheItem.data, cacheItem.encrypted ? 1 : 0, cacheItem.data.length, System.currentTimeMillis(), cacheItem.type);
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns null for a null or empty key, for an unknown key, and for a row whose bytes can't be
     * found. Columns are read by position, so the select list and the getters must change
     * together.
     */
    public synchronized CacheItem queryItem(String aKey) throws Exception {
        CacheItem cacheItem = null;
        if (!TextUtils.isEmpty(aKey))
        {
            synchronized (KvCacheStorage.this) {
                if (kvDatabase == null) {
                    kvDatabase = openDatabase();
                }
            }

            DBCursor cursor = null;
            try {
                cursor = kvDatabase.query(String.format("select key, value, encrypt, size, time, extended_data, className from %s where key = ?", AVFS_KV_TABLE_NAME), aKey);
                if (cursor.moveToNext()) {
                    cacheItem = new CacheItem();
                    cacheItem.group = cursor.getString(0);
                    cacheItem.data = cursor.getBlob(1);
                    // Any non-zero encrypt value counts as encrypted.
                    cacheItem.encrypted = cursor.getInt(2) != 0 ? true : false;
                    cacheItem.lastModified = cursor.getLong(3);
                    cacheItem.expireTime = cursor.getLong(4);
                    cacheItem.extendedData = cursor.getString(5);
                    cacheItem.type = cursor.getString(6);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // An encrypted item's value column is null in the main table, so its bytes are fetched
            // from the encrypted database by the same key.
            if (cacheItem != null && cacheItem.encrypted) {
                synchronized (KvCacheStorage.this) {
                    if (encryptedDatabase == null) {
                        encryptedDatabase = openEncryptedDatabase();
                    }
                }

                cursor = null;
                try {
                    cursor = encryptedDatabase.query(String.format("select key, value from %s where key = ?", AVFS_KV_TABLE_NAME), aKey);
                    if (cursor.moveToNext()) {
                        cacheItem.data = cursor.getBlob(1);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            // an index entry without data is stale: drop it and report nothing
            if (cacheItem != null && cacheItem.data == null) {
                deleteItem(cacheItem);
                // This also deletes from the encrypted table when that database file exists, so
                // both halves of a split entry go.
                removeIndexItemForKey(aKey);
                cacheItem = null;
            }
        }
        return cacheItem;
    }

    @Override
    public long lengthForKey(String key) throws Exception {
        // Stays 0 for an empty or unknown key and for a stale row that queryItem removed;
        // otherwise it is the stored value's byte count.
        long len = 0;
        CacheItem item = queryItem(key);
        if (null != item && null != item.data) {
            len = item.data.length;
        }
        return len;
    }

    @Override
    public synchronized boolean removeIndexItemForKey(String aKey) throws Exception {
        // Neither database is opened when the main database file is missing. The encrypted table
        // is cleaned only when its own file exists, and true is returned unless execute throws.
        if ( !TextUtils.isEmpty(aKey))
        {
            if (CacheUtils.getAVFSModuleDBPath(moduleName).exists()) {
                synchronized (KvCacheStorage.this) {
                    if (kvDatabase == null) {
                        kvDatabase = openDatabase();
                    }
                }
                kvDatabase.execute(String.format("delete from %s where key = ?", AVFS_KV_TABLE_NAME), aKey);
                if (CacheUtils.getAVFSModuleEncryptDBPath(moduleName).exists()) {
                    synchronized (KvCacheStorage.this) {
                        if (encryptedDatabase == null) {
                            encryptedDatabase = openEncryptedDatabase();
                        }
                    }
                    encryptedDatabase.execute(String.format("delete from %s where key = ?", AVFS_KV_TABLE_NAME), aKey);
                }
            }
        }
        return true;
    }

    @Override
    public synchronized boolean removeAllIndexItems() throws Exception {
        // Drops both tables instead of deleting rows and clears each handle, so the next access
        // reopens through openDatabase or openEncryptedDatabase, which recreate empty tables. The
        // encrypted database is considered only when the main database file exists.
        if (CacheUtils.getAVFSModuleDBPath(moduleName).exists()) {
            synchronized (KvCacheStorage.this) {
                if (kvDatabase == null) {
                    kvDatabase = openDatabase();
                }
            }
            kvDatabase.execute(String.format(dropTableSql));
            synchronized (KvCacheStorage.this) {
                kvDatabase = null;
            }
            if (CacheUtils.getAVFSModuleEncryptDBPath(moduleName).exists()) {
                synchronized (KvCacheStorage.this) {
                    if (encryptedDatabase == null) {
                        encryptedDatabase = openEncryptedDatabase();
                    }
                }
                encryptedDatabase.execute(String.format(dropTableSql));
                synchronized (KvCacheStorage.this) {
                    encryptedDatabase = null;
                }
            }
        }
        return true;
    }

    /**
     * @description 打开Database.
     */
    protected Database openDatabase() throws Exception {
        // Logs on every call but fetches the handle and runs createTableSql only while the field
        // is null; callers here invoke it under the instance monitor.
        AVFSLogger.debug(TAG, "getDB: ", moduleName);
        if (kvDatabase == null) {
            try {
                kvDatabase = DBManager.getInstance().getDB(moduleName);
                kvDatabase.execute(createTableSql);
            } catch (Exception e) {
                throw e;
            }
        }
        return kvDatabase;
    }

    /**
     * Same lazy pattern for the encrypted handle, creating the two-column table that holds only
     * key and value.
     */
    protected Database openEncryptedDatabase() throws Exception {
        if (encryptedDatabase == null) {
            try {
                encryptedDatabase = DBManager.getInstance().getEncryptDB(moduleName);
                encryptedDatabase.execute(createSimpleTableSql);
            } catch (Exception e) {
                throw e;
            }
        }
        return encryptedDatabase;
    }
}
