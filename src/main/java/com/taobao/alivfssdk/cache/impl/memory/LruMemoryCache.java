/*
 * Keeps values as byte arrays in an insertion-ordered map under a byte budget, and keeps a pool of
 * spare arrays sorted by length for reuse. Strings and boxed scalars are stored as an ASCII tag
 * followed by the text of the value. Other Serializable objects are stored as Java serialization
 * bytes, and get decodes each entry by checking which tag it starts with. Every write takes its
 * array from obtainBuffer, which may return an array longer than the data, so valueLengths records
 * the real payload length while currentSize counts whole array lengths. trimToSize evicts the
 * oldest inserted entries into the pool via releaseBuffer, and the pool is trimmed from its
 * largest end to stay within maxFreeSize.
 */
package com.taobao.alivfssdk.cache.impl.memory;

import android.text.TextUtils;

import com.taobao.alivfssdk.storage.serializer.ClassLoaderObjectInputStream;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * LRU memory cache
 *
 */
public class LruMemoryCache {

    /**
     * Byte budget for cached arrays; trimToSize replaces it when it is given a positive size.
     */
    public long maxSize = MemoryCacheConfig.DEFAULT_BYTE_SIZE;
    /**
     * Cap on the total length of pooled spare arrays; releaseBuffer drops any single array longer
     * than this instead of pooling it.
     */
    private long maxFreeSize = MemoryCacheConfig.DEFAULT_BYTE_SIZE;
    /**
     * Sum of the lengths of the arrays held in cacheMap; it can exceed the payload sizes because a
     * reused pooled array may be longer than requested.
     */
    public long currentSize = 0;
    /**
     * Sum of the lengths of the arrays in freeBuffers, kept in step by obtainBuffer,
     * releaseBuffer, trimFreeBuffers and trimToSize.
     */
    private long currentFreeSize = 0;
    /**
     * Built with the default constructor, so iteration follows insertion order. Reads and
     * replacing an existing key's value do not move the key, and the first entry is the oldest
     * inserted key, which trimToSize evicts first.
     */
    public LinkedHashMap<String, byte[]> cacheMap = new LinkedHashMap<String, byte[]>();
    /**
     * Spare arrays kept sorted by ascending length, so index 0 is the smallest and the last
     * element is the largest.
     */
    private List<byte[]> freeBuffers = new ArrayList<byte[]>(64);
    /**
     * Payload length per key, used to cut the real value out of an array that may be longer than
     * its data.
     */
    protected HashMap<String, Integer> valueLengths = new HashMap<String, Integer>();
    private ClassLoader classLoader;

    protected static final Comparator<byte[]> BUF_COMPARATOR = new BufferSizeComparator();

    /**
     * maxSize is taken as given, while a non-positive maxFreeSize keeps the 1 MiB default.
     */
    public LruMemoryCache(long maxSize, long maxFreeSize) {
        this.maxSize = maxSize;
        if (maxFreeSize > 0)
            this.maxFreeSize = maxFreeSize;
    }

    protected synchronized boolean containsKey(String key) {
        if (!TextUtils.isEmpty(key) && cacheMap.get(key) != null)
            return true;
        else
            return false;
    }

    /**
     * Stores a copy of b in an array from obtainBuffer and records b.length as the payload length.
     * The replaced array, if any, is returned to the caller and is not put back into the pool.
     */
    protected synchronized byte[] putBytes(String key, byte[] b) {
        byte[] previous = null;
        if (!TextUtils.isEmpty(key) && b != null && b.length >= 0) {

            AVFSLogger.debug("AVFSLruCache", "putBytes", b.length);
            byte[] buf = obtainBuffer(b.length);
            System.arraycopy(b, 0, buf, 0, b.length);
            AVFSLogger.debug("AVFSLruCache", "putBytes length", b.length, buf.length);
            valueLengths.put(key, b.length);
            // Charges the whole array length, which can exceed b.length when a larger pooled array
            // was reused; the replaced array's length is then subtracted.
            currentSize += buf.length;

            previous = cacheMap.put(key, buf);
            if (previous != null)
                currentSize -= previous.length;
        }
        return previous;
    }

