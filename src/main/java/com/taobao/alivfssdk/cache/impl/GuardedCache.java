/*
 * Wraps each call on the inherited storage object in a try/catch that logs the failure and returns
 * a default instead of propagating it: false, null or -1. Single-key methods, except lengthForKey,
 * skip empty keys and return the default without touching storage. Writing a null object or a null
 * stream becomes a removal of the key.
 */
package com.taobao.alivfssdk.cache.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfssdk.cache.BaseCache;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.io.InputStream;

public abstract class GuardedCache extends BaseCache {


    protected GuardedCache(String moduleName) {
        super(moduleName);
    }

    @Override
    public boolean containObjectForKey(String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            try {
                // Any storage exception is logged at debug level, and false is returned.
                result = storage.containObjectForKey(key);
            } catch (Exception e) {
                AVFSLogger.debug("AVFSAbsCache", e, "Error containObjectForKey: ", key);
            }
        }
        return result;
    }

    @Override
    public Object objectForKey(String key) {
        Object object = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                object = storage.objectForKey(key);
            } catch (Exception e) {
                AVFSLogger.debug("AVFSAbsCache", e, "Error objectForKey: ", key);
            }
        }
        return object;
    }

    @Override
    public boolean setObjectForKey(@NonNull String key, Object object, int flags) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            // A null value means delete: a RuntimeException from that removal is rethrown, while
            // checked exceptions are only logged. The store path below instead logs every
            // exception, runtime ones included.
            if (object == null) {
                try {
                    result = storage.removeObjectForKey(key);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSAbsCache", e, "Error setObjectForKey: ", key);
                }
            } else {
                try {
                    result = storage.setObjectForKey(key, object, flags);
                } catch (Exception e) {
                    AVFSLogger.error("AVFSAbsCache", e, ("Failed to setObjectForKey: " + key + ", object = " + object + ", flags = " + flags));
                }
            }
        }
        return result;
    }


    @Override
    public boolean removeObjectForKey(String key) {
        // Starts true so an empty key counts as already removed; a storage exception turns the
        // result to false.
        boolean result = true;
        if (!TextUtils.isEmpty(key)) {
            try {
                result = storage.removeObjectForKey(key);
            } catch (Exception e) {
                AVFSLogger.debug("AVFSAbsCache", e, "Error removeObjectForKey: ", key);
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean removeAllObject() {
        boolean result = false;
        try {
            // Returns false when storage throws.
            result = storage.removeAllObject();
        } catch (Exception e) {
            AVFSLogger.debug("AVFSAbsCache", e, "Error removeAllObject");
        }
        return result;
    }


    @Override
    public InputStream inputStreamForKey(@NonNull String key) {
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                // Any storage exception is logged, and the method returns null.
                inputStream = storage.inputStreamForKey(key);
            } catch (Exception e) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                        //ignore
                    }
                }
                AVFSLogger.debug("AVFSAbsCache", e, "Error inputStreamForKey: ", key);
            }
        }
        return inputStream;
    }

    @Override
    public boolean setStreamForKey(@NonNull String key, @NonNull InputStream inputStream, int flags) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            // Despite the NonNull annotation, a null stream is checked for and treated as a
            // removal; here every exception, runtime ones included, is logged and not rethrown.
            if (inputStream == null) {
                try {
                    result = storage.removeObjectForKey(key);
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSAbsCache", e, "Error setStreamForKey: ", key);
                }
            } else {
                try {
                    result = storage.setStreamForKey(key, inputStream, flags);
                } catch (Exception e) {
                    AVFSLogger.debug("AVFSAbsCache", e, "Error setStreamForKey: ", key, inputStream, flags);
                }
            }
        }
        return result;
    }

    @Override
    public long lengthForKey(String key) {
        // No empty-key check here, unlike the other single-key methods; -1 is returned only when
        // storage throws.
        long result = -1;
        try {
            result = storage.lengthForKey(key);
        } catch (Exception e) {
            AVFSLogger.debug("AVFSAbsCache", e, "Error setStreamForKey: ", key);
        }
        return result;
    }
}
