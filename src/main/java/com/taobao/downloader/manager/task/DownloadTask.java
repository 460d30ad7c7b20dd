/*
 * A download's mutable state, shared by the manager, the downloader and listeners. It holds the
 * item and parameters, the directories, and the outcome fields filled when the download ends.
 */
package com.taobao.downloader.manager.task;

import com.taobao.downloader.request.DownloadItem;
import com.taobao.downloader.request.NetworkLimitInfo;

/**
 * One item being downloaded into one directory; requests for the same item and directory share
 * it. On success filePath (= storeFilePath) names the stored file.
 */
public class DownloadTask {
    public DownloadItem item;
    public NetworkLimitInfo param;
    public String storePath;
    public String storeDir;
    public String storeFilePath;
    public String filePath;
    public boolean success;
    public int errorCode;
    public String errorMsg;
    public boolean urgent;

    @Override
    public boolean equals(Object o) {
        // Identity is only the item plus storePath, with null matching null. Outcome, params and
        // urgency are ignored, so a finished task still equals the queued one.
        if (!(o instanceof DownloadTask)) {
            return false;
        }
        DownloadTask other = (DownloadTask) o;
        return (item == null ? other.item == null : item.equals(other.item))
                && (storePath == null ? other.storePath == null : storePath.equals(other.storePath));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. Example: a null item and null storePath hash to
        // 0*31+0 = 0.
        return (item == null ? 0 : item.hashCode()) * 31 + (storePath == null ? 0 : storePath.hashCode());
    }

    @Override
    public String toString() {
        return "DownloadTask{item=" + item + ", success=" + success + ", errorCode=" + errorCode + ", filePath=" + filePath + "}";
    }
}
