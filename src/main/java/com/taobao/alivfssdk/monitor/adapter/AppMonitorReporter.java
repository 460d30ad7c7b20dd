/*
 * Reports AVFS monitor events through the AppMonitor statistics and alarm APIs. commitDisk writes
 * scan results into three stat tables, each created and registered on first use and then reused
 * for the life of this reporter. The tables hold one row per disk space, one app-wide row with
 * total file count and size, and one row per module. Overloads, deletions and large files are sent
 * as alarms, told apart by their point names and error codes.
 */
package com.taobao.alivfssdk.monitor.adapter;

import android.support.annotation.NonNull;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.AppMonitorStatTable;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.alivfssdk.monitor.IAVFSMonitorAppMonitor;
import com.taobao.alivfssdk.monitor.model.AVFSDiskSpace;
import com.taobao.alivfssdk.monitor.model.AVFSModule;
import com.taobao.alivfssdk.monitor.model.AVFSModuleScanner;
import com.taobao.alivfssdk.utility.AVFSFileUtil;

import java.io.File;

public class AppMonitorReporter implements IAVFSMonitorAppMonitor {
    /**
     * Each table is built by its ensure method and stays null until the first report of its kind.
     */
    private AppMonitorStatTable diskTable;
    private AppMonitorStatTable appDescTable;
    private AppMonitorStatTable moduleTable;

    @Override
    public void commitDisk(AVFSModuleScanner scanner) {

        reportDiskInfo(scanner);

        reportAppDesc(scanner);

        // Adds one module row per entry in the scanner's module map; an empty map adds no module
        // rows.
        for (AVFSModule module : scanner.getModules().values()) {
            reportModule(module);
        }
    }

    /**
     * AVFS整个目录的磁盘空间
     */
    private void reportDiskInfo(AVFSModuleScanner diskScanner) {
        ensureDiskTable();

        for (AVFSDiskSpace ds : diskScanner.getDiskSpaces().values()) {
            //空间场景
            DimensionValueSet dimValues = DimensionValueSet.create()
                    .setValue("style", ds.getName());
            // Each disk space is keyed by its name in the style dimension, with total and free
            // space as its measures.
            MeasureValueSet measures = MeasureValueSet.create();
            measures.setValue("diskSize", ds.getTotalSpace());
            measures.setValue("freeSize", ds.getFreeSpace());
            updateTable(diskTable, dimValues, measures);
        }
    }

    private void updateTable(AppMonitorStatTable table, DimensionValueSet dimValues, MeasureValueSet measures) {
        table.update(dimValues, measures);
    }

    private void ensureDiskTable() {
        if (diskTable == null) {
            diskTable = new AppMonitorStatTable("AVFSMonitor", "DiskInfo");
            DimensionSet dimens = DimensionSet.create();
            dimens.addDimension("style");
            MeasureSet measures = MeasureSet.create();
            measures.addMeasure("diskSize");
            measures.addMeasure("freeSize");
            // Registration has to come before the first update, which is why every report calls
            // its ensure method first; the dimension and measure names must match those set in
            // reportDiskInfo.
            diskTable.registerRowAndColumn(dimens, measures, false);
        }
    }

    /**
     * AVFS占用磁盘的总空间——AVFS的磁盘总和
     */
    private void reportAppDesc(AVFSModuleScanner diskScanner) {
        ensureAppDescTable();
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue("fileCount", diskScanner.getTotalFileCount());
        measures.setValue("appSize", diskScanner.getTotalSize());

        // Null dimension values match this table's registration, which passes a null DimensionSet.
        updateTable(appDescTable, null, measures);
    }

    private void ensureAppDescTable() {
        if (appDescTable == null) {
            appDescTable = new AppMonitorStatTable("AVFSMonitor", "AppDesc");
            MeasureSet measures = MeasureSet.create();
            measures.addMeasure("appSize");
            measures.addMeasure("fileCount");
            appDescTable.registerRowAndColumn(null, measures, false);
        }
    }

    /**
     * 每个AVFS模块的磁盘空间占用
     */
    private void reportModule(AVFSModule module) {
        ensureModuleTable();

        DimensionValueSet dimValues = DimensionValueSet.create()
                .setValue("module", module.getName());

        MeasureValueSet measures = MeasureValueSet.create()
                .setValue("totalSize", module.getTotalSize());
        measures.setValue("fileCount", module.getFileCount());

        measures.setValue("accessCount", module.getAccessCount());
        measures.setValue("createDate", module.getCreateDate());
        measures.setValue("modifyDate", module.getModifyDate());
        updateTable(moduleTable, dimValues, measures);
    }

    private void ensureModuleTable() {
        if (moduleTable == null) {
            moduleTable = new AppMonitorStatTable("AVFSMonitor", "ModuleDesc");
            DimensionSet dimensions = DimensionSet.create();
            dimensions.addDimension("module");
            MeasureSet measures = MeasureSet.create();
            measures.addMeasure("fileCount");
            measures.addMeasure("totalSize");
            measures.addMeasure("augmenter");
            measures.addMeasure("accessCount");
            measures.addMeasure("createDate");
            measures.addMeasure("modifyDate");
            moduleTable.registerRowAndColumn(dimensions, measures, false);
        }
    }

    /**
     * 某个模块超过数量限制
     */
    @Override
    public void commitModuleOverload(String module) {
        // Code -4000 marks a module over its limit, and the module name goes out as the alarm
        // argument.
        AppMonitor.Alarm.commitFail("AVFSMonitor", "ScanFile", String.valueOf(-4000), module);
    }

    @Override
    public void commitDeleteFile(String module, boolean success) {
        // Successful and failed deletions share the DeleteFile point; failures carry code -4100.
        if (success) {
            AppMonitor.Alarm.commitSuccess("AVFSMonitor", "DeleteFile", module);
        } else {
            AppMonitor.Alarm.commitFail("AVFSMonitor", "DeleteFile", String.valueOf(-4100), module);
        }
    }

    @Override
    public void commitTooLargeFile(@NonNull File file, long fileSize) {
        // The thresholds test the fileSize passed in, not file.length(): 100 MiB is 104,857,600 and
        // 20 MiB is 20,971,520. Below 20 MiB nothing is reported.
        if (fileSize >= 100 * 1024 * 1024) {
            // getTotalSpace is the size of the volume that holds the file; it is the last detail
            // field and also sets the flag.
            long totalSpace = file.getTotalSpace();
            // The detail is "flag,shortPath,fileSize,length,totalSpace", for example
            // "0,<path>,209715200,5000,64000000000", where flag is 1 when fileSize is at least
            // the volume size.
            AppMonitor.Alarm.commitFail("AVFSMonitor", "TooLargeFile", String.valueOf(fileSize), String.valueOf(-4200), new StringBuilder()
                    .append(fileSize >= totalSpace ? 1 : 0)
                    .append(",")
                    .append(AVFSFileUtil.getShortPath(file.getAbsolutePath()))
                    .append(",")
                    .append(fileSize)
                    .append(",")
                    .append(file.length())
                    .append(",")
                    .append(totalSpace)
                    .toString()
            );
        } else if (fileSize >= 20 * 1024 * 1024) {
            // From 20 MiB up to just under 100 MiB the alarm is LargeFile, with the detail
            // "shortPath,length" and the same -4200 code.
            AppMonitor.Alarm.commitFail("AVFSMonitor", "LargeFile", String.valueOf(fileSize), String.valueOf(-4200), AVFSFileUtil.getShortPath(file.getAbsolutePath()) + "," + file.length());
        }
    }
}
