/*
 * Runs size-based cleaning for cache modules on one background thread. requestClean queues at most
 * one pending message per module name; the handler then looks up the module's config, and if the
 * total size exceeds limitSize, deletes expired, non-persistent entries oldest first until enough
 * bytes are freed, warning if the module is still over the limit. Configs added through addConfigs
 * take precedence over a module's own config. Listeners are told when each clean starts and stops.
 */
package com.taobao.alivfssdk.clean;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.taobao.alivfssdk.cache.AVFSCacheConfig;
import com.taobao.alivfssdk.cache.AVFSCacheModule;
import com.taobao.alivfssdk.cache.CacheManager;
import com.taobao.alivfssdk.storage2.AVFSLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVFSStrategyCleanCenter {

    /**
     * Per-module config overrides; a ConcurrentHashMap so addConfigs and clean-thread reads can
     * happen concurrently.
     */
    private final ConcurrentHashMap<String, AVFSCacheConfig> configs = new ConcurrentHashMap<>();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AVFSStrategyCleanCenter instance = null;
    private final CleanHandler cleanHandler;
    /**
     * Guarded by synchronized(this) in the notify methods, which copy it before calling listeners.
     */
    private List<AVFSStrategyCleanListener> listeners;

    private AVFSStrategyCleanCenter() {

        // One background-priority thread serves every module, so cleans never run in parallel with
        // each other.
        final HandlerThread thread = new HandlerThread("AVFSMonitorCleanThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        cleanHandler = new CleanHandler(thread.getLooper());
    }

    public static AVFSStrategyCleanCenter getInstance() {
        // Double-checked locking: the outer check avoids locking once the instance exists, the
        // inner one stops two threads from each creating one.
        if (instance == null) {
            synchronized (AVFSStrategyCleanCenter.class) {
                if (instance == null) {
                    instance = new AVFSStrategyCleanCenter();
                }
            }
        }
        return instance;
    }

    public void requestClean(String moduleName) {
        // Skips posting when a message with this module name object is already queued, so a burst
        // of adds collapses into one clean; Handler.hasMessages compares obj by reference.
        if (!cleanHandler.hasMessages(CleanHandler.MSG_CLEAN_SPECIFIC, moduleName)) {
            final Message msg = cleanHandler.obtainMessage(CleanHandler.MSG_CLEAN_SPECIFIC);
            msg.obj = moduleName;
            cleanHandler.sendMessage(msg);
        }
    }

    public void cleanModule(String moduleName) {
        AVFSCacheConfig cacheConfig = getConfig(moduleName);
         // Without a config there is no limit to enforce, so nothing is cleaned and no start or
         // stop notification is sent.
         if (cacheConfig == null) {
            AVFSLogger.d("AVFSCleanStrategyCenter", "清理策略为空 module=" + moduleName);
            return;
        }
        doClean(moduleName, cacheConfig);
    }

    /**
     * 处理清理
     */
    void doClean(String moduleName, AVFSCacheConfig cacheConfig) {
        // Start is sent before any checks and stop in finally, so listeners always get a matching
        // pair even when limitSize is missing or cleaning throws.
        notifyCleanStart(moduleName);
        try {
            /**
             * 一定要设置
             */
            final Long limitSize = cacheConfig.limitSize;
            // limitSize is the only required setting; with no limit the module is left untouched.
            if (limitSize == null) {
                AVFSLogger.w("AVFSCleanStrategyCenter", "limitSize为空 module=" + moduleName);
                return;
            }
            final AVFSCacheModule module = CacheManager.getInstance().getModule(moduleName);
            long totalSize = module.getCacheSize();

            final int dismission = cacheConfig.dismission;
            final long expireDate = cacheConfig.expireDate;
            final String strategy = cacheConfig.strategy;
            // getCacheSize gives the current total used to compute how many bytes must go.
            trimToLimit(moduleName, totalSize, limitSize, strategy, expireDate, dismission);

        } catch (Exception e) {
            AVFSLogger.e("AVFSCleanStrategyCenter", e, "Fail to handle clean ", moduleName, cacheConfig);
        } finally {
            notifyCleanStop(moduleName);
        }
    }

    /**
     * 找到超过的容量,并清理过期内容,清理后仍超出则告警
     */
    private void trimToLimit(String moduleName, long totalSize, final long limitSize, String strategy, long expireDate, int dismission) throws Exception {
        // Example: totalSize 120 and limitSize 100 give 20 bytes to free; at or under the limit
        // nothing happens.
        long byteToRemoved = totalSize - limitSize;
        if (byteToRemoved <= 0) {
            return;
        }
        // Expired entries are removed only when a strategy is set; otherwise totalSize stays
        // unchanged and the check below warns whenever the module is over the limit.
        if (null != strategy) {
            long removeSize = removeExpired(moduleName, dismission, expireDate, byteToRemoved);
            totalSize -= removeSize;
        }
        // 过期数据已经清理, 清理后尺寸超出限制告警
        if (totalSize > limitSize) {
            AVFSLogger.w("AVFSCleanStrategyCenter", "清理之后 ", moduleName, " ", totalSize, "byte", " > ", limitSize, "byte ", "报警");
        }
    }

    /**
     * 先清理过期内容
     *
     * @return 已清理的字节数
     */
    private long removeExpired(String moduleName, int dismission, long expireDate, final long byteToRemoved) throws Exception {
        long removeSize = 0;
        // expireDate is in seconds and item times in milliseconds: an expireDate of 86400 gives a
        // cutoff of now minus 86,400,000 ms, and items older than that are returned oldest first.
        final AVFSCacheItemInfo[] expireItems = CacheManager.getInstance().getModule(moduleName).getCleaner().getExpireItems(System.currentTimeMillis() - expireDate * 1000);
        if (null != expireItems && expireItems.length > 0) {
            for (AVFSCacheItemInfo itemInfo : expireItems) {
                // Persistent items are never removed here, even if expired and the module is over
                // the limit.
                if (itemInfo.isPersist()) {
                    AVFSLogger.i("AVFSCleanStrategyCenter", "不允许清理", itemInfo, byteToRemoved);
                    continue;
                }
                boolean removeRet = false;
                final AVFSCacheModule cacheModule = CacheManager.getInstance().getModule(moduleName);

                // The source number chosen when the index was built selects the store: 0 file
                // cache by key, 1 level file cache by key and extend key, 2 SQLite cache by key;
                // any other value removes nothing and is logged as a failure.
                switch (itemInfo.getSource()) {
                    case 0: // 文件
                        removeRet = cacheModule.getFileCache().removeObjectForKey(itemInfo.getKey());
                        break;
                    case 1: // 分级文件
                        removeRet = cacheModule.getLevelFileCache().removeObjectForKey(itemInfo.getKey(), itemInfo.getExtendKey());
                        break;
                    case 2: // 数据库
                        removeRet = cacheModule.getSQLiteCache().removeObjectForKey(itemInfo.getKey());
                        break;
                    default:
                        break;
                }
                if (removeRet) {
                    removeSize += itemInfo.getSize();
                    // Stops once enough is freed: with 20 bytes to free and expired items of 8, 8
                    // and 8 bytes, the loop stops after the third with 24 removed. Only successful
                    // removals count toward the total.
                    if (removeSize >= byteToRemoved) {
                        break;
                    }
                } else {
                    AVFSLogger.w("AVFSCleanStrategyCenter", "删除失败", ", module = ", moduleName, ", itemInfo = ", itemInfo);
                }
            }
        }

        return removeSize;
    }

    /**
     * Returns the override from configs when present, otherwise the module's own config, which may
     * be null.
     */
    public AVFSCacheConfig getConfig(String moduleName) {

        if (configs != null) {
            AVFSCacheConfig config = configs.get(moduleName);
            if (config != null) {
                return config;
            }
        }
        return CacheManager.getInstance().getModule(moduleName).getConfig();
    }

    public void addConfigs(Map<String, AVFSCacheConfig> configs) {
        // Later calls overwrite earlier entries for the same module; ConcurrentHashMap rejects
        // null keys and values.
        this.configs.putAll(configs);
    }

    /**
     * 针对不同的module去执行清理
     */
    private class CleanHandler extends Handler {
        private static final int MSG_CLEAN_SPECIFIC = 6; //触发某个特定目标AVFSModule去清理

        public CleanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Throwable is caught so one failing clean cannot end the shared handler thread and
            // stop later cleans.
            try {
                switch (msg.what) {
                    case MSG_CLEAN_SPECIFIC:
                        // msg.obj is the module name set by requestClean.
                        cleanModule((String) msg.obj);
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
                AVFSLogger.e("AVFSCleanStrategyCenter", t, "Fail to handle msg ", msg);
            }
        }
    }

    public interface AVFSStrategyCleanListener {
        void onCleanStart(String moduleName);

        void onCleanStop(String moduleName);
    }

    void notifyCleanStart(String moduleName) {
        final List<AVFSStrategyCleanListener> listeners;
        synchronized (this) {
            if (this.listeners == null) {
                return;
            }
            // The list is copied under the lock so callbacks run without holding it and are not
            // affected if the list changes meanwhile.
            listeners = new ArrayList<>(this.listeners);
        }

        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onCleanStart(moduleName);
        }
    }

    void notifyCleanStop(String moduleName) {
        final List<AVFSStrategyCleanListener> listeners;
        synchronized (this) {
            if (this.listeners == null) {
                return;
            }
            // Same copy-then-call pattern as notifyCleanStart, for the same reason.
            listeners = new ArrayList<>(this.listeners);
        }

        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onCleanStop(moduleName);
        }
    }
}
