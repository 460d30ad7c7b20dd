/*
 * Walks a module or monitored directory, adding every visited file to the one module given at
 * construction, with the storage flag it was created with. visitDirectory does nothing for
 * subdirectories, so no separate modules are made for them.
 */
package com.taobao.alivfssdk.monitor.model;

import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.Logger;

import java.io.File;

class AVFSModuleFileVisitor implements AVFSFileUtil.FileVisitor {

    final AVFSModuleScanner scanner;

    final AVFSModule module;

    final boolean isExternal;

    AVFSModuleFileVisitor(AVFSModuleScanner scanner, AVFSModule module ,boolean isExternal) {
        this.scanner = scanner;
        this.module = module;
        this.isExternal = isExternal;
    }

    @Override
    public boolean visitFile(File file) {
        Logger.debug("AVFSDirectory","visit module file: " + file);
        module.addFile(file, isExternal);
        return false;
    }

    @Override
    public boolean visitDirectory(File file) {
        // 子目录不单独处理
        return false;
    }

}