    private synchronized String putString(String key, String value) {

        String previous = null;

        if (!TextUtils.isEmpty(key) && value != null) {

            // The layout is the tag bytes followed by the value bytes. For example, "abc" needs 6
            // + 3 = 9 bytes; if a 16-byte pooled array is reused, its last 7 bytes keep stale data
            // and only valueLengths marks where the value ends.
            byte[] b = obtainBuffer("STRING".getBytes().length + value.getBytes().length);
            System.arraycopy("STRING".getBytes(), 0, b, 0, "STRING".getBytes().length);
            System.arraycopy(value.getBytes(), 0, b, "STRING".getBytes().length, value.getBytes().length);

            byte[] previousByte = cacheMap.put(key, b);
            currentSize += b.length;
            if (previousByte != null)
                currentSize -= previousByte.length;

            if (previous != null && previousByte.length > 0) {
                try {
                    previous = new String(previousByte).substring("STRING".length(), valueLengths.get(key));
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSLruCache", "Error get previous String for key ", key);
                }
            }

            // Stores the character count of value, which getString uses as the substring length
            // after the tag.
            valueLengths.put(key, value.length());
        }
        return previous;
    }

    private synchronized Boolean putBoolean(String key, Boolean value) {

        Boolean previous = null;

        if (!TextUtils.isEmpty(key) && value != null) {

            String text = String.valueOf(value);
            // The text is "true" or "false", so the payload is 7 + 4 = 11 or 7 + 5 = 12 bytes.
            byte[] b = obtainBuffer("BOOLEAN".getBytes().length + text.getBytes().length);

            System.arraycopy("BOOLEAN".getBytes(), 0, b, 0, "BOOLEAN".getBytes().length);
            System.arraycopy(text.getBytes(), 0, b, "BOOLEAN".getBytes().length, text.getBytes().length);

            byte[] previousByte = cacheMap.put(key, b);
            currentSize += b.length;
            if (previousByte != null)
                currentSize -= previousByte.length;

            if (previous != null && previousByte.length > 0) {
                try {
                    previous =
                        Boolean.valueOf(new String(previousByte).substring("BOOLEAN".length(), valueLengths.get(key)));
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSLruCache", "Error get previous Boolean for key ", key);
                }
            }

            valueLengths.put(key, text.length());
        }
        return previous;
    }

    private synchronized Long putLong(String key, Long value) {

        Long previous = null;

        if (!TextUtils.isEmpty(key) && value != null) {

            String text = String.valueOf(value);
            // For example, 42L is stored as the tag plus "42", a 6-byte payload, and valueLengths
            // records 2.
            byte[] b = obtainBuffer("LONG".getBytes().length + text.getBytes().length);

            System.arraycopy("LONG".getBytes(), 0, b, 0, "LONG".getBytes().length);
            System.arraycopy(text.getBytes(), 0, b, "LONG".getBytes().length, text.getBytes().length);

            byte[] previousByte = cacheMap.put(key, b);
            currentSize += b.length;
            if (previousByte != null)
                currentSize -= previousByte.length;

            if (previous != null && previousByte.length > 0) {
                if (previousByte.length >= "LONG".getBytes().length + valueLengths.get(key)) {
                    try {
                        previous = Long.valueOf(new String(previousByte).substring("LONG".length(),
                            valueLengths.get(key)));
                    } catch (Exception e) {
                        AVFSLogger.debug("AVFSLruCache", "Error get previous Long for key ", key);
                    }
                }
            }

            valueLengths.put(key, text.length());
        }
        return previous;
    }

    private synchronized Float putFloat(String key, Float value) {

        Float previous = null;

        if (!TextUtils.isEmpty(key) && value != null) {

            String text = String.valueOf(value);
            // For example, 1.5f becomes "1.5", giving 5 + 3 = 8 bytes with the tag.
            byte[] b = obtainBuffer("FLOAT".getBytes().length + text.getBytes().length);

            System.arraycopy("FLOAT".getBytes(), 0, b, 0, "FLOAT".getBytes().length);
            System.arraycopy(text.getBytes(), 0, b, "FLOAT".getBytes().length, text.getBytes().length);

            byte[] previousByte = cacheMap.put(key, b);
            currentSize += b.length;
            if (previousByte != null)
                currentSize -= previousByte.length;

            if (previous != null && previousByte.length > 0) {
                try {
                    previous =
                        Float.valueOf(new String(previousByte).substring("FLOAT".length(), valueLengths.get(key)));
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSLruCache", "Error get previous Float for key ", key);
                }
            }

            valueLengths.put(key, text.length());
        }
        return previous;
    }

