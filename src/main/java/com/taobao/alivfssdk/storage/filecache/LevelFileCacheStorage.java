/*
 * Stores each cache entry as its own file under the module's level-file directory and keeps one
 * SQLite index row per (key, extend_key) pair with the file name, encrypt flags, MD5, size, time,
 * extended data and value class name. The base class hooks cast the IndexItem they receive to
 * CacheItem and hand it to typed helpers. Every database access first takes the shared handle
 * under the instance monitor, opening it lazily through openDatabase, which also creates the index
 * table. removeAllIndexItems drops that table and clears the handle so the next access recreates
 * it. Entry file paths all come from getCacheFile, and per-entry read/write locks come from a
 * shared map keyed by the same group and cacheKey.
 */
package com.taobao.alivfssdk.storage.filecache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfsadapter.DBCursor;
import com.taobao.alivfsadapter.Database;
import com.taobao.alivfssdk.db.DBManager;
import com.taobao.alivfssdk.storage.AbstractExtCacheStorage;
import com.taobao.alivfssdk.storage.IndexItem;
import com.taobao.alivfssdk.storage2.AVFSLogger;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Level file storage.
 * <p>
 * Keeps each cache item in its own file and indexes the files in SQLite.
 */

public class LevelFileCacheStorage extends AbstractExtCacheStorage {

    private static final String TAG = "AVFSLevelFileCacheStorage";
    /**
     * Queries build their SQL from this constant while dropTableSql and createTableSql spell the
     * name out, so all three must stay identical, including the letter case.
     */
    private static final String AVFS_LEVEL_FILE_INDEX_TABLE_NAME = "AVFS_LEVEL_FIlE_INDEX_TABLE";

    /**
     * Lazily opened handle, read and assigned only inside blocks synchronized on this instance,
     * and reset to null after the table is dropped.
     */
    private Database database;

    /**
     * Maps group + "-" + cacheKey to that entry's ReentrantReadWriteLock; lookups and inserts
     * happen under the instance monitor so concurrent callers for one key get the same lock.
     */
    protected Map<String, ReadWriteLock> locks = new ConcurrentHashMap<String, ReadWriteLock>();

