/*
 * Callbacks for one download: bytes of progress and the finished task.
 */
package com.taobao.downloader.download;

import com.taobao.downloader.manager.task.DownloadTask;

public interface IListener {
	void onProgress(long length);
	void onResult(DownloadTask task);
}