    private synchronized Float putDouble(String key, Double value) {

        Float previous = null;

        if (!TextUtils.isEmpty(key) && value != null) {

            String text = String.valueOf(value);
            // The text comes from String.valueOf(double) and is stored under the DOUBLE tag, which
            // get routes to getDouble.
            byte[] b = obtainBuffer("DOUBLE".getBytes().length + text.getBytes().length);

            System.arraycopy("DOUBLE".getBytes(), 0, b, 0, "DOUBLE".getBytes().length);
            System.arraycopy(text.getBytes(), 0, b, "DOUBLE".getBytes().length, text.getBytes().length);

            byte[] previousByte = cacheMap.put(key, b);
            currentSize += b.length;
            if (previousByte != null)
                currentSize -= previousByte.length;

            if (previous != null && previousByte.length > 0) {
                try {
                    previous =
                        Float.valueOf(new String(previousByte).substring("FLOAT".length(), valueLengths.get(key)));
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSLruCache", "Error get previous Double for key ", key);
                }
            }

            valueLengths.put(key, text.length());
        }
        return previous;
    }

    private synchronized Integer putInt(String key, Integer value) {

        Integer previous = null;

        if (!TextUtils.isEmpty(key) && value != null) {

            String text = String.valueOf(value);
            // For example, 7 becomes "7", so the payload is 3 + 1 = 4 bytes and valueLengths
            // records 1.
            byte[] b = obtainBuffer("INT".getBytes().length + text.getBytes().length);

            System.arraycopy("INT".getBytes(), 0, b, 0, "INT".getBytes().length);
            System.arraycopy(text.getBytes(), 0, b, "INT".getBytes().length, text.getBytes().length);

            byte[] previousByte = cacheMap.put(key, b);
            currentSize += b.length;
            if (previousByte != null)
                currentSize -= previousByte.length;

            if (previous != null && previousByte.length > 0) {
                try {
                    previous = Integer.valueOf(new String(previousByte).substring("INT".length(), valueLengths.get(key)));
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSLruCache", "Error get previous Integer for key ", key);
                }
            }

            valueLengths.put(key, text.length());
        }
        return previous;
    }

