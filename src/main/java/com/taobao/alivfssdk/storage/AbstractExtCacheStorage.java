/*
 * Stores and retrieves values and byte streams by group and key, using the transform and
 * typed-serialization layers underneath. Index lookup, file deletion, locking and readiness are
 * left to subclasses. A read fetches the index item and purges it when it is expired or fails its
 * checksum. Otherwise it reads through readValue or openInputStream, which take the item's read
 * lock and apply the read filter. A write builds an index item, writes the data under the write
 * lock through the write filter, optionally writes a checksum, then adds the index item and
 * notifies the CacheManager listener.
 */
package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfssdk.cache.CacheManager;
import com.taobao.alivfssdk.cache.KeyedInputStream;
import com.taobao.alivfssdk.cache.listener.AVFSCacheListenerAdapter;
import com.taobao.alivfssdk.cache.listener.IAVFSCacheListener;
import com.taobao.alivfssdk.storage.filecache.CacheItem;
import com.taobao.alivfssdk.storage2.AVFSCacheConfig;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;

public abstract class AbstractExtCacheStorage<T extends CacheItem> extends TransformStorage<T>
        implements IAVFSExtCacheStorage<T> {
    /**
     * Reported to the cache listener with every add, modify and remove; the constructor rejects a
     * null or empty name.
     */
    public String moduleName;
    /**
     * Passed to deserialize by readValue; it stays null until setClassLoader is called.
     */
    public ClassLoader classLoader;

    protected AbstractExtCacheStorage(String moduleName) {
        // TextUtils.isEmpty is true for both null and "", so either one is rejected.
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("Module Name cannot be null!");
        }
        this.moduleName = moduleName;
    }

    @Override
    public boolean containObjectForKey(@NonNull String group, @NonNull String key) throws Exception {
        // An empty group or key short-circuits to false without consulting the index.
        return !(TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) && getIndexItemForKey(group, key) != null;
    }

    @Override
    public Object objectForKey(@NonNull String group, @NonNull String key) throws Exception {
        T item;
        Object value = null;
        if (!(TextUtils.isEmpty(group) || TextUtils.isEmpty(key))) {
            item = getIndexItemForKey(group, key);
            if (item == null) {
                value = null;
            } else if (item.isExpired() || !isChecksumValid(item)) {
                deleteItemFile(item);
                removeIndexItemForKey(group, key);
                value = null;
            } else {
                try {
                    value = readValue(item);
                } catch (FileNotFoundException exe) {
                    removeIndexItemForKey(group, key);
                    throw exe;
                } catch (Exception e) {
                    throw e;
                }
            }
        }
        return value;
    }

    @Override
    public InputStream inputStreamForKey(@NonNull String group, @NonNull String key) throws Exception {
        AVFSLogger.debug("AVFSAbsExtCacheStorage", "inputStreamForKey: ", group, key);
        InputStream ret = null;
        InputStream ris = null;
        T item;

        if (!(TextUtils.isEmpty(group) || TextUtils.isEmpty(key))) {
            item = getIndexItemForKey(group, key);
            if (item == null) {
                ret = null;
            } else if (item.isExpired() || !isChecksumValid(item)) {
                deleteItemFile(item);
                removeIndexItemForKey(group, key);
                ret = null;
            } else {
                try {
                    ris = openInputStream(item);
                    if (ris != null) {
                        // The returned stream carries item.extendedData alongside the data and is
                        // owned by the caller, who must close it.
                        ret = new KeyedInputStream(ris, item.extendedData);
                    }
                } catch (Exception e) {
                    // Closes the partly opened stream before rethrowing so the handle is not
                    // leaked; close errors are swallowed so the original exception propagates.
                    if (ris != null) {
                        try {
                            ris.close();
                        } catch (Exception ex) {
                        }
                    }
                    throw e;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean setObjectForKey(@NonNull String group, @NonNull String key, Object data, int flags) throws Exception {
        boolean ret = false;
        T item;
        if (!(TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) && data != null) {
            // A null item from index generation makes the call return false without writing
            // anything.
            item = (T) generateItemIndexForKey(group, key, data, flags, null);
            if (item == null) {
                ret = false;
            } else {
                // Checked before the write and the index add, so the listener reports MODIFY for a
                // key that already existed and ADD for a new one.
                boolean update = getIndexItemForKey(group, key) != null;
                try {
                    writeValue(item, data, flags);
                } catch (Exception e) {
                    throw e;
                }
                // Bit value 2 of flags requests a checksum and bit value 1 requests encoding
                // through wrapOutput, so flags 3 does both. The checksum is written after the
                // data, so it covers the finished file.
                if (shouldChecksum(flags)) {
                    writeChecksum(item);
                }
                // If the index cannot record the item, the freshly written file is deleted so that
                // no file is left without an index entry.
                if (!addIndexItem(item)) {
                    deleteItemFile(item);
                    ret = false;
                } else {
                    AVFSCacheListenerAdapter cacheListenerAdapter = CacheManager.getInstance().getCacheListener();
                    if (cacheListenerAdapter != null) {
                        cacheListenerAdapter.onValueChanged(
                                moduleName, group, key,
                                item.lastModified, item.expireTime, item.getFlags(), 1, update ? IAVFSCacheListener.Operation.MODIFY : IAVFSCacheListener.Operation.ADD);
                    }
                    ret = true;
                }
            }

        }
        return ret;
    }

    @Override
    public boolean setStreamForKey(@NonNull String group, @NonNull String key, InputStream data, int flags) throws Exception {
        return setStreamForKey(group, key, data, flags, null);
    }

    @Override
    public boolean setStreamForKey(@NonNull String group, @NonNull String key, InputStream data, int flags,
                                   String extensionKey) throws Exception {
        T item;
        boolean ret = false;
        if (!(TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) && data != null) {
            AVFSLogger.debug("AVFSAbsExtCacheStorage", "setStreamForKey: ", group, key);
            // extensionKey is forwarded to index generation; the four-argument overload passes
            // null.
            item = (T) generateItemIndexForKey(group, key, data, flags, extensionKey);
            if (item == null) {
                ret = false;
            } else {
                boolean update = getIndexItemForKey(group, key) != null;
                try {
                    writeStream(item, data, flags);
                } catch (Exception e) {
                    throw e;
                }
                if (shouldChecksum(flags)) {
                    writeChecksum(item);
                }
                if (!addIndexItem(item)) {
                    deleteItemFile(item);
                    ret = false;
                } else {
                    AVFSCacheListenerAdapter cacheListenerAdapter = CacheManager.getInstance().getCacheListener();
                    if (cacheListenerAdapter != null) {
                        cacheListenerAdapter.onValueChanged(
                                moduleName, group, key,
                                item.lastModified, item.expireTime, item.getFlags(), 1, update ? IAVFSCacheListener.Operation.MODIFY : IAVFSCacheListener.Operation.ADD);
                    }
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean removeObjectForKey(@NonNull String group, @NonNull String key) throws Exception {
        // Starts true, so empty keys or a key with no entry count as a successful removal.
        boolean ret = true;
        T item;
        if (!(TextUtils.isEmpty(group) || TextUtils.isEmpty(key))) {
            item = getIndexItemForKey(group, key);
            if (item != null) {
                // The file is deleted first; if that fails, the index entry is kept and false is
                // returned. The listener is notified before the index entry is removed, and the
                // result comes from that removal.
                if (!deleteItemFile(item)) {
                    ret = false;
                } else {
                    AVFSCacheListenerAdapter cacheListenerAdapter = CacheManager.getInstance().getCacheListener();
                    if (cacheListenerAdapter != null) {
                        cacheListenerAdapter.onValueChanged(
                                moduleName, group, key,
                                item.lastModified, item.expireTime, item.getFlags(), 1, IAVFSCacheListener.Operation.REMOVE);
                    }
                    ret = removeIndexItemForKey(group, key);
                }
            }
        }
        return ret;
    }

    @Override
    public boolean removeAllObject() throws Exception {
        // Only this bulk removal is gated on readiness.
        if (!isReady()) {
            return false;
        }
        return removeAllIndexItems();
    }

    /**
     * Reads and deserializes the value stored for the given index item.
     *
     * @param item Index Item generated by {@link #generateItemIndexForKey(String, String, Object, int, String)}
     * @return value for specified index item.
     */
    protected Object readValue(@NonNull T item) throws Exception {
        // A null lock from getReadLock means the read runs without locking.
        Object ret = null;
        if (item != null) {
            Lock lock = getReadLock(item);
            if (lock != null) {
                lock.lock();
            }
            InputStream filter = null;
            try {
                // The raw stream is buffered, then decompressed by the read filter when
                // item.isCompressed(). deserialize picks a serializer by the item's type name and
                // falls back to the object serializer.
                filter = applyReadFilter(item, new BufferedInputStream(openRawInputStream(item)));
                ret = deserialize(item, filter, classLoader);
            } catch (Exception e) {
                throw e;
            } finally {
                // The nested finally releases the lock even when closing the stream throws.
                try {
                    if (filter != null) {
                        filter.close();
                    }
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The read lock is held only while the stream is opened, not while the caller later reads from
     * it. Unlike readValue, the raw stream is not buffered here.
     */
    protected InputStream openInputStream(@NonNull T item) throws Exception {
        InputStream ret = null;
        if (item != null) {
            Lock lock = getReadLock(item);
            if (lock != null) {
                lock.lock();
            }

            try {
                ret = applyReadFilter(item, openRawInputStream(item));
            } catch (Exception e) {
                if (ret != null) {
                    try {
                        ret.close();
                    } catch (Exception ex) {
                    }
                    ret = null;
                }
                throw e;
            } finally {
                if (lock != null) {
                    lock.unlock();
                }
            }
        }
        return ret;
    }

    protected boolean writeValue(@NonNull T item, Object data, int flags) throws Exception {
        boolean ret = false;
        if (item != null && data != null) {

            Lock lock = getWriteLock(item);
            if (lock != null) {
                lock.lock();
            }
            OutputStream filter = null;
            try {
                // Encoding is chosen from the flags passed in, not from the item, before the data
                // is serialized into the buffered raw output.
                filter = applyWriteFilter(item, new BufferedOutputStream(openRawOutputStream(item)), flags);
                serialize(item, data, filter);
                // Looked up after writing but before addIndexItem, so this is still the previous
                // entry for the key, if any.
                T oldItem = getIndexItemForKey(item.group, item.cacheKey);
                // a stored item whose name-hashing mode differs from the new one lives in another file
                if (oldItem != null && (AVFSCacheConfig.isNameMd5(oldItem.flags) != AVFSCacheConfig.isNameMd5(flags))) {
                    deleteItemFile(oldItem);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                try {
                    if (filter != null) {
                        filter.close();
                    }
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
            // Always true at this point, since data was checked for null above.
            ret = data != null;
        }
        return ret;
    }

    protected boolean writeStream(@NonNull T item, InputStream data, int flags) throws Exception {
        boolean ret = false;
        if (item != null && data != null) {
            Lock lock = getWriteLock(item);
            if (lock != null) {
                lock.lock();
            }

            OutputStream ostream = null;

            try {
                ostream = applyWriteFilter(item, new BufferedOutputStream(openRawOutputStream(item)), flags);
                // Same sequence as writeValue, except that the input bytes are copied through the
                // write filter instead of being serialized.
                copyStream(item, data, ostream);
                T oldItem = getIndexItemForKey(item.group, item.cacheKey);
                if (oldItem != null && (AVFSCacheConfig.isNameMd5(oldItem.flags) != AVFSCacheConfig.isNameMd5(flags))) {
                    deleteItemFile(oldItem);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                // A failure while closing the output propagates, as in writeValue; the lock is
                // still released.
                try {
                    if (ostream != null) {
                        ostream.close();
                    }
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
            ret = data != null;
        }
        return ret;
    }

    @Override
    public void setClassLoader(ClassLoader loader) {
        classLoader = loader;
    }

    /**
     * Consulted only by removeAllObject.
     */
    protected abstract boolean isReady();

    /**
     * Its result decides whether removeObjectForKey goes on to notify the listener and remove the
     * index entry.
     */
    protected abstract boolean deleteItemFile(T item);

    /**
     * May return null, in which case writes proceed without locking.
     */
    public abstract Lock getWriteLock(T item);

    /**
     * May return null, in which case reads and stream opens proceed without locking.
     */
    public abstract Lock getReadLock(T item);
}
