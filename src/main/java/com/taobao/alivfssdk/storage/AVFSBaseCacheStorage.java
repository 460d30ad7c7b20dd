/*
 * Base key-value cache storage that fixes the order of operations, while the superclass and
 * subclasses supply the index, raw streams, locks, checksums and deletion. A read looks up the
 * index item and deletes an expired or checksum-failing entry; otherwise it reads the data under
 * the item's read lock through the read filter. A write builds an index item, writes the data
 * under the write lock through the write filter, optionally writes a checksum, then adds the index
 * item and tells the cache listener whether the key was added or modified.
 */
package com.taobao.alivfssdk.storage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfssdk.cache.CacheManager;
import com.taobao.alivfssdk.cache.listener.AVFSCacheListenerAdapter;
import com.taobao.alivfssdk.cache.listener.IAVFSCacheListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;

public abstract class AVFSBaseCacheStorage<T extends IndexItem> extends TransformStorage<T> implements IAVFSCacheStorage<T> {

    /**
     * Passed to deserialize on every readObject; stays null until setClassLoader is called.
     */
    public ClassLoader classLoader;

    /**
     * Never empty after construction; reported to the cache listener with each change.
     */
    public String moduleName;

    public abstract int getVersion();

    /**
     * Only removeAllObject checks readiness; the other operations do not.
     */
    protected abstract boolean isReady();

    /**
     * Callers remove the index entry separately, after this call.
     */
    protected abstract boolean deleteEntry(T indexItem);

    /**
     * A null lock from either getter means the operation runs unlocked.
     */
    public abstract Lock getWriteLock(T indexItem);

    public abstract Lock getReadLock(T indexItem);