    /**
     * put Object to memory cache
     *
     * @param key key
     * @param value object
     * @param <T> object type
     * @return previous object for serializable values, otherwise null
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T put(String key, T value) {
        // Dispatches on the exact runtime class name, so value must be non-null because getClass
        // is called on it; any other type must be Serializable or a RuntimeException is thrown.
        if (value.getClass().getName().equals("java.lang.String")) {
            return (T)putString(key, (String)value);
        } else if (value.getClass().getName().equals("java.lang.Integer")) {
            return (T)putInt(key, (Integer)value);
        } else if (value.getClass().getName().equals("java.lang.Float")) {
            return (T)putFloat(key, (Float)value);
        } else if (value.getClass().getName().equals("java.lang.Long")) {
            return (T)putLong(key, (Long)value);
        } else if (value.getClass().getName().equals("java.lang.Boolean")) {
            return (T)putBoolean(key, (Boolean)value);
        } else if (value.getClass().getName().equals("java.lang.Double")) {
            return (T)putDouble(key, (Double)value);
        } else {
            if (value instanceof Serializable) {
                // Reads the current value first, deserializing it if needed, so the method returns
                // the previous object for this key or null.
                T result = (T)get(key);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = null;
                try {
                    oos = new ObjectOutputStream(bos);
                    oos.writeObject(value);

                    byte[] buf = bos.toByteArray();
                    // The serialized bytes are copied into a pooled or new array, and valueLengths
                    // keeps the serialized length so get can ignore any trailing bytes.
                    byte[] bu = obtainBuffer(buf.length);
                    System.arraycopy(buf, 0, bu, 0, buf.length);
                    valueLengths.put(key, buf.length);
                    byte[] previousByte = cacheMap.put(key, bu);
                    currentSize += bu.length;
                    if (previousByte != null)
                        currentSize -= previousByte.length;
                    return result;
                } catch (IOException e) {
                    throw new RuntimeException("Object not Serializable!", e);
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSLruCache", e, "Error putObject: ", key);
                } finally {
                    try {
                        if (oos != null)
                            oos.close();
                        if (bos != null)
                            bos.close();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                throw new RuntimeException("Object not Serializable!");
            }
            return null;
        }
    }

    protected synchronized byte[] getBytes(String key) {
        return cacheMap.get(key);
    }

    private synchronized String getString(String key) {
        // Decodes the whole array with the default charset, then takes valueLengths characters
        // after the tag. get calls this only after checking that the key exists.
        String value = new String(cacheMap.get(key));
        return value.substring("STRING".length(), "STRING".length() + valueLengths.get(key));
    }

    private synchronized Integer getInt(String key) {
        String value = new String(cacheMap.get(key));
        return Integer.valueOf(value.substring("INT".length(), "INT".length() + valueLengths.get(key)));
    }

    private synchronized Long getLong(String key) {
        String value = new String(cacheMap.get(key));
        return Long.valueOf(value.substring("LONG".length(), "LONG".length() + valueLengths.get(key)));
    }

    private synchronized Float getFloat(String key) {
        String value = new String(cacheMap.get(key));
        return Float.valueOf(value.substring("FLOAT".length(), "FLOAT".length() + valueLengths.get(key)));
    }

    private synchronized Double getDouble(String key) {
        String value = new String(cacheMap.get(key));
        return Double.valueOf(value.substring("DOUBLE".length(), "DOUBLE".length() + valueLengths.get(key)));
    }

    private synchronized Boolean getBoolean(String key) {
        String value = new String(cacheMap.get(key));
        return Boolean.valueOf(value.substring("BOOLEAN".length(), "BOOLEAN".getBytes().length + valueLengths.get(key)));
    }

    /**
     * get object for specified key
     *
     * @param key key
     * @param <T> object type
     * @return object
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        // A missing key returns null.
        if (cacheMap.get(key) == null || cacheMap.get(key).length < 0)
            return null;

        String value = new String(cacheMap.get(key));

        // Tags are tested in this order and the first one the decoded bytes start with wins. Bytes
        // with none of them are read as a Java-serialized object.
        if (value.startsWith("STRING")) {
            return (T)getString(key);
        } else if (value.startsWith("INT")) {
            return (T)getInt(key);
        } else if (value.startsWith("LONG")) {
            return (T)getLong(key);
        } else if (value.startsWith("FLOAT")) {
            return (T)getFloat(key);
        } else if (value.startsWith("BOOLEAN")) {
            return (T)getBoolean(key);
        } else if (value.startsWith("DOUBLE")) {
            return (T)getDouble(key);
        } else {
            // The stream is limited to the recorded serialized length so the trailing bytes of a
            // reused, larger array are not read. Deserialization failures are logged and the
            // method returns null.
            ByteArrayInputStream bais = new ByteArrayInputStream(getBytes(key), 0, valueLengths.get(key));
            ClassLoaderObjectInputStream ois = null;
            try {
                ois = new ClassLoaderObjectInputStream(bais, classLoader);
                return (T)ois.readObject();
            } catch (Exception e) {
                AVFSLogger.debug("AVFSLruCache", e, "Error getObject: ", key);
            } finally {
                try {
                    if (bais != null)
                        bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Subtracts the array's length from currentSize and returns the array itself without putting
     * it into the pool.
     */
    protected synchronized byte[] remove(String key) {
        valueLengths.remove(key);
        byte[] value = cacheMap.get(key);
        if (value != null) {
            currentSize = currentSize - value.length;
        }
        return cacheMap.remove(key);
    }

    protected synchronized void clear() {
        // A negative size takes the clear-all branch of trimToSize, which leaves maxSize
        // unchanged.
        trimToSize(-1);
    }

