/*
 * Stores each cache entry as a file under the module's directory and keeps one row per entry in a
 * database table keyed by group, holding file name, flags, md5, size, time, extra data and value
 * class. The overridden hooks split the work: getFile maps an item to its path, the open and wrap
 * methods give streams over that path, and the index methods read and write the table. The
 * database handle is shared state, opened lazily by openDatabase and guarded by
 * synchronized(this); each index method first makes sure it is set, then runs its statement under
 * the same monitor. Read and write locks are handed out per group from a shared map, so readers
 * and writers of one group exclude each other while different groups go ahead independently.
 */
package com.taobao.alivfssdk.storage.filecache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfsadapter.Database;
import com.taobao.alivfsadapter.DBCursor;
import com.taobao.alivfssdk.db.DBManager;
import com.taobao.alivfssdk.storage.AVFSBaseCacheStorage;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 基于fileBase的基础存储,提供index机制以及持久化
 */
public class IndexedFileCache extends AVFSBaseCacheStorage<CacheItem> {
    /**
     * Set lazily by openDatabase; removeAllIndexItems resets it to null so the next open fetches
     * the handle again and recreates the table.
     */
    private Database database;
    /**
     * One lock pair per group, created on first request and never removed; the lookup and insert
     * run under synchronized(locks), so two threads asking for the same new group get the same
     * lock pair.
     */
    protected Map<String, ReadWriteLock> locks = new ConcurrentHashMap<String, ReadWriteLock>();

    private final String dropTableSql = "DROP TABLE IF EXISTS AVFS_FIlE_INDEX_TABLE";
    /**
     * Columns map to CacheItem fields as key=group, encrypt=flags, file_md5=md5,
     * size=lastModified, time=expireTime, className=type; the insert and select below use this
     * same column order.
     */
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS AVFS_FIlE_INDEX_TABLE (key TEXT PRIMARY KEY, filename TEXT, encrypt INTEGER, file_md5 TEXT, size INTEGER, time INTEGER, extended_data TEXT, className TEXT )";

    /**
     * constructor of IndexedFileCache
     *
     * @param moduleName the moduleName of strogage
     */
    public IndexedFileCache(String moduleName) {
        super(moduleName);
    }

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * 提供filecache 对应的文件对象(File),子类可重载
     *
     * @return File对象
     */
    protected File getFile(CacheItem key) {
        if (key == null) {
            return null;
        }
        // The name comes from group, not from the stored fileName: md5 of group when the flags
        // mark md5 names, otherwise base64 of group. A row's flags must match those used when the
        // file was written, or the path points at a different file.
        String encodeFileName = CacheUtils.isNameMd5(key.getFlags()) ? CacheUtils.md5(key.group) : CacheUtils.getBase64(key.group);
        // The parent folder is a subdirectory of the module directory chosen from the group.
        File split = CacheUtils.getAVFSModuleSubFile(CacheUtils.getAVFSModuleFileDir(moduleName), key.group);
        return new File(split, encodeFileName);
    }

    /**
     * 提供清除文件实现,子类可以重载
     */
    @Override
    protected boolean deleteFile(CacheItem key) {
        // A null key counts as success because there is nothing to delete.
        if (key != null) {
            File file = getFile(key);
            return CacheUtils.removeFile(file, true);
        }
        return true;
    }

    /**
     * 保证引擎对象可以正常使用,必须实现
     *
     */
    @Override
    protected boolean isReady() {
        // Readiness is the result of CacheUtils.removeFile on the module directory with false as
        // the second argument, whereas deleteFile passes true for a single file.
        return CacheUtils.removeFile(CacheUtils.getAVFSModuleFileDir(moduleName), false);
    }

    /**
     * 返回对应缓存key的写锁
     */
    @Override
    public Lock writeLockFor(CacheItem key) {
        if (key == null) {
            return null;
        }
        ReadWriteLock rwl;
        synchronized (locks) {
            rwl = this.locks.get(key.getGroup());
            if (rwl == null) {
                rwl = new ReentrantReadWriteLock();
                locks.put(key.getGroup(), rwl);
            }
        }

        return rwl != null ? rwl.writeLock() : null;
    }

