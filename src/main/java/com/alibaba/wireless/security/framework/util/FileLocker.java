/*
 * Holds an exclusive lock on one file through java.nio so that callers can serialize work on it.
 * The constructor makes sure the file exists, lock() opens it read-write and takes its channel's
 * lock, and unlock() releases the lock and closes the channel and the file. Each lock() must be
 * paired with unlock() on the same instance, because the lock, channel and file handle stay in
 * fields between the two calls.
 */
package com.alibaba.wireless.security.framework.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * @desc 文件锁
 */
public class FileLocker {

    private FileChannel channel = null;
    private FileLock fileLock = null;
    private RandomAccessFile randomAccessFile = null;
    private File file = null;
    /**
     * Becomes false only if the file still does not exist after two creation attempts; lock() and
     * unlock() then do nothing and report success.
     */
    private boolean valid = true;

    public FileLocker(Context context, String filePath) {
        try {
            file = new File(filePath);
            if (!file.exists()) file.createNewFile();
        } catch (Exception e) {
            if (!file.exists()) {
                // 再尝试创建一次
                try {
                    file.createNewFile();
                } catch (Exception e1) {
                    if (!file.exists()) {
                        valid = false;
                    }
                }
            }
        }
    }

    public boolean lock() {
        boolean ret = true;
        // 锁文件不可用时不加锁，直接视为成功
        if (!valid) {
            return ret;
        }
        try {
            if (file != null) {
                randomAccessFile = new RandomAccessFile(file, "rw");
                channel = randomAccessFile.getChannel();
                // channel.lock() blocks until the lock is granted, so this call can wait on
                // another holder.
                fileLock = channel.lock();
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public boolean unlock() {
        boolean ret = true;
        if (!valid) {
            return ret;
        }
        // Each release step has its own try so that a failure in one still lets the later ones
        // run; any failure makes the result false.
        try {
            if (fileLock != null) {
                fileLock.release();
                fileLock = null;
            }
        } catch (IOException e) {
            ret = false;
        }
        try {
            if (channel != null) {
                channel.close();
                channel = null;
            }
        } catch (IOException e) {
            ret = false;
        }
        try {
            if (randomAccessFile != null) {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }
}
