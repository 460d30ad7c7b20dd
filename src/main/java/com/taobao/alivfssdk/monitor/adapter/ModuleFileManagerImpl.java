/*
 * Finds and deletes files stored by AVFS module caches. A file name is the Base64 of its key,
 * optionally followed by '#' and the Base64 of an extends key. getFileName builds that name, and
 * removeFile(module, name) splits and decodes it so the file is deleted through the module's file
 * cache or level file cache. The module "unknown" instead treats the name as a path and deletes it
 * only when it lies inside the internal root directory. Each attempt that passes the
 * empty-argument check is reported to the monitor's app monitor if one is set.
 */
package com.taobao.alivfssdk.monitor.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.alivfssdk.cache.CacheManager;
import com.taobao.alivfssdk.monitor.AVFSMonitor;
import com.taobao.alivfssdk.monitor.IAVFSModuleFileManager;
import com.taobao.alivfssdk.monitor.IAVFSMonitorAppMonitor;
import com.taobao.alivfssdk.storage2.CacheUtils;
import com.taobao.alivfssdk.utility.AVFSFileUtil;
import com.taobao.alivfssdk.utility.Base64Util;
import com.taobao.alivfssdk.utility.Logger;

import java.io.File;
import java.io.IOException;

public class ModuleFileManagerImpl implements IAVFSModuleFileManager {
    private static volatile ModuleFileManagerImpl instance = null;

    private ModuleFileManagerImpl() {
    }

    public static ModuleFileManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ModuleFileManagerImpl.class) {
                if (instance == null) {
                    instance = new ModuleFileManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean removeFile(File file) {
        if (file.exists()) {
            return AVFSFileUtil.deleteDirectoryOrFile(file);
        }
        // 如果文件本来就不存在，被清理了就当作删除成功
        return true;
    }

    @Override
    public boolean removeFile(String module, String name) {
        // An empty module or name returns false at once, without reporting to the app monitor.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(name)) {
            return false;
        }
        boolean result = false;
        String key = null;
        String extendsKey = null;
        try {
            if ("unknown".equals(module)) {
                File file = new File(name);
                if (isInRootDir(file)) {
                    result = removeFile(file);
                } else {
                    Logger.w("AVFSMonitorModuleFileManager", "删除失败", ", module = ", module, ", name = ", name);
                    result = false;
                }
            } else {
                // Names containing '#' come from the two-key form of getFileName. A name such as
                // "abc#" splits into one part, so split[1] throws and the catch turns the result
                // into false.
                if (name.contains("#")) {
                    String[] split = name.split("#");
                    key = split[0];
                    extendsKey = split[1];
                    key = Base64Util.decodeBase64(key);
                    extendsKey = Base64Util.decodeBase64(extendsKey);
                    result = CacheManager.getInstance().getModuleCache(module).getLevelFileCache().removeObjectForKey(key, extendsKey);
                } else {
                    key = Base64Util.decodeBase64(name);
                    result = CacheManager.getInstance().getModuleCache(module).getFileCache().removeObjectForKey(key);
                }
                if (!result) {
                    Logger.w("AVFSMonitorModuleFileManager", "删除失败", ", module = ", module, ", key = ", key, ", extendsKey = ", extendsKey);
                }
            }
        } catch (Exception e) {
            Logger.w("AVFSMonitorModuleFileManager", e, "删除失败", ", module = ", module, ", name = ", name);
            result = false;
        }

        // getInstance may build the default monitor here, whose app monitor is null, so the check
        // is needed.
        IAVFSMonitorAppMonitor appMonitor = AVFSMonitor.getInstance().getAppMonitor();
        if (appMonitor != null) {
            appMonitor.commitDeleteFile(module, result);
        }

        return result;
    }

    private boolean isInRootDir(File file) throws IOException {
        File root = getRootDir(false);
        if (root == null) {
            return false;
        }
        String rootPath = root.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Appending the separator stops sibling prefixes from matching: with the root /data/avfs,
        // /data/avfs2/x is rejected and /data/avfs/x passes. Canonical paths resolve .. and
        // symlinks first, and the root itself never counts as inside.
        return path.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator);
    }

    @Override
    public File getRootDir(boolean isExternal) {
        return CacheUtils.getAVFSRootDirectory(isExternal, true);
    }

    @Override
    public String getFileName(@NonNull String key, String extendsKey) {
        String name = Base64Util.encodeBase64(key);
        if (!TextUtils.isEmpty(extendsKey)) {
            // For example, key k with extends key e gives encode(k) + "#" + encode(e), while an
            // empty or null extendsKey gives encode(k) alone.
            name += "#" + Base64Util.encodeBase64(extendsKey);
        }
        return name;
    }

    @Override
    public File getFile(@NonNull String module, @NonNull String key, boolean createIfNotExists) {
        return getFile(module, key, null, createIfNotExists);
    }

    @Override
    public File getFile(@NonNull String module, @NonNull String key, String extendsKey, boolean create) {
        File moduleDir;
        File parentFile;
        String name = getFileName(key, extendsKey);
        // Single-key files go in the module's file directory, under a subdirectory chosen from the
        // raw key. Two-key files go in the level file directory, under one chosen from the
        // combined encoded name. In both cases the leaf name is the encoded name.
        if (TextUtils.isEmpty(extendsKey)) {
            moduleDir = CacheUtils.getAVFSModuleFileDir(module);
            parentFile = CacheUtils.getAVFSModuleSubFile(moduleDir, key);
        } else {
            moduleDir = CacheUtils.getAVFSModuleLevelFileDir(module);
            parentFile = CacheUtils.getAVFSModuleSubFile(moduleDir, name);
        }
        return new File(parentFile, name);
    }
}
