/*
 * Enforces per-module size limits taken from AVFSMonitor's clean-strategy config. cleanAll runs
 * cleanModule for each configured module. cleanModule parses that module's JSON for a monitor
 * limitSize and an optional clean block, then hands off to cleanModuleToLimit. When the stored
 * module total exceeds the limit, expired files are removed through AVFSFileManager until enough
 * bytes are freed, and an overload is reported if the module is still over. Registered listeners
 * are told when each module's clean starts and stops.
 */
package com.taobao.alivfssdk.monitor.clean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alivfssdk.monitor.AVFSMonitor;
import com.taobao.alivfssdk.monitor.file.AVFSFileManager;
import com.taobao.alivfssdk.monitor.model.AVFSModule;
import com.taobao.alivfssdk.monitor.model.AVFSModuleFileDetail;
import com.taobao.alivfssdk.monitor.model.database.AVFSDataSourceImpl;
import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.AVFSLogger;
import com.taobao.alivfssdk.utility.AVFSDateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVFSStrategyCleanCenter {

    private static final String TAG = "AVFSStrategyCleanCenter";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AVFSStrategyCleanCenter instance = null;

    /**
     * Guarded by this. While it is null, both notify methods return without calling anyone.
     */
    private List<AVFSStrategyCleanListener> listeners;

    private AVFSStrategyCleanCenter() {

    }

    public static AVFSStrategyCleanCenter getInstance() {
        if (instance == null) {
            synchronized (AVFSStrategyCleanCenter.class) {
                if (instance == null) {
                    instance = new AVFSStrategyCleanCenter();
                }
            }
        }
        return instance;
    }

    void notifyCleanStart(String module) {
        List<AVFSStrategyCleanListener> copy;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            // A snapshot is taken under the lock so callbacks run without holding it, and list
            // changes made during dispatch don't affect the loop.
            copy = new ArrayList<>(listeners);
        }
        int n = copy.size();
        for (int i = 0; i < n; i++) {
            copy.get(i).onCleanStart(module);
        }
    }


    void notifyCleanStop(String module) {
        List<AVFSStrategyCleanListener> copy;
        synchronized (this) {
            if (listeners == null) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        int n = copy.size();
        for (int i = 0; i < n; i++) {
            copy.get(i).onCleanStop(module);
        }
    }

    /**
     * 清理所有配置了清理策略的模块
     */
    public void cleanAll() {
        // Each key is passed to cleanModule, which looks up its config again by that key.
        Map<String, String> allCleanStrategyTemplate = AVFSMonitor.getInstance().getConfig().getCleanStrategies();
        for (Map.Entry<String, String> entry : allCleanStrategyTemplate.entrySet()) {
            cleanModule(entry.getKey());
        }
    }

    /**
     * Shares the 0/1/2 mapping with getDateColumn. Any other value throws
     * IllegalArgumentException, which cleanModule's catch logs.
     */
    private static String getDateDescription(int dismission) {
        switch (dismission) {
            case 0:
                return "访问时间";
            case 1:
                return "创建时间";
            case 2:
                return "修改时间";
            default:
                throw new IllegalArgumentException("Invalid dismission " + dismission);
        }
    }

    private static String getDateColumn(int dismission) {
        switch (dismission) {
            case 0:
                return "accessDate";
            case 1:
                return "createDate";
            case 2:
                return "modifyDate";
            default:
                throw new IllegalArgumentException("Invalid dismission " + dismission);
        }
    }

    /**
     * An empty or missing config returns before notifyCleanStart, so listeners get neither event.
     * Once start is sent, the finally block always sends stop, even after an early return or a
     * parse failure.
     */
    public void cleanModule(String module) {
        String cleanConfig = AVFSMonitor.getInstance().getConfig().getCleanStrategies().get(module);
        if (TextUtils.isEmpty(cleanConfig)) {
            AVFSLogger.w(TAG, module, "清理策略为空");
            return;
        }
        notifyCleanStart(module);
        try {
            JSONObject cleanJson = JSONObject.parseObject(cleanConfig);
            AVFSLogger.d(TAG, "Trying to clean ", "module = ", module, ", cleanJson = ", cleanJson);
            JSONObject monitorJson = cleanJson.getJSONObject("monitor");
            if (monitorJson == null) {
                AVFSLogger.w(TAG, module, "monitor为空");
                return;
            }
            Long limitSize = monitorJson.getLong("limitSize");
            if (limitSize == null) {
                AVFSLogger.w(TAG, module, "limitSize为空");
                return;
            }
            String strategy = null;
            // If the JSON has no clean block, strategy stays null and nothing is deleted; only the
            // overload check runs. If clean exists but lacks a key, getIntValue gives 0, so
            // dismission 0 selects accessDate.
            int expireDate = 0;
            int dismission = 0;
            JSONObject clean = cleanJson.getJSONObject("clean");
            if (clean != null) {
                strategy = clean.getString("strategy");
                expireDate = clean.getIntValue("expireDate");
                dismission = clean.getIntValue("dismission");
            }
            cleanModuleToLimit(module, limitSize, strategy, expireDate, dismission);
        } catch (Exception e) {
            AVFSLogger.e(TAG, e, "Fail to handle clean ", module, cleanConfig);
        } finally {
            notifyCleanStop(module);
        }
    }

    private void cleanModuleToLimit(String module, long limitSize, String strategy, int expireDate, int dismission) {
        AVFSLogger.d(TAG, "clean ",
                "module = ", module,
                ", limitSize = ", AVFSFileUtil.bytesIntoHumanReadable(limitSize),
                ", strategy = ", strategy,
                ", expireDate = ", expireDate,
                ", dismission = ", dismission);
        AVFSModule modInfo = AVFSDataSourceImpl.getInstance().getAVFSModuleDao().getByPrimaryKey(module);
        if (modInfo == null) {
            AVFSLogger.d(TAG, "skipping unknown module ", module);
            return;
        }
        long totalSize = modInfo.getTotalSize();
        // For example, totalSize 1200 and limitSize 1000 give decrementSize 200, so at least 200
        // bytes are targeted. If the two are equal, the result is 0 and no cleaning happens.
        long decrementSize = totalSize - limitSize;
        if (decrementSize > 0) {
            // 超限了
            AVFSLogger.d(TAG, "module = ", module, ", size = ", totalSize, "byte", " > ", "limitSize = ", limitSize, "byte", " need to clean ", decrementSize, "byte");
            // Only whether strategy is present matters here; its text is never inspected.
            if (strategy != null) {
                cleanExpiredFiles(modInfo, dismission, expireDate, decrementSize);
                // The module record is read again so the check below uses the stored total after
                // removals, not the earlier object.
                modInfo = AVFSDataSourceImpl.getInstance().getAVFSModuleDao().getByPrimaryKey(module);
            }
            // This also fires when no strategy was set and the module is over its limit.
            if (modInfo.getTotalSize() > limitSize) {
                AVFSLogger.w(TAG, "清理之后 ", module, " ", modInfo.getTotalSize(), "byte", " > ", limitSize, "byte ", "报警");
                AVFSMonitor.getInstance().getAppMonitor().commitModuleOverload(module);
            }
        } else {
            AVFSLogger.d(TAG, "不需要清理 ", "module = ", module, ", totalSize = ", totalSize, "byte", " < ", "limitSize = ", limitSize, "byte", " Don't need to clean for ", module);
        }
    }

    /**
     * Walks the expired files in the order the DAO returns them. Each successful removal subtracts
     * its recorded size, and the loop stops once the remainder is 0 or below. A failed removal is
     * logged and does not reduce the target. For example, a target of 200 with files of 150 and
     * 100 leaves 50 and then -50, so the loop stops after two removals.
     */
    private long cleanExpiredFiles(AVFSModule module, int dismission, int expiredDate, long decrementSize) {
        // expiredDate is in seconds, as the multiplication by 1000 for this log shows. The cutoff
        // shown is now minus that age.
        AVFSLogger.d(TAG, "选择", getDateDescription(dismission), AVFSDateUtil.dateString(System.currentTimeMillis() - expiredDate * 1000L), "之前的文件");
        ArrayList<AVFSModuleFileDetail> fileList = AVFSDataSourceImpl.getInstance().getAVFSModuleFileDetailDao().getExpiredFiles(module.getName(), getDateColumn(dismission), expiredDate);
        if (fileList != null) {
            int fileCount = fileList.size();
            for (int i = 0 ; i < fileCount ; i++) {
                AVFSModuleFileDetail fileDetail = fileList.get(i);
                AVFSLogger.d(TAG, "选择", fileDetail, decrementSize);
                if (AVFSFileManager.getInstance().removeFile(module.getName(), fileDetail.getFileName())) {
                    decrementSize -= fileDetail.getFileSize();
                    AVFSLogger.d(TAG, "删除成功", ", module = ", module.getName(), ", fileDetail = ", fileDetail, ", decrementSize = ", decrementSize);
                    if (decrementSize <= 0) {
                        break;
                    }
                } else {
                    AVFSLogger.w(TAG, "删除失败", ", module = ", module.getName(), ", fileDetail = ", fileDetail);
                }
            }
        }
        // Returns the bytes still to free, or a negative excess. cleanModuleToLimit ignores this
        // value and re-reads the module total instead.
        return decrementSize;
    }

    /**
     * Receives one onCleanStart and one onCleanStop per cleanModule call that has a non-empty
     * config, both with the module name.
     */
    public interface AVFSStrategyCleanListener {
        void onCleanStart(String module);

        void onCleanStop(String module);
    }
}
