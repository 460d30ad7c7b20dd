/*
 * Accepts only files whose whole name matches the CPU entry pattern held by SaturativeExecutor.
 */
package com.taobao.android.task;

import java.io.File;
import java.io.FileFilter;

final class CpuEntryFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return SaturativeExecutor.PATTERN_CPU_ENTRIES.matcher(pathname.getName()).matches();
    }
}
