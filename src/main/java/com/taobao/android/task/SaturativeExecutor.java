package com.taobao.android.task;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The Coordinator's pool: as many core threads as the device has CPUs (counted from the cpuN
 * entries), idle ones time out.
 */
public class SaturativeExecutor extends ThreadPoolExecutor {

    static final Pattern PATTERN_CPU_ENTRIES = Pattern.compile("cpu[0-9]+");

    private static final Map<Thread, Boolean> sThreads =
            Collections.synchronizedMap(new WeakHashMap<Thread, Boolean>());

    public SaturativeExecutor() {
        super(countCpus(), countCpus(), 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new SaturativeThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    static void collectThread(Thread thread) {
        sThreads.put(thread, Boolean.TRUE);
    }

    /** Whether the calling thread is one of this pool's threads. */
    public static boolean isInPool() {
        return sThreads.containsKey(Thread.currentThread());
    }

    static int countCpus() {
        int count = 0;
        try {
            File[] entries = new File("/sys/devices/system/cpu/").listFiles(new CpuEntryFilter());
            count = entries == null ? 0 : entries.length;
        } catch (Exception e) {
        }
        if (count <= 0) {
            count = Runtime.getRuntime().availableProcessors();
        }
        return Math.max(2, count);
    }
}
