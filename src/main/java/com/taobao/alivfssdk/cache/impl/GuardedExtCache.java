/*
 * Guards a cache whose entries are addressed by a key plus an extendsKey, forwarding each call to
 * the inherited storage inside a try/catch that logs and returns false, null or -1 on failure.
 * Methods taking both parts require both to be non-empty, except lengthForKey, which checks
 * neither. A null object or stream becomes a removal of that entry. A successful full clear is
 * announced to the CacheManager's listener with the module name.
 */
package com.taobao.alivfssdk.cache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.alivfssdk.cache.AbstractModuleCache;
import com.taobao.alivfssdk.cache.CacheManager;
import com.taobao.alivfssdk.cache.listener.CacheListener;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.io.InputStream;
import java.util.ArrayList;

public abstract class GuardedExtCache extends AbstractModuleCache {


    protected GuardedExtCache(String moduleName) {
        super(moduleName);
    }

    @Override
    public boolean containObjectForKey(@NonNull String key, @NonNull String extendsKey) {
        boolean result = false;
        // Both key parts must be non-empty; otherwise false is returned without touching storage.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(extendsKey)) {
            try {
                result = storage.containObjectForKey(key, extendsKey);
            } catch (Exception e) {
                AVFSLogger.debug("AVFSAbsExtCache", e, "Error containObjectForKey: ", key, extendsKey);
            }
        }

        return result;
    }

    @Nullable
    @Override
    public Object objectForKey(@NonNull String key, @NonNull String extendsKey) {
        Object object = null;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(extendsKey)) {
            try {
                object = storage.objectForKey(key, extendsKey);
            } catch (Exception e) {
                AVFSLogger.debug("AVFSAbsExtCache", e, "Error objectForKey: ", key, extendsKey);
            }
        }
        return object;
    }

    @Override
    public InputStream inputStreamForKey(@NonNull String key, @NonNull String extendsKey) {
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(extendsKey)) {
            // Logged on every call with valid keys, before storage is read.
            AVFSLogger.debug("AVFSAbsExtCache", "inputStreamForKey", moduleName, key, extendsKey);
            try {
                // A storage exception is logged at error level, and null is returned.
                inputStream = storage.inputStreamForKey(key, extendsKey);
            } catch (Exception e) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e1) {
                        //ignore
                    }
                }
                AVFSLogger.error("AVFSAbsExtCache", e, "Error inputStreamForKey: ", key, extendsKey);
            }
        }
        return inputStream;
    }

    @Override
    public boolean setObjectForKey(@NonNull String key, @NonNull String extendsKey, Object object, int flags) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(extendsKey)) {
            // A null object removes the entry: runtime exceptions from that removal propagate,
            // while checked ones are logged and false is returned.
            if (object == null) {
                try {
                    result = storage.removeObjectForKey(key, extendsKey);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    AVFSLogger.error("AVFSAbsExtCache", e, "Error objectForKey: ", key, extendsKey);
                }
            } else {
                try {
                    // Any exception while storing is logged with the key parts, object and flags,
                    // and false is returned.
                    result = storage.setObjectForKey(key, extendsKey, object, flags);
                } catch (Exception e) {
                    AVFSLogger.error("AVFSAbsExtCache", e, "Error setObjectForKey: ", key, extendsKey, object, flags);
                }
            }
        }

        return result;
    }

    @Override
    public boolean setStreamForKey(@NonNull String key, @NonNull String extendsKey, @NonNull InputStream inputStream, int flags, String versionToSave) {
        boolean result = false;
        // Logged before the keys are validated, so calls with an empty key part are logged too.
        AVFSLogger.debug("AVFSAbsExtCache", "setStreamForKey: ", key, extendsKey);
        if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(extendsKey))) {
            if (inputStream == null) {
                try {
                    result = storage.removeObjectForKey(key, extendsKey);
                } catch (Exception e) {
                    result = false;
                    AVFSLogger.debug("AVFSAbsExtCache", e, "Error setStreamForKey: ", key, extendsKey);
                }
            } else {
                try {
                    // versionToSave is passed to storage unchanged.
                    result = storage.setStreamForKey(key, extendsKey, inputStream, flags, versionToSave);
                } catch (Exception e) {
                    AVFSLogger.error("AVFSAbsExtCache", e, "Error setStreamForKey: ", key, extendsKey, inputStream, flags);
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeObjectForKey(@NonNull String key, @NonNull String extendsKey) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(extendsKey)) {
            try {
                result = storage.removeObjectForKey(key, extendsKey);
            } catch (Exception e) {
                AVFSLogger.debug("AVFSAbsExtCache", e, "Error removeObjectForKey: ", key, extendsKey);
            }
        } else {
            // An empty key part leaves nothing to remove, so the call counts as successful.
            result = true;
        }
        return result;
    }

    @Override
    public boolean removeAllObject() {
        boolean result = false;
        try {
            result = storage.removeAllObject();
            // The listener is told only after storage reports a successful clear, and a null
            // listener is skipped.
            if (result) {
                CacheListener listener = CacheManager.getInstance().getListener();
                if (listener != null) {
                    listener.onValueRemoveAll(moduleName);
                }
            }
        } catch (Exception e) {
            AVFSLogger.debug("AVFSAbsExtCache", e, "Error removeAllObject: ");
            // An exception thrown by the listener also lands here, so the result becomes false
            // even though storage was already cleared.
            result = false;
        }
        return result;
    }

    @Override
    public ArrayList<String> extendsKeysForKey(String key) {
        ArrayList<String> result = null;
        try {
            // No empty-key check; null is returned when storage throws, so callers must handle a
            // null list.
            result = storage.extendsKeysForKey(key);
        } catch (Exception e) {
            AVFSLogger.debug("AVFSAbsExtCache", e, "Error extendsKeysForKey: ", key);
        }
        return result;
    }

    @Override
    public long lengthForKey(String key, String extendsKey) {
        long result = -1;
        try {
            // Neither key part is checked; -1 is returned only when storage throws.
            result = storage.lengthForKey(key, extendsKey);
        } catch (Exception e) {
            AVFSLogger.debug("AVFSAbsExtCache", e, "Error lengthForKey", key, extendsKey);
        }
        return result;
    }

}