    private final String dropTableSql = "DROP TABLE IF EXISTS AVFS_LEVEL_FIlE_INDEX_TABLE";
    /**
     * The composite primary key makes the insert or replace in insertItem overwrite the existing
     * row for the same key and extend_key instead of adding a second one.
     */
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS AVFS_LEVEL_FIlE_INDEX_TABLE (key TEXT, extend_key TEXT, filename TEXT, encrypt INTEGER, file_md5 TEXT, size INTEGER, time INTEGER, extended_data TEXT, className TEXT, " +
            " PRIMARY KEY (key, extend_key)  )";

    /**
     * Each hook below casts the IndexItem to CacheItem and delegates to a helper; any other
     * IndexItem type makes the cast throw ClassCastException.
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
    protected void updateChecksum(IndexItem indexItem) {
        // Stores the MD5 on the item, whereas computeChecksum below only returns it.
        fillFileMd5((CacheItem) indexItem);
    }

    @Override
    public IndexItem generateItemIndexForKey(String key, String extendKey, Object value, int encryptFlag, String extendedData) {
        return createItem(key, extendKey, value, encryptFlag, extendedData);
    }

    @Override
    public IndexItem getIndexItemForKey(String key, String extendKey) throws Exception {
        return queryItem(key, extendKey);
    }

    @Override
    protected String computeChecksum(IndexItem indexItem) {
        return getFileMd5((CacheItem) indexItem);
    }

    @Override
    protected InputStream openItemInputStream(IndexItem indexItem) throws Exception {
        return openInputStream((CacheItem) indexItem);
    }

    @Override
    protected OutputStream openItemOutputStream(IndexItem indexItem) throws Exception {
        return openOutputStream((CacheItem) indexItem);
    }

    public LevelFileCacheStorage(String moduleName) {
        super(moduleName);
    }

    /**
     * Returns null for a null or empty key and an empty list when no rows match; otherwise it
     * returns the extend_key of each index row with that key, in cursor order.
     */
    @Override
    public ArrayList<String> extendsKeysForKey(String aKey) throws Exception {
        ArrayList<String> keyList = null;
        if (!TextUtils.isEmpty(aKey)) {
            keyList = new ArrayList<String>();
            DBCursor cursor = null;
            try {
                final Database db;
                synchronized (LevelFileCacheStorage.this) {
                    if (database == null) {
                        database = openDatabase();
                    }
                    db = database;
                }
                cursor = db.query(String.format("select key, extend_key from %s where key = ?", LevelFileCacheStorage.AVFS_LEVEL_FILE_INDEX_TABLE_NAME), aKey);
                while (cursor.moveToNext()) {
                    // Column 1 of the select list is extend_key.
                    keyList.add(cursor.getString(1));
                }
            } finally {
                // The cursor is closed in finally, so an exception from the query or the iteration
                // still releases it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return keyList;
    }

    /**
     * The path is module level-file dir, then the sub-directory getAVFSModuleSubFile picks for the
     * name, then the name itself. With hashed names, group "img" and cacheKey "a" give the MD5 of
     * "img#a"; otherwise the name is getKeyString(group, cacheKey). The item's stored fileName is
     * not consulted, so changing this rule changes where existing entries are looked for.
     */
    protected File getCacheFile(CacheItem cacheItem) {
        File moduleLevelFileDir = CacheUtils.getAVFSModuleLevelFileDir(moduleName);
        final String fileName;
        if (CacheUtils.isNameMd5(cacheItem.getFlags())) {
            fileName = CacheUtils.md5(cacheItem.group + "#" + cacheItem.cacheKey);
        } else {
            fileName = CacheUtils.getKeyString(cacheItem.group, cacheItem.cacheKey);
        }
        File f = CacheUtils.getAVFSModuleSubFile(moduleLevelFileDir, fileName);
        return new File(f, fileName);
    }

    @Override
    public long lengthForKey(String aKey, String aKey2) {
        // Stays -1 when there is no index row, when the file is absent, or when the query throws;
        // the exception is printed and swallowed.
        long len = -1;
        try {
            CacheItem cacheItem = queryItem(aKey, aKey2);
            if (cacheItem != null) {
                File cacheFile = getCacheFile(cacheItem);
                if (cacheFile.exists()) {
                    len = cacheFile.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    @Override
    protected boolean deleteFile(CacheItem cacheItem) {
        File cacheFile = getCacheFile(cacheItem);
        // Removes only the file; the index row goes through removeIndexItemForKey.
        return CacheUtils.removeFile(cacheFile, true);
    }

    @Override
    protected boolean isReady() {
        return CacheUtils.removeFile(CacheUtils.getAVFSModuleLevelFileDir(moduleName), false);
    }

    /**
     * Looks up or lazily creates the entry's lock under the instance monitor; for group "img" and
     * cacheKey "a" the map key is "img-a".
     */
    @Override
    public Lock getWriteLock(CacheItem cacheItem) {
        ReadWriteLock rwLock;
        synchronized (LevelFileCacheStorage.this) {
            rwLock = locks.get(cacheItem.group + "-" + cacheItem.cacheKey);
            if (rwLock == null) {
                rwLock = new ReentrantReadWriteLock();
                locks.put(cacheItem.group + "-" + cacheItem.cacheKey, rwLock);
            }
        }
        return rwLock != null ? rwLock.writeLock() : null;
    }

    /**
     * Shares the map entry with getWriteLock, so readers of one entry exclude its writer but not
     * each other.
     */
    @Override
    public Lock getReadLock(CacheItem cacheItem) {
        ReadWriteLock rwLock;
        synchronized (LevelFileCacheStorage.this) {
            rwLock = locks.get(cacheItem.group + "-" + cacheItem.cacheKey);
            if (rwLock == null) {
                rwLock = new ReentrantReadWriteLock();
                locks.put(cacheItem.group + "-" + cacheItem.cacheKey, rwLock);
            }
        }
        return rwLock != null ? rwLock.readLock() : null;
    }


    /**
     * Wrapping is keyed by the same group-cacheKey string as the locks; CacheUtils decides what
     * wrapping is applied.
     */
    public InputStream decorateInput(@NonNull CacheItem cacheItem, InputStream input) throws Exception {
        return CacheUtils.decorateInputStream(cacheItem.group + "-" + cacheItem.cacheKey, input);
    }

    public OutputStream decorateOutput(@NonNull CacheItem cacheItem, OutputStream output) throws Exception {
        return CacheUtils.decorateOutputStream(cacheItem.group + "-" + cacheItem.cacheKey, output);
    }

    /**
     * insertItem writes whatever item.md5 holds when it runs, so this must run after the file is
     * written and before insertItem for file_md5 to match the content.
     */
    protected void fillFileMd5(@NonNull CacheItem item) {
        item.md5 = CacheUtils.getMD5(getCacheFile(item));
    }

    protected String getFileMd5(@NonNull CacheItem mIndexItem) {
        String filemd5 = CacheUtils.getMD5(getCacheFile(mIndexItem));
        return filemd5;
    }

    /**
     * If constructing the TrackedFileInputStream throws, the exception is swallowed and null is
     * returned, so callers have to check for null.
     */
    @NonNull
    protected InputStream openInputStream(CacheItem cacheItem) throws Exception {
        TrackedFileInputStream inputStream = null;
        try {
            inputStream = new TrackedFileInputStream(getCacheFile(cacheItem));
        } catch (Exception e) {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    // nothing left to release
                }
            }
            inputStream = null;
        }
        return inputStream;
    }

    @NonNull
    protected OutputStream openOutputStream(CacheItem cacheItem) throws Exception {
        // FileOutputStream without append truncates an existing file, so each write replaces the
        // entry's whole content.
        return new FileOutputStream(getCacheFile(cacheItem));
    }

    /**
     * Returns null for a null or empty key. The value must be non-null because its runtime class
     * name is recorded as type; a String value records "java.lang.String".
     */
    public CacheItem createItem(@NonNull String key, @NonNull String extendKey, Object value, int encryptFlag, String extendDada) {
        if (!TextUtils.isEmpty(key)) {
            CacheItem item = new CacheItem();
            item.group = key;
            item.cacheKey = extendKey;
            item.fileName = CacheUtils.getKeyString(key, extendKey);
            item.setEncrypt(encryptFlag);
            item.type = value.getClass().getName();
            item.extendedData = extendDada;
            return item;
        }
        return null;
    }

    /**
     * Reads size and time from the file on disk when called, so the entry file must be completely
     * written first; returns true unless execute throws.
     */
    public boolean insertItem(CacheItem cacheItem) throws Exception {
        final Database db;
        synchronized (LevelFileCacheStorage.this) {
            if (database == null) {
                database = openDatabase();
            }
            db = database;
        }

        File f = getCacheFile(cacheItem);
        // The file length reaches the size column through setLastModified, and the file's
        // modification time reaches the time column through expireTime.
        cacheItem.setLastModified(f.length());
        cacheItem.expireTime = f.lastModified();

        db.execute(String.format("insert or replace into %s (key, extend_key, filename, encrypt, file_md5, size, time, extended_data, className) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        LevelFileCacheStorage.AVFS_LEVEL_FILE_INDEX_TABLE_NAME),
                cacheItem.group, cacheItem.cacheKey, cacheItem.fileName, cacheItem.getFlags(), cacheItem.md5, cacheItem.lastModified, cacheItem.expireTime, cacheItem.extendedData, cacheItem.type);
        return true;
    }

    /**
     * Returns null when no row matches both keys. Columns are read by position, so the select list
     * order and the getters below must change together; column 5 (size) goes to lastModified and
     * column 6 (time) to expireTime.
     */
    public CacheItem queryItem(String aKey, String aKey2) throws Exception {
        CacheItem cacheItem = null;
        final Database db;
        synchronized (LevelFileCacheStorage.this) {
            if (database == null) {
                database = openDatabase();
            }
            db = database;
        }

        AVFSLogger.debug(TAG, "execQuery");
        DBCursor cursor = null;
        try {
            cursor = db.query(String.format("select key, extend_key, filename, encrypt, file_md5, size, time, extended_data, className from %s where key = ? and extend_key = ?",
                    LevelFileCacheStorage.AVFS_LEVEL_FILE_INDEX_TABLE_NAME), aKey, aKey2);
            if (cursor.moveToNext()) {
                cacheItem = new CacheItem();
                cacheItem.group = cursor.getString(0);
                cacheItem.cacheKey = cursor.getString(1);
                cacheItem.fileName = cursor.getString(2);
                cacheItem.setEncrypt(cursor.getInt(3));
                cacheItem.md5 = cursor.getString(4);
                cacheItem.lastModified = cursor.getLong(5);
                cacheItem.expireTime = cursor.getLong(6);
                cacheItem.extendedData = cursor.getString(7);
                cacheItem.type = cursor.getString(8);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cacheItem;
    }

    @Override
    public boolean removeIndexItemForKey(String aKey, String aKey2) throws Exception {
        // When the module's database file is absent, the database is not opened at all, and true
        // is returned either way.
        if (CacheUtils.getAVFSModuleDBPath(moduleName).exists()) {
            final Database db;
            synchronized (LevelFileCacheStorage.this) {
                if (database == null) {
                    database = openDatabase();
                }
                db = database;
            }
            AVFSLogger.debug(TAG, "execUpdate");
            db.execute(String.format("delete from %s where key = ? and extend_key = ?", LevelFileCacheStorage.AVFS_LEVEL_FILE_INDEX_TABLE_NAME), aKey, aKey2);
        }
        return true;
    }

    @Override
    public boolean removeAllIndexItems() throws Exception {
        AVFSLogger.debug(TAG, "removeAllIndexItems: ");
        if (CacheUtils.getAVFSModuleDBPath(moduleName).exists()) {
            final Database db;
            synchronized (LevelFileCacheStorage.this) {
                if (database == null) {
                    database = openDatabase();
                }
                db = database;
            }
            db.execute(String.format(dropTableSql));
            AVFSLogger.debug(TAG, "delete table AVFS_LEVEL_FILE_INDEX_TABLE_NAME");
            // Clearing the handle makes the next caller run openDatabase again, which recreates an
            // empty table through createTableSql.
            synchronized (LevelFileCacheStorage.this) {
                database = null;
                AVFSLogger.debug(TAG, "mDB = null");
            }
        }
        return true;
    }

    /**
     * Assigns the field as well as returning it, and runs CREATE TABLE IF NOT EXISTS on each fresh
     * open. Every caller in this class invokes it while holding the instance monitor.
     */
    protected Database openDatabase() throws Exception {
        if (database == null) {
            try {
                database = DBManager.getInstance().getDB(moduleName);
                database.execute(createTableSql);
                AVFSLogger.debug(TAG, "getDB(): ", "create AVFS_LEVEL_FILE_INDEX_TABLE_NAME");
            } catch (Exception e) {
                throw e;
            }
        }
        return database;
    }
}
