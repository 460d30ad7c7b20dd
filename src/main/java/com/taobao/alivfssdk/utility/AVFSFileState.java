/*
 * Native lookups of a file's creation and access times; a failed library load is only printed.
 */
package com.taobao.alivfssdk.utility;

public class AVFSFileState {

    static {
        try {
            System.loadLibrary("alivfssdk");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static native long createTime(String filePath);
    public static native long accessTime(String filePath);
}