    /**
     * Shares the lock pair with writeLockFor, so a reader of a group waits while that group's
     * write lock is held.
     */
    @Override
    public Lock readLockFor(CacheItem key) {
        if (key == null) {
            return null;
        }
        ReadWriteLock rwl;
        synchronized (locks) {
            rwl = this.locks.get(key.getGroup());
            if (rwl == null) {
                rwl = new ReentrantReadWriteLock();
                locks.put(key.getGroup(), rwl);
            }
        }

        return rwl != null ? rwl.readLock() : null;
    }

    /**
     * 包装输入流
     *
     * @param key            cache key
     * @param unWrapInputStream inputstream to be wrapped
     */
    @Override
    public InputStream wrapInputStream(@NonNull final CacheItem key, final InputStream unWrapInputStream) throws Exception {
        // Decoration depends only on the group, not on the item's flags.
        return CacheUtils.decorateInputStream(key.group, unWrapInputStream);
    }

    /**
     * 包装输出流
     *
     * @param key             cache key
     * @param unWrapOutputStream outputstream to be wrapped
     */
    @Override
    public OutputStream wrapOutputStream(@NonNull final CacheItem key, final OutputStream unWrapOutputStream) throws Exception {
        return CacheUtils.decorateOutputStream(key.group, unWrapOutputStream);
    }

    /**
     * 更新md5
     */
    @Override
    protected void fillFileMd5(@NonNull CacheItem item) {
        if (item != null) {
            // Hashes the file as it is on disk, so it must run after the write is finished; the
            // value is stored on the item, and addIndexItem later writes it to the file_md5
            // column.
            item.md5 = CacheUtils.getMD5(getFile(item));
        }
    }

    /**
     * 获取文件的md5
     */
    @Override
    protected String computeMd5(@NonNull CacheItem item) {
        if (item == null) {
            return null;
        }
        // Same hash as fillFileMd5, but the item is left unchanged, so the result can be compared
        // with the md5 already stored.
        return CacheUtils.getMD5(getFile(item));
    }

