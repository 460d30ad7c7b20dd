/*
 * Captures the total and free bytes of the partition that holds the app data directory, once, at
 * construction, labelled "external" or "build-in" for the external or internal storage.
 */
package com.taobao.alivfssdk.monitor.model;

import com.taobao.alivfssdk.utility.AVFSFileUtil;

import java.io.File;

public class AVFSDiskSpace {
    final String name;
    final long totalSpace;
    final long freeSpace;

    private AVFSDiskSpace(String name, File root) {
        this.name = name;
        this.totalSpace = root.getTotalSpace();
        this.freeSpace = root.getFreeSpace();
    }

    public String getName() {
        return name;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public static AVFSDiskSpace getInstance(boolean isExternal) {
        File dir = AVFSFileUtil.appDataDir(isExternal);
        // Returns null when no data directory is available for that storage; the label then serves
        // as the key in the scanner's disk-space map.
        return dir == null ? null : new AVFSDiskSpace(isExternal ? "external" : "build-in", dir);
    }
}
