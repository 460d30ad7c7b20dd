/*
 * Reports cache outcomes to AppMonitor under the module "AliVfsSDK", sampling about one call in a
 * hundred. The constructor registers three stat points that share measures MemoryCost, DiskCost
 * and TotalCost and dimensions Module, Operation and HitMemory, plus a FileCount point. Each
 * sampled success raises a success alarm and commits a timing stat. A sampled failure raises only
 * a failure alarm and drops its timings.
 */
package com.taobao.alivfsadapter.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.taobao.alivfsadapter.AVFSSDKAppMonitor;

import java.util.Random;

public class AppMonitorImpl implements AVFSSDKAppMonitor {
    /**
     * Static, so every instance shares one generator for its sampling draws.
     */
    private final static Random random = new Random();

    /**
     * Runs on each manager init that falls back to this default, so the registrations below are
     * repeated each time.
     */
    public AppMonitorImpl() {
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("MemoryCost");
        measureSet.addMeasure("DiskCost");
        measureSet.addMeasure("TotalCost");
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("Module");
        dimensionSet.addDimension("Operation");
        dimensionSet.addDimension("HitMemory");
        MeasureSet fileCountSet = MeasureSet.create();
        fileCountSet.addMeasure("FileCount");
        // The same set objects are used for all three points, so file, level-file and SQLite stats
        // carry the same measure and dimension names.
        AppMonitor.register("AliVfsSDK", "FileCache", measureSet, dimensionSet);
        AppMonitor.register("AliVfsSDK", "LevelFileCache", measureSet, dimensionSet);
        AppMonitor.register("AliVfsSDK", "SQLiteCache", measureSet, dimensionSet);
        AppMonitor.register("AliVfsSDK", "FileCount", fileCountSet, true);

    }


    @Override
    public void readFileCacheForModule(String moduleName, boolean success, boolean hitMemory, long memoryTime, long diskTime) {
        // nextInt(100) returns 0 to 99, and only 1 passes, so about 1% of calls are reported.
        // Success and failure are sampled at the same rate, which keeps their ratio intact.
        if (random.nextInt(100) == 1) {
            if (success) {
                // The alarm point FileCacheRead is separate from the stat point FileCache, and the
                // module name goes in as the alarm's extra info.
                AppMonitor.Alarm.commitSuccess("AliVfsSDK", "FileCacheRead", moduleName);
                com.alibaba.mtl.appmonitor.model.MeasureValueSet valueSet = com.alibaba.mtl.appmonitor.model.MeasureValueSet.create();
                valueSet.setValue("MemoryCost", memoryTime);
                valueSet.setValue("DiskCost", diskTime);
                // For example, memoryTime 3 and diskTime 12 are committed as MemoryCost 3,
                // DiskCost 12 and TotalCost 15.
                valueSet.setValue("TotalCost", memoryTime + diskTime);
                com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionSet = com.alibaba.mtl.appmonitor.model.DimensionValueSet.create();
                dimensionSet.setValue("Module", moduleName);
                dimensionSet.setValue("Operation", "Read");
                // Recorded as the text "true" or "false", because dimensions hold strings.
                dimensionSet.setValue("HitMemory", String.valueOf(hitMemory));
                AppMonitor.Stat.commit("AliVfsSDK", "FileCache", dimensionSet, valueSet);
            } else {
                // No error code or message is passed, and the timings are not committed for
                // failures.
                AppMonitor.Alarm.commitFail("AliVfsSDK", "FileCacheRead", moduleName, null, null);
            }
        }
    }

    @Override
    public void writeFileCacheForModule(String moduleName, boolean success, long memoryTime, long diskTime) {
        // Same one-in-a-hundred sampling as the read path.
        if (random.nextInt(100) == 1) {
            if (success) {
                AppMonitor.Alarm.commitSuccess("AliVfsSDK", "FileCacheWrite", moduleName);
                com.alibaba.mtl.appmonitor.model.MeasureValueSet valueSet = com.alibaba.mtl.appmonitor.model.MeasureValueSet.create();
                // Writes set no MemoryCost value.
                valueSet.setValue("DiskCost", diskTime);
                // TotalCost still adds memoryTime, so memoryTime 2 and diskTime 10 give DiskCost
                // 10 but TotalCost 12.
                valueSet.setValue("TotalCost", memoryTime + diskTime);
                com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionSet = com.alibaba.mtl.appmonitor.model.DimensionValueSet.create();
                dimensionSet.setValue("Module", moduleName);
                dimensionSet.setValue("Operation", "Write");
                // A write is always recorded as a memory miss, so the HitMemory dimension
                // separates reads from writes.
                dimensionSet.setValue("HitMemory", "false");
                AppMonitor.Stat.commit("AliVfsSDK", "FileCache", dimensionSet, valueSet);
            } else {
                AppMonitor.Alarm.commitFail("AliVfsSDK", "FileCacheWrite", moduleName, null, null);
            }
        }
    }

