/*
 * Builds a fresh snapshot of app storage on each scan() call. The constructor creates the
 * "unknown" bucket, then walks the external data root and the internal one with
 * AVFSRawFileVisitor, which sends the shared module root to scanModuleDirs, configured monitor
 * directories to scanModule, and other files to "unknown". It then sums size and file count over
 * all modules and records disk space per root. The result can be reported through commitDisk and
 * commitOverloads, or written as JSON by writeTLogFile.
 */
package com.taobao.alivfssdk.monitor.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.alivfssdk.monitor.AVFSMonitor;
import com.taobao.alivfssdk.monitor.IAVFSMonitorAppMonitor;
import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描目录下所有文件信息
 */

public class AVFSModuleScanner {

    final Map<String, AVFSModule> modules = new HashMap<>();

    final Map<String, AVFSDiskSpace> diskSpaces = new HashMap<>();

    long totalSize;// 目录大小

    long totalFileCount;// 目录文件总数

    /**
     * 在APP目录下开始扫描
     */
    private AVFSModuleScanner() {
        // Must come first: scanRootDir reads "unknown" from the map, and a null directory with
        // isModule false yields that name.
        getOrCreateModule(null, false);
        scanRootDir(true);
        scanRootDir(false);
        // Runs after both roots. Modules are shared by name across roots, so each module is added
        // once, with files from both storages.
        for (Map.Entry<String, AVFSModule> entry : this.modules.entrySet()) {
            AVFSModule entryModule = entry.getValue();
            totalSize += entryModule.getTotalSize();
            totalFileCount += entryModule.getFileCount();
        }
    }

    public static AVFSModuleScanner scan() {
        return new AVFSModuleScanner();
    }

    private void scanRootDir(boolean isExternal) {
        AVFSModule unknownModule = modules.get("unknown");
        File dir = getAppDataDir(isExternal);
        if (dir != null) {
            AVFSFileUtil.walkFileTree(dir, new AVFSRawFileVisitor(this, unknownModule, isExternal));
            AVFSDiskSpace diskSpace = AVFSDiskSpace.getInstance(isExternal);
            if (diskSpace != null) {
                this.diskSpaces.put(diskSpace.getName(), diskSpace);
            }
        }
    }

    public File getAppDataDir(boolean isExternal) {
        return AVFSFileUtil.appDataDir(isExternal);
    }

    /**
     * Only direct child directories become modules, each named after its directory; files sitting
     * directly inside the parent are not added here.
     */
    final void scanModuleDirs(File parentModuleDir, boolean isExternal) {
        File[] files = parentModuleDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    Logger.debug("AVFSDirectory","visit module file: " + file);
                    scanModule(file, isExternal, true);
                }
            }
        }
    }

    /**
     * getOrCreateModule reuses an existing entry, so two directories with the same name accumulate
     * into one module.
     */
    final void scanModule(File rootDir, boolean isExternal, boolean isModule) {
        AVFSModule module = getOrCreateModule(rootDir, isModule);
        AVFSFileUtil.walkFileTree(rootDir, new AVFSModuleFileVisitor(this, module, isExternal));
    }

    public Map<String, AVFSDiskSpace> getDiskSpaces() {
        return diskSpaces;
    }

    @NonNull
    private AVFSModule getOrCreateModule(File rootDir, boolean isModule) {
        String moduleName = getModuleName(rootDir, isModule);
        AVFSModule module = this.modules.get(moduleName);
        if (module == null) {
            module = new AVFSModule(moduleName, isModule);
            this.modules.put(moduleName, module);
        }
        return module;
    }

    @NonNull
    private String getModuleName(File rootDir, boolean isModule) {
        final String moduleName;
        // Named modules require a non-null rootDir.
        if (isModule) {
            moduleName = rootDir.getName();
        } else {
            moduleName = rootDir == null ? "unknown" : AVFSFileUtil.getShortPath(rootDir.getAbsolutePath());
        }
        return moduleName;
    }

    public void commitDisk() {
        IAVFSMonitorAppMonitor monitor = AVFSMonitor.getInstance().getAppMonitor();
        if (monitor != null) {
            monitor.commitDisk(this);
        }
    }


    /**
     * Each module is checked against its own configured limit.
     */
    public void commitOverloads() {

        // flush modules overloads
        for (Map.Entry<String, AVFSModule> entry : this.modules.entrySet()) {

            entry.getValue().commitOverloadIfNecessary();
        }

    }

    /**
     * Serializes the module map keyed by name; returns the log file, or null if serializing or
     * writing throws.
     */
    public File writeTLogFile() {
        File ret = null;
        try {
            AVFSFileUtil.writeToFile(getTLogFile(), JSON.toJSONString(getModules()));
            ret = getTLogFile();
        } catch (Exception e) {
        }
        return ret;
    }

    public static File getTLogFile() {
        return AVFSFileUtil.getTLogFile("avfs_monitor.log");
    }

    public Map<String, AVFSModule> getModules() {
        return modules;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getTotalFileCount() {
        return totalFileCount;
    }
}