    protected synchronized void trimToSize(long maxSize) {
        AVFSLogger.debug("AVFSLruCache", "trimToSize",
            "mCurrentSize:" + currentSize + ", mCurrentCount:" + cacheMap.size() + ", MaxSize:" + this.maxSize);
        // A non-positive size empties the map and passes each array to releaseBuffer, so the pool
        // keeps up to maxFreeSize bytes of them.
        if (maxSize <= 0) {
            while (cacheMap.size() > 0) {
                byte[] value = cacheMap.remove(cacheMap.entrySet().iterator().next().getKey());
                releaseBuffer(value);
            }
            valueLengths.clear();
            currentSize = 0;
        } else {
            // A positive size becomes the new budget; oldest-inserted entries are then evicted and
            // pooled until currentSize fits within it.
            this.maxSize = maxSize;

            while (currentSize > this.maxSize) {
                if (cacheMap.size() > 0) {
                    String key = cacheMap.entrySet().iterator().next().getKey();
                    byte[] value = cacheMap.remove(key);

                    valueLengths.remove(key);
                    releaseBuffer(value);
                    currentSize -= value.length;
                }
            }

            // Because freeBuffers is sorted in ascending order, removing from the end drops the
            // pooled arrays longer than the new budget and stops at the first one that fits.
            while (freeBuffers.size() > 0) {
                byte[] bigBuf = freeBuffers.get(freeBuffers.size() - 1);
                if (bigBuf.length > this.maxSize) {
                    freeBuffers.remove(freeBuffers.size() - 1);
                    currentFreeSize -= bigBuf.length;
                } else {
                    break;
                }
            }
        }

    }

    protected synchronized byte[] obtainBuffer(int capacity) {

        AVFSLogger.debug("AVFSLruCache", "offer", "required length:", capacity, "size of mFreeBytes:",
            freeBuffers.size());

        // Scans from the smallest array, so the first match is the smallest pooled array at least
        // capacity long. For example, with pool lengths [8, 32, 100], a request for 20 returns the
        // 32-byte array.
        for (int i = 0; i < freeBuffers.size(); i += 1) {
            byte[] tmp = freeBuffers.get(i);
            if (tmp.length >= capacity) {
                freeBuffers.remove(i);
                currentFreeSize -= tmp.length;
                AVFSLogger.debug("AVFSLruCache", "offer from mFreeBytes");
                return tmp;
            }
        }
        AVFSLogger.debug("AVFSLruCache", "offer from new");
        // When no pooled array is long enough, a new array of exactly the requested length is
        // returned.
        return new byte[capacity];

    }

    protected synchronized void releaseBuffer(byte[] b) {

        // Null arrays, and arrays longer than maxFreeSize, are not pooled.
        if (b == null || b.length > maxFreeSize) {
            return;
        }
        // List.contains compares arrays by identity, so the same array instance is never pooled
        // twice.
        if (!freeBuffers.contains(b)) {
            AVFSLogger.debug("AVFSLruCache", "release", b.length);

            // Binary search keeps the list sorted. A miss returns -(insertion point) - 1; for
            // example, pool [8, 32] and a 16-byte array give -2, so it is inserted at index 1,
            // giving [8, 16, 32].
            int idx = Collections.binarySearch(freeBuffers, b, BUF_COMPARATOR);
            if (idx < 0) {
                idx = -idx - 1;
            }
            freeBuffers.add(idx, b);
            currentFreeSize += b.length;

            // Trimming after each add keeps currentFreeSize within maxFreeSize.
            trimFreeBuffers();
        } else {
            return;
        }

    }

    private synchronized void trimFreeBuffers() {
        AVFSLogger.debug("AVFSLruCache", "trimEmptyBufferToSize", "mMaxFreeSize:", maxFreeSize,
            "mCurrentFreeSize:", currentFreeSize);
        // Removes from the largest end. For example, with maxFreeSize 40 and a pool of [8, 16, 32]
        // (56 bytes), the 32-byte array is dropped, leaving 24 bytes.
        while (currentFreeSize > maxFreeSize) {
            byte[] b = freeBuffers.remove(freeBuffers.size() - 1);
            currentFreeSize -= b.length;
        }
    }

    /**
     * Loader passed to ClassLoaderObjectInputStream when get deserializes objects; unlike the
     * other methods, this setter is not synchronized.
     */
    public void setClassLoader(ClassLoader loader) {
        classLoader = loader;
    }
}
