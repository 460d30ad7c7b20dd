/*
 * Keeps a module's cleanup index in an in-memory SQLite table and answers the queries the cleaner
 * needs. On construction it creates the table and, if the module's database file exists, attaches
 * that file and copies rows from up to three older index tables, tagging each with a source
 * number: 0 for the file index, 1 for the level file index, 2 for the key-value table. Afterwards
 * entries are added or replaced by REPLACE on the primary key (key, extend_key, source), removed
 * by that key, listed by age for expiry, and summed for total size.
 */
package com.taobao.alivfssdk.clean;

import android.support.annotation.NonNull;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfsadapter.DBCursor;
import com.taobao.alivfsadapter.Database;
import com.taobao.alivfssdk.db.DBManager;
import com.taobao.alivfssdk.storage2.AVFSLogger;
import com.taobao.alivfssdk.storage2.CacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AVFSCacheItemInfoDaoImpl implements IAVFSCacheItemInfoDao {

    private final String moduleName;
    /**
     * Handle to the in-memory database opened in the constructor; all reads and writes of the
     * index table go through it.
     */
    private final Database database;

    public AVFSCacheItemInfoDaoImpl(final String moduleName) {
        this.moduleName = moduleName;
        // Any failure while opening, creating or copying is rethrown unchecked, so construction
        // either yields a ready index or fails outright.
        try {
            final File dbFile = getModuleDbFile(this.moduleName);
            final String path = dbFile.getAbsolutePath();
            // resolvePath ignores the file path, so the index table lives in memory and is rebuilt
            // from the file each time this object is created.
            database = AVFSAdapterManager.getInstance().getDbProvider().openDatabase(resolvePath(path));
            database.execute(
                    "CREATE TABLE IF NOT EXISTS AVFSCacheItemInfo" + "(key TEXT, extend_key TEXT, size INTEGER, " +
                            "time INTEGER, flag INTEGER, " + "source INTEGER, PRIMARY KEY(key, extend_key, source));");
            // The copy only runs when the module's database file is present; otherwise the table
            // starts empty.
            if (dbFile.exists()) {
                // 把模块已有数据库中的索引表复制到内存表中
                database.execute("ATTACH DATABASE ? AS attachedAVFSDbReference", new Object[]{path});
                final String copySql = buildCopySql();
                if (copySql != null) {
                    database.execute(copySql);
                }
                database.execute("DETACH DATABASE attachedAVFSDbReference");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    private static String resolvePath(final String path) {
        // ":memory:" makes SQLite open a private in-memory database for this connection.
        return ":memory:";
    }

    /**
     * Builds one INSERT over a UNION of the index tables that exist, or returns null when none do.
     * For example, with only the file index and the key-value table present, the result is INSERT
     * ... SELECT ... 0 FROM ...FILE_INDEX_TABLE UNION SELECT ... 2 FROM ...KV_TABLE. Columns are
     * mapped positionally to key, extend_key, size, time, flag (from encrypt) and source.
     */
    private String buildCopySql() {
        String sql = "INSERT INTO AVFSCacheItemInfo ";
        boolean has = false;
        // tableExists looks in the module database from DBManager, not the in-memory one, since
        // that is where these older tables live.
        if (tableExists("AVFS_FIlE_INDEX_TABLE")) {
            // File and key-value entries have no extend key, so "" is stored, matching how
            // AVFSCacheItemInfo normalizes an empty extend key.
            sql += "SELECT key, '', size, time, encrypt, 0 FROM attachedAVFSDbReference.AVFS_FIlE_INDEX_TABLE";
            has = true;
        }
        if (tableExists("AVFS_LEVEL_FIlE_INDEX_TABLE")) {
            if (has) {
                // The flag has already gone true when an earlier SELECT was appended, so UNION
                // only separates two SELECTs; UNION also drops exact duplicate rows.
                sql += " UNION ";
            }
            has = true;
            sql += "SELECT key, extend_key, size, time, encrypt, 1 FROM attachedAVFSDbReference.AVFS_LEVEL_FIlE_INDEX_TABLE";
        }
        if (tableExists("AVFS_KV_TABLE")) {
            if (has) {
                sql += " UNION ";
            }
            has = true;
            sql += "SELECT key, '', size, time, encrypt, 2 FROM attachedAVFSDbReference.AVFS_KV_TABLE";
        }
        // A null result tells the constructor to skip the copy.
        return has ? sql : null;
    }

    @Override
    public AVFSCacheItemInfo get(AVFSCacheItemInfo info) throws Exception {
        // Looks up by the same three columns that form the primary key.
        return get(info.getKey(), info.getExtendKey(), info.getSource());
    }

    @Override
    public AVFSCacheItemInfo get(final String key, final String extend_key, final int source) throws Exception {
        // Returns null both when no row matches and when the query throws; errors are logged, not
        // propagated.
        AVFSCacheItemInfo exists = null;
        DBCursor cursor = null;
        String sql = "SELECT  * FROM AVFSCacheItemInfo WHERE key = ? AND extend_key = ? AND source = ?" + " LIMIT 1";
        try {
            cursor = database.query(sql, new Object[]{key, extend_key, source});
            if (cursor != null && cursor.moveToNext()) {
                // fromCursor reads columns by position, which relies on SELECT * returning them in
                // CREATE TABLE order.
                exists = fromCursor(cursor);
            } else {
                AVFSLogger.e("AVFSCacheItemInfoDao", "No item found to select.");
            }
        } catch (Exception e) {
            AVFSLogger.e("AVFSCacheItemInfoDao", e, "Error encountered on selecting the item.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * 通过修改时间获取选取到过期的项
     *
     * @param expireTime 过期时间点
     */
    @Override
    public AVFSCacheItemInfo[] getExpireItems(long expireTime) throws Exception {
        final List<AVFSCacheItemInfo> expireItems = new ArrayList<AVFSCacheItemInfo>();
        DBCursor cursor = null;
        try {
            String sql = "SELECT * FROM AVFSCacheItemInfo WHERE time < ? ORDER BY time ASC";

            cursor = database.query(sql, new Object[]{expireTime});

            if (cursor != null && cursor.moveToNext()) {
                do {
                    expireItems.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        AVFSCacheItemInfo[] result = new AVFSCacheItemInfo[expireItems.size()];
        expireItems.toArray(result);
        return result;
    }

    @Override
    public AVFSCacheItemInfo insert(AVFSCacheItemInfo info) throws Exception {
        // REPLACE overwrites any row with the same (key, extend_key, source), so inserting an
        // existing entry updates it rather than failing.
        database.execute("REPLACE INTO AVFSCacheItemInfo VALUES(?,?,?,?,?,?)", toValues(info));
        return info;
    }

    @Override
    public AVFSCacheItemInfo update(AVFSCacheItemInfo info) throws Exception {
        // Same statement as insert, so updating an entry that is not yet indexed adds it.
        database.execute("REPLACE INTO AVFSCacheItemInfo VALUES(?,?,?,?,?,?)", toValues(info));
        return info;
    }

    @Override
    public int delete(AVFSCacheItemInfo info) throws Exception {
        // Deletes the single row matching the primary key; the returned count is always 0, not the
        // number of rows removed.
        database.execute("DELETE FROM AVFSCacheItemInfo WHERE key = ? AND extend_key = ? AND source = ?",
                new Object[]{info.getKey(), info.getExtendKey(), info.getSource()});
        return 0;
    }

    @Override
    public int deleteAll() throws Exception {
        // Clears the whole index; used when all of a module's values are removed.
        database.execute("DELETE FROM " + "AVFSCacheItemInfo");
        return 0;
    }

    @Override
    public int delete(String key, String extend_key, int source) throws Exception {

        // Takes the extend key as passed, without the "" normalization the constructor of
        // AVFSCacheItemInfo applies.
        database.execute("DELETE FROM AVFSCacheItemInfo WHERE key = ? AND extend_key = ? AND source = ?",
                new Object[]{key, extend_key, source});

        return 0;
    }

    /**
     * Returns the sum of all indexed sizes in bytes, or 0 when the query fails or returns no row;
     * errors are only logged.
     */
    public long getTotalSize() {
        long size = 0;
        DBCursor cursor = null;
        String sql = "SELECT SUM(size) FROM AVFSCacheItemInfo";
        try {
            cursor = database.query(sql);

            if (cursor != null && cursor.moveToNext()) {
                size = cursor.getLong(0);
            } else {
                AVFSLogger.e("AVFSCacheItemInfoDao", "No item found to select.");
            }
        } catch (Exception e) {
            AVFSLogger.e("AVFSCacheItemInfoDao", "Error encountered on selecting the item total size." , e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return size;
    }

    /**
     * Checks sqlite_master of the module database for a table with this exact name; any error is
     * logged and reported as false.
     */
    boolean tableExists(String tablename) {
        DBCursor cursor = null;
        String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
        try {
            final DBManager dbManager = DBManager.getInstance();
            final Database adapterDB = dbManager.getDB(moduleName);

            cursor = adapterDB.query(sql, new Object[]{tablename});

            if (cursor != null && cursor.moveToNext()) {
                return true;
            } else {
                AVFSLogger.d("AVFSCacheItemInfoDao", "No table found to select.");
                return false;
            }
        } catch (Exception e) {
            AVFSLogger.e("AVFSCacheItemInfoDao", e, "Error encountered on selecting the table.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    private static File getModuleDbFile(final String moduleName) {
        return CacheUtils.getAVFSModuleDBPath(moduleName);
    }

    @NonNull
    private static Object[] toValues(AVFSCacheItemInfo info) {
        // Value order matches the table's column order: key, extend_key, size, time, flag, source.
        return new Object[]{info.getKey(), info.getExtendKey(), info.getSize(), info.getTime(), info.getFlag(), info.getSource()};
    }

    @NonNull
    private static AVFSCacheItemInfo fromCursor(final DBCursor cursor) {
        // Columns 0 to 5 map to key, extend_key, size, time, flag and source; a null extend_key
        // becomes "" through the AVFSCacheItemInfo constructor.
        return new AVFSCacheItemInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                cursor.getInt(4), cursor.getInt(5));
    }

}