    @Override
    public void readLevelFileCacheForModule(String moduleName, boolean success, boolean hitMemory, long memoryTime, long diskTime) {
        // Same flow as the file-cache read, but under the LevelFileCacheRead alarm point and the
        // LevelFileCache stat point.
        if (random.nextInt(100) == 1) {
            if (success) {
                AppMonitor.Alarm.commitSuccess("AliVfsSDK", "LevelFileCacheRead", moduleName);
                com.alibaba.mtl.appmonitor.model.MeasureValueSet valueSet = com.alibaba.mtl.appmonitor.model.MeasureValueSet.create();
                valueSet.setValue("MemoryCost", memoryTime);
                valueSet.setValue("DiskCost", diskTime);
                valueSet.setValue("TotalCost", memoryTime + diskTime);
                com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionSet = com.alibaba.mtl.appmonitor.model.DimensionValueSet.create();
                dimensionSet.setValue("Module", moduleName);
                dimensionSet.setValue("Operation", "Read");
                dimensionSet.setValue("HitMemory", String.valueOf(hitMemory));
                AppMonitor.Stat.commit("AliVfsSDK", "LevelFileCache", dimensionSet, valueSet);
            } else {
                AppMonitor.Alarm.commitFail("AliVfsSDK", "LevelFileCacheRead", moduleName, null, null);
            }
        }
    }

    @Override
    public void writeLevelFileCacheForModule(String moduleName, boolean success, long memoryTime, long diskTime) {
        // Same flow as the file-cache write, under the LevelFileCache points.
        if (random.nextInt(100) == 1) {
            if (success) {
                AppMonitor.Alarm.commitSuccess("AliVfsSDK", "LevelFileCacheWrite", moduleName);
                com.alibaba.mtl.appmonitor.model.MeasureValueSet valueSet = com.alibaba.mtl.appmonitor.model.MeasureValueSet.create();
                valueSet.setValue("DiskCost", diskTime);
                valueSet.setValue("TotalCost", memoryTime + diskTime);
                com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionSet = com.alibaba.mtl.appmonitor.model.DimensionValueSet.create();
                dimensionSet.setValue("Module", moduleName);
                dimensionSet.setValue("Operation", "Write");
                dimensionSet.setValue("HitMemory", "false");
                AppMonitor.Stat.commit("AliVfsSDK", "LevelFileCache", dimensionSet, valueSet);
            } else {
                AppMonitor.Alarm.commitFail("AliVfsSDK", "LevelFileCacheWrite", moduleName, null, null);
            }
        }
    }

    @Override
    public void readSQLiteCacheForModule(String moduleName, boolean success, boolean hitMemory, long memoryTime, long diskTime) {
        // Same flow as the file-cache read, under the SQLiteCacheRead alarm point and the
        // SQLiteCache stat point.
        if (random.nextInt(100) == 1) {
            if (success) {
                AppMonitor.Alarm.commitSuccess("AliVfsSDK", "SQLiteCacheRead", moduleName);
                com.alibaba.mtl.appmonitor.model.MeasureValueSet valueSet = com.alibaba.mtl.appmonitor.model.MeasureValueSet.create();
                valueSet.setValue("MemoryCost", memoryTime);
                valueSet.setValue("DiskCost", diskTime);
                valueSet.setValue("TotalCost", memoryTime + diskTime);
                com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionSet = com.alibaba.mtl.appmonitor.model.DimensionValueSet.create();
                dimensionSet.setValue("Module", moduleName);
                dimensionSet.setValue("Operation", "Read");
                dimensionSet.setValue("HitMemory", String.valueOf(hitMemory));
                AppMonitor.Stat.commit("AliVfsSDK", "SQLiteCache", dimensionSet, valueSet);
            } else {
                AppMonitor.Alarm.commitFail("AliVfsSDK", "SQLiteCacheRead", moduleName, null, null);
            }
        }
    }

    @Override
    public void writeSQLiteCacheForModule(String moduleName, boolean success, long memoryTime, long diskTime) {
        // Same flow as the file-cache write, under the SQLiteCache points, and again without
        // MemoryCost.
        if (random.nextInt(100) == 1) {
            if (success) {
                AppMonitor.Alarm.commitSuccess("AliVfsSDK", "SQLiteCacheWrite", moduleName);
                com.alibaba.mtl.appmonitor.model.MeasureValueSet valueSet = com.alibaba.mtl.appmonitor.model.MeasureValueSet.create();
                valueSet.setValue("DiskCost", diskTime);
                valueSet.setValue("TotalCost", memoryTime + diskTime);
                com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionSet = com.alibaba.mtl.appmonitor.model.DimensionValueSet.create();
                dimensionSet.setValue("Module", moduleName);
                dimensionSet.setValue("Operation", "Write");
                dimensionSet.setValue("HitMemory", "false");
                AppMonitor.Stat.commit("AliVfsSDK", "SQLiteCache", dimensionSet, valueSet);
            } else {
                AppMonitor.Alarm.commitFail("AliVfsSDK", "SQLiteCacheWrite", moduleName, null, null);
            }
        }
    }

    @Override
    public void hitMemoryCacheForModule(String moduleName, boolean hitMemory) {
        // The memory hit rate is tracked only as the ratio of success to failure alarms on
        // MemoryCacheHitRate, with no stat commit.
        if (random.nextInt(100) == 1) {
            if (hitMemory) {
                AppMonitor.Alarm.commitSuccess("AliVfsSDK", "MemoryCacheHitRate", moduleName);
            } else {
                AppMonitor.Alarm.commitFail("AliVfsSDK", "MemoryCacheHitRate", moduleName, null, null);
            }
        }
    }


}
