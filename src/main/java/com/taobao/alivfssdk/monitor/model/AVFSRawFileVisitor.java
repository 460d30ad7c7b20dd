/*
 * Visits a whole app data root. Files go to the bucket it was given. Directories are checked first
 * against the shared module root, then against the configured monitor directories, and a match is
 * handed to the scanner, which walks it with its own visitor. visitDirectory returns true only for
 * a directory handed off.
 */
package com.taobao.alivfssdk.monitor.model;

import com.taobao.alivfssdk.monitor.AVFSMonitor;
import com.taobao.alivfssdk.monitor.adapter.ModuleFileManagerImpl;
import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.Logger;

import java.io.File;

class AVFSRawFileVisitor implements AVFSFileUtil.FileVisitor {

    final AVFSModuleScanner scanner;

    final AVFSModule module;

    final boolean isExternal;

    AVFSRawFileVisitor(AVFSModuleScanner scanner, AVFSModule module,boolean isExternal) {
        this.scanner = scanner;
        this.module = module;
        this.isExternal = isExternal;
    }

    @Override
    public boolean visitFile(File file) {
        Logger.debug("AVFSDirectory","visit raw file: " + file);
        module.addFile(file, isExternal);
        return false;
    }

    @Override
    public boolean visitDirectory(File file) {
        File allModuleDir = ModuleFileManagerImpl.getInstance().getRootDir(isExternal);
        // File.equals compares path strings, so a different spelling of the same directory does
        // not match.
        if (file.equals(allModuleDir)) {
            scanner.scanModuleDirs(file, isExternal);
        } else if (AVFSMonitor.getInstance().getScanConfig().getMonitorDirs().contains(file)) {
            scanner.scanModule(file, isExternal,false);
        } else {
            return false;
        }
        return true;
    }
}
