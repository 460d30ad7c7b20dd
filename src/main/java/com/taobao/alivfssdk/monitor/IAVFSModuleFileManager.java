/*
 * Contract for finding, naming and deleting files that belong to AVFS modules, with separate
 * internal and external root directories; ModuleFileManagerImpl maps names to Base64 keys in
 * module caches.
 */
package com.taobao.alivfssdk.monitor;

import android.support.annotation.NonNull;

import java.io.File;

public interface IAVFSModuleFileManager {
    boolean removeFile(File file);

    boolean removeFile(String module, String name);

    File getRootDir(boolean isExternal);

    String getFileName(@NonNull String key, String extendsKey);

    File getFile(@NonNull String module, @NonNull String key, boolean createIfNotExists);

    File getFile(@NonNull String module, @NonNull String key, String extendsKey, boolean createIfNotExists);
}