    protected AVFSBaseCacheStorage(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("Module Name cannot be null!");
        }
        this.moduleName = moduleName;
    }

    /**
     * 判断对应的内容是否存在
     *
     * @param key
     * @return
     */
    @Override
    public boolean containObjectForKey(@NonNull String key) throws Exception {
        // Presence depends only on the index, so an expired item, or one with a bad checksum,
        // still counts until a read removes it; an empty key gives false.
        boolean ret = false;
        if (!TextUtils.isEmpty(key)) {
            T indexItem = getIndexItemForKey(key);
            ret = indexItem != null;
        }
        return ret;
    }

    /**
     * 根据key来获取对应的值
     *
     * @param key
     * @return
     */
    @Override
    public Object objectForKey(@NonNull String key) throws Exception {
        Object ret = null;
        if (!TextUtils.isEmpty(key)) {
            T indexItem = getIndexItemForKey(key);
            if (indexItem != null) {
                // An expired item, or one whose checksum is invalid, is deleted and null is
                // returned for it.
                if (!indexItem.isExpired() && isChecksumValid(indexItem)) {
                    try {
                        ret = readObject(indexItem);
                    } catch (FileNotFoundException e) {
                        // The index pointed to data that is gone, so the stale index entry is
                        // dropped before the exception is rethrown.
                        removeIndexItemForKey(key);
                        throw e;
                    } catch (Exception e) {
                        throw e;
                    }
                } else {
                    // The result of deleteEntry is not checked; the index entry is removed either
                    // way.
                    deleteEntry(indexItem);
                    removeIndexItemForKey(key);
                }
            }
        }
        return ret;
    }

    @Override
    public InputStream inputStreamForKey(@NonNull String key) throws Exception {
        InputStream ret = null;
        if (!TextUtils.isEmpty(key)) {
            T indexItem = getIndexItemForKey(key);
            if (indexItem != null) {
                // Same expiry rule as objectForKey. Expired items and items without a valid
                // checksum are deleted and null is returned.
                if (!indexItem.isExpired() && isChecksumValid(indexItem)) {
                    try {
                        ret = readStream(indexItem);
                    } catch (Exception e) {
                        if (null != ret) {
                            try {
                                ret.close();
                            } catch (Exception ignored) {
                            }
                        }
                        throw e;
                    }
                } else {
                    deleteEntry(indexItem);
                    removeIndexItemForKey(key);
                }
            }
        }
        return ret;
    }

    @Override
    public boolean setObjectForKey(@NonNull String key, Object value, int flags) throws Exception {
        // An empty key or a null value writes nothing and returns false.
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        T indexItem = generateItemIndexForKey(key, value, flags);
        if (indexItem == null) {
            return false;
        }
        // Looked up before writing so the listener can report MODIFY for a key that already had an
        // item; for example, setting the same key twice gives ADD, then MODIFY.
        boolean exist = getIndexItemForKey(key) != null;
        try {
            // Exceptions from the write propagate, leaving the index unchanged and the listener
            // uncalled.
            writeObject(indexItem, value, flags);
        } catch (Exception e) {
            throw e;
        }
        if (shouldChecksum(flags)) {
            // Written after the data and before the index entry is added.
            writeChecksum(indexItem);
        }
        // The index item is added last; if that fails, the freshly written entry is deleted and
        // false returned. The old value passed to the listener is always null.
        if (addIndexItem(indexItem)) {
            AVFSCacheListenerAdapter listener = CacheManager.getInstance().getCacheListener();
            if (listener != null) {
                listener.onValueChanged(this.moduleName, key, null,
                        indexItem.lastModified,
                        indexItem.expireTime,
                        indexItem.getFlags(),
                        this.getVersion(),
                        exist ? IAVFSCacheListener.Operation.MODIFY : IAVFSCacheListener.Operation.ADD);
            }
            return true;
        }
        deleteEntry(indexItem);
        return false;
    }

    @Override
    public boolean setStreamForKey(@NonNull String key, InputStream value, int flags) throws Exception {
        // Same flow as setObjectForKey, but the stream is copied instead of serialized; the stream
        // itself is also handed to generateItemIndexForKey as the value.
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        T indexItem = generateItemIndexForKey(key, value, flags);
        if (indexItem == null) {
            return false;
        }
        boolean exist = getIndexItemForKey(key) != null;
        try {
            writeStream(indexItem, value, flags);
        } catch (Exception e) {
            throw e;
        }
        if (shouldChecksum(flags)) {
            writeChecksum(indexItem);
        }
        if (addIndexItem(indexItem)) {
            AVFSCacheListenerAdapter listener = CacheManager.getInstance().getCacheListener();
            if (listener != null) {
                listener.onValueChanged(this.moduleName, key, null,
                        indexItem.lastModified,
                        indexItem.expireTime,
                        indexItem.getFlags(),
                        this.getVersion(),
                        exist ? IAVFSCacheListener.Operation.MODIFY : IAVFSCacheListener.Operation.ADD);
            }
            return true;
        }
        deleteEntry(indexItem);
        return false;
    }

    /**
     * 删除key对应的value
     *
     * @param key
     * @return
     */
    @Override
    public boolean removeObjectForKey(@NonNull String key) throws Exception {
        // An empty key or an absent item counts as removed and returns true.
        boolean ret = true;
        if (!TextUtils.isEmpty(key)) {
            T indexItem = getIndexItemForKey(key);
            if (indexItem != null) {
                // If deleting the data fails, the index entry stays and no listener call is made.
                // On success the listener hears REMOVE before the index entry is removed, and the
                // result comes from that removal.
                if (!deleteEntry(indexItem)) {
                    ret = false;
                } else {
                    AVFSCacheListenerAdapter listener = CacheManager.getInstance().getCacheListener();
                    if (listener != null) {
                        listener.onValueChanged(this.moduleName, key, null,
                                indexItem.lastModified,
                                indexItem.expireTime,
                                indexItem.getFlags(), this.getVersion(), IAVFSCacheListener.Operation.REMOVE);
                    }
                    ret = removeIndexItemForKey(key);
                }
            }
        }
        return ret;
    }

    /**
     * 删除当前模块的所有值
     *
     * @return
     */
    @Override
    public boolean removeAllObject() throws Exception {

        boolean ret;
        // Returns false without removing anything when the storage is not ready; no listener call
        // is made.
        if (!isReady()) {
            ret = false;
        } else {
            ret = removeAllIndexItems();
        }
        return ret;
    }

    /**
     * 把value读取到内存中
     *
     * @param indexItem
     * @return
     */
    protected Object readObject(@NonNull T indexItem) throws Exception {
        Object ret = null;
        if (indexItem != null) {
            // The lock is held from before the stream opens until after it is closed.
            Lock lock = this.getReadLock(indexItem);
            if (lock != null) {
                lock.lock();
            }
            InputStream in = null;
            try {
                //应用各模块自己的过滤器
                in = applyReadFilter(indexItem, new BufferedInputStream(openRawInputStream(indexItem)));
                ret = this.deserialize(indexItem, in, this.classLoader);
            } catch (Exception e) {
                throw e;
            } finally {
                try {
                    if (in != null) {
                        // A failure while closing is ignored, so it neither replaces the result
                        // nor masks an exception from reading.
                        in.close();
                    }
                } catch (Exception ignored) {
                }
                if (lock != null) {
                    lock.unlock();
                }
            }
        }
        return ret;
    }

    /**
     * 把value读取到输入流中
     *
     * @param indexItem
     * @return
     */
    protected InputStream readStream(@NonNull T indexItem) throws Exception {
        InputStream ret = null;
        if (indexItem != null) {
            Lock lock = this.getReadLock(indexItem);
            if (lock != null) {
                lock.lock();
            }
            InputStream in = null;
            try {
                in = openRawInputStream(indexItem);
                //应用各模块自己的输入流过滤器
                in = applyReadFilter(indexItem, in);
                // The lock is released as soon as toByteArrayInputStream returns, so the caller
                // reads the returned stream without holding it.
                ret = toByteArrayInputStream(indexItem, in);
            } catch (Exception e) {
                throw e;
            } finally {
                if (lock != null) {
                    lock.unlock();
                }
            }

        }
        return ret;
    }

    protected boolean writeObject(@NonNull T indexItem, Object value, int flags) throws Exception {
        boolean ret = false;
        if (indexItem != null && value != null) {
            Lock lock = this.getWriteLock(indexItem);
            if (lock != null) {
                lock.lock();
            }
            OutputStream out = null;
            try {
                //写入之前，传入自己的Filter
                out = applyWriteFilter(indexItem, new BufferedOutputStream(openRawOutputStream(indexItem)), flags);
                this.serialize(indexItem, value, out);
            } catch (Exception e) {
                throw e;
            } finally {
                // Closing flushes the buffered output before the lock is released; the nested
                // finally still unlocks if close throws, and that exception then leaves the
                // method.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
            // value is already non-null here, so true is returned whenever no exception occurs.
            if(value != null)
                ret = true;
        }
        return ret;
    }

    protected boolean writeStream(@NonNull T indexItem, InputStream value, int flags) throws Exception {
        boolean ret = false;
        if (indexItem != null && value != null) {
            Lock lock = this.getWriteLock(indexItem);
            if (lock != null) {
                lock.lock();
            }
            OutputStream out = null;
            try {
                //写入之前，传入自己的Filter
                out = applyWriteFilter(indexItem, new BufferedOutputStream(openRawOutputStream(indexItem)), flags);
                this.copyStream(indexItem, value, out);
            } catch (Exception e) {
                throw e;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
            if (value != null)
                ret = true;
        }
        return ret;
    }

    @Override
    public void setClassLoader(ClassLoader classLoader) {
        // Affects only reads made after this call.
        this.classLoader = classLoader;
    }

}