    /**
     * 返回文件的inputStream,子类可通过重载实现
     */
    @NonNull
    @Override
    protected InputStream openInputStream(CacheItem key) throws Exception {
        InputStream inputStream = null;
        // 直接返回文件流
        try {
            // TrackedFileInputStream counts the stream as open until it is closed; a missing file
            // throws FileNotFoundException, which is passed on to the caller.
            inputStream = new TrackedFileInputStream(getFile(key));
        } catch (Exception e) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception closeException) {
                // ignored exception
            }
            throw e;
        }
        return inputStream;
    }

    /**
     * 返回文件的outputstream,子类可通过重载实现
     */
    @NonNull
    @Override
    protected OutputStream openOutputStream(CacheItem key) throws Exception {
        // Creates or truncates the file; if the directory from getFile does not exist,
        // FileOutputStream throws FileNotFoundException.
        return new FileOutputStream(getFile(key));
    }

    /**
     * 包裹一个CacheItem
     */
    @Override
    public CacheItem generateItemIndexForKey(@NonNull String group, Object data, int isEncrypt) throws Exception {
        CacheItem indexItem = new CacheItem();
        indexItem.group = group;
        // fileName is always base64 of group, whatever the flags are; getFile does not read this
        // field.
        indexItem.fileName = CacheUtils.getBase64(group);
        // data must be non-null; its runtime class name is kept as type and saved in the className
        // column.
        indexItem.type = data.getClass().getName();
        // The encrypt argument becomes the whole flags value.
        indexItem.setEncrypt(isEncrypt);
        return indexItem;
    }

    /**
     * 插入缓存索引信息
     */
    @Override
    public boolean addIndexItem(CacheItem key) throws Exception {
        if (key != null) {
            synchronized (this) {
                if (this.database == null) {
                    this.database = openDatabase();
                }
            }
            File file = getFile(key);
            // lastModified receives the file length (size column) and expireTime the file's
            // modification time (time column). Both are read from disk, so the file must be fully
            // written first; a missing file gives 0 for both.
            key.setLastModified(file.length());
            key.expireTime = file.lastModified();

            synchronized (this) {
                // insert or replace keeps one row per key, so adding a group again overwrites
                // every column of its row.
                openDatabase().execute(String.format("insert or replace into %s (key, filename, encrypt, file_md5, size, time, extended_data, className) values (?, ?, ?, ?, ?, ?, ?, ?)",
                        "AVFS_FIlE_INDEX_TABLE"),
                        new Object[]{key.group, key.fileName, key.getFlags(), key.md5, key.lastModified, key.expireTime, key.extendedData, key.type});
            }
            return true;
        }
        return false;
    }

    /**
     * 根据group查询匹配的索引信息
     *
     * @return 没有匹配时返回null
     */
    @Override
    public CacheItem getIndexItemForKey(String group) throws Exception {
        // A null or empty group returns null without querying.
        if (!TextUtils.isEmpty(group)) {
            synchronized (this) {
                if (this.database == null) {
                    this.database = openDatabase();
                }
            }
            CacheItem result = null;
            DBCursor cursor = null;
            try {
                synchronized (this) {
                    cursor = openDatabase().query(String.format("select key, filename, encrypt, file_md5, size, time, extended_data, className from %s where key = ?",
                            "AVFS_FIlE_INDEX_TABLE"), new Object[]{group});
                }
                // key is the primary key, so there is at most one row; when there is none, result
                // stays null.
                if (cursor.moveToNext()) {
                    result = new CacheItem();
                    result.group = cursor.getString(0);
                    result.fileName = cursor.getString(1);
                    result.setEncrypt(cursor.getInt(2));
                    result.md5 = cursor.getString(3);
                    result.lastModified = cursor.getLong(4);
                    result.expireTime = cursor.getLong(5);
                    result.extendedData = cursor.getString(6);
                    result.type = cursor.getString(7);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 根据group删除数据库索引
     *
     * @return 执行结果true/false
     */
    @Override
    public boolean removeIndexItemForKey(String key) throws Exception {
        // Nothing runs if the key is empty or the database file does not exist yet, and true is
        // returned in every case.
        if (!TextUtils.isEmpty(key) && CacheUtils.getAVFSModuleDBPath(moduleName).exists()) {
            synchronized (this) {
                if (this.database == null) {
                    this.database = openDatabase();
                }
            }

            synchronized (this) {
                openDatabase().execute(String.format("delete from %s where key = ?", "AVFS_FIlE_INDEX_TABLE"), new Object[]{key});
            }
            return true;
        }
        return true;
    }

    /**
     * 清空索引
     */
    @Override
    public boolean removeAllIndexItems() throws Exception {
        if (CacheUtils.getAVFSModuleDBPath(moduleName).exists()) {
            synchronized (this) {
                if (this.database == null) {
                    this.database = openDatabase();
                }
                // Drops the whole table. Clearing the handle afterwards matters because
                // openDatabase runs CREATE TABLE only when database is null, so the next index
                // call rebuilds the empty table.
                database.execute(String.format(dropTableSql));
                this.database = null;
            }
            return true;
        }
        return true;
    }

    /**
     * 获取当前缓存文件大小
     *
     * @return 大小,如果没有该缓存,返回-1;
     */
    @Override
    public long lengthForKey(String group) throws Exception {
        // Returns -1 when there is no index row or no file; an existing empty file returns 0. The
        // row's flags choose the file name, as in getFile.
        File file = getFile(getIndexItemForKey(group));
        if (file == null || !file.exists()) {
            return -1;
        }
        return file.length();
    }

    /**
     * 打开数据库,没有则创建
     */
    protected Database openDatabase() throws Exception {
        if (this.database == null) {
            try {
                // The handle comes from the shared DBManager for this module name, and the table
                // is created right after, so each newly fetched handle has the schema before any
                // query.
                this.database = DBManager.getInstance().getDB(moduleName);

                // 建表
                database.execute(createTableSql);
            } catch (Exception e) {
                throw e;
            }
        }
        return this.database;
    }
}
