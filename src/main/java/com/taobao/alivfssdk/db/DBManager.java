/*
 * Opens and caches one database handle per key, for plain and encrypted module databases, with all
 * map access under the manager's own lock. getDB and getEncryptDB check the map, open a handle
 * through the DBProvider registered with AVFSAdapterManager outside the lock, then check again
 * under the lock before storing. Encrypted handles live under module + "_Encrypt", so one module
 * can hold both kinds at once. The delete methods close and uncache the handle before touching the
 * files on disk.
 */
package com.taobao.alivfssdk.db;

import android.text.TextUtils;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfsadapter.Database;
import com.taobao.alivfsadapter.DBProvider;
import com.taobao.alivfssdk.storage2.AVFSLogger;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.File;
import java.util.HashMap;

public class DBManager {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * manager.
     */
    private static volatile DBManager instance = null;
    /**
     * Keys are the module name for plain databases and module + "_Encrypt" for encrypted ones;
     * each read or write of this map happens while holding the lock on this manager.
     */
    private final HashMap<String, Database> dbMap;

    public DBManager() {
        this.dbMap = new HashMap<>();
    }

    public static DBManager getInstance() {
        if (instance == null) {
            synchronized(DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null for a null or empty module name. createDB runs outside the lock, so a slow open
     * doesn't block lookups for other modules, but two threads can open the same module at once.
     */
    public Database getDB(String module) throws Exception {
        if (TextUtils.isEmpty(module)) {
            return null;
        } else {
            AVFSLogger.d("AVFSDBManager", new Object[]{"getDBForModule", module});
            Database db = null;
            synchronized(this) {
                db = this.dbMap.get(module);
            }

            if (db == null) {
                db = this.createDB(module);
                if (db != null) {
                    synchronized(this) {
                        // Re-check after opening: if another thread stored a handle meanwhile,
                        // keep that one and close the extra, so only one open handle per key stays
                        // cached.
                        Database existing = this.dbMap.get(module);
                        if (existing != null) {
                            db.close();
                            db = existing;
                        } else {
                            this.dbMap.put(module, db);
                        }
                    }
                }
            }

            return db;
        }
    }

    public Database getEncryptDB(String module) throws Exception {
        if (TextUtils.isEmpty(module)) {
            return null;
        } else {
            AVFSLogger.d("AVFSDBManager", new Object[]{"getEncryptDBForModule", module});
            Database db = null;
            // The suffix keeps the encrypted handle apart from the same module's plain handle,
            // e.g. "feed" and "feed_Encrypt" are separate map entries.
            String dbKey = module + "_Encrypt";
            synchronized(this) {
                db = this.dbMap.get(dbKey);
            }

            if (db == null) {
                db = this.createEncryptDB(module);
                if (db != null) {
                    synchronized(this) {
                        Database existing = this.dbMap.get(dbKey);
                        if (existing != null) {
                            db.close();
                            db = existing;
                        } else {
                            this.dbMap.put(dbKey, db);
                        }
                    }
                }
            }

            return db;
        }
    }

    /**
     * Only drops the cached entry; the handle is neither closed nor its file deleted, so the
     * caller takes over the returned Database.
     */
    public Database removeDB(String module) {
        synchronized(this) {
            return this.dbMap.remove(module);
        }
    }

    public Database removeEncryptDB(String module) {
        return this.removeDB(module + "_Encrypt");
    }

    /**
     * Closes and uncaches the handle first, then deletes the database file and, only if that
     * worked, its journal. Returns false as soon as a delete fails; files that don't exist count
     * as success.
     */
    public boolean deleteDBForModule(String module) {
        AVFSLogger.d("AVFSDBManager", new Object[]{"removeDBForModule", module});
        synchronized(this) {
            Database db = this.dbMap.get(module);
            if (db != null) {
                this.dbMap.remove(module);
                db.close();
            }
        }

        boolean result = true;
        File dbPath = CacheUtils.getAVFSModuleDBPath(module);
        if (dbPath.exists()) {
            result = dbPath.delete();
        }

        if (result) {
            dbPath = CacheUtils.getAVFSModuleDBJournalPath(module);
            if (dbPath.exists()) {
                result = dbPath.delete();
            }
        }

        return result;
    }

    public boolean deleteEncryptDBForModule(String module) {
        AVFSLogger.d("AVFSDBManager", new Object[]{"removeEncryptDBForModule", module});
        // Looks up the suffixed key, matching where getEncryptDB stored the handle.
        synchronized(this) {
            Database db = this.dbMap.get(module + "_Encrypt");
            if (db != null) {
                this.dbMap.remove(module + "_Encrypt");
                db.close();
            }
        }

        File dbPath = CacheUtils.getAVFSModuleDBPath(module);
        if (dbPath.exists()) {
        }

        dbPath = CacheUtils.getAVFSModuleDBJournalPath(module);
        if (dbPath.exists()) {
        }

        return false;
    }

    public Database createDB(String module) throws Exception {
        AVFSLogger.d("AVFSDBManager", new Object[]{"createDBForModule: ", module});
        DBProvider dbProvider = AVFSAdapterManager.getInstance().getDbProvider();
        // Returns null when no DBProvider is registered; getDB then stores nothing in the map.
        return dbProvider == null ? null : dbProvider.openDatabase(CacheUtils.getAVFSModuleDBPath(module).getPath());
    }

    /**
     * Opens alivfs_encrypt.sqlite rather than alivfs.sqlite, so a module's plain and encrypted
     * databases are separate files in the same directory.
     */
    public Database createEncryptDB(String module) throws Exception {
        AVFSLogger.d("AVFSDBManager", new Object[]{"createEncryptDBForModule: ", module});
        DBProvider dbProvider = AVFSAdapterManager.getInstance().getDbProvider();
        // The encrypt id is fixed per module, so the same file opens again after a restart.
        return dbProvider == null ? null : dbProvider.openDatabase(CacheUtils.getAVFSModuleEncryptDBPath(module).getPath(), module + "_Encrypt");
    }
}
