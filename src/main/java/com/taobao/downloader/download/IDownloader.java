package com.taobao.downloader.download;

import com.taobao.downloader.manager.task.DownloadTask;

/**
 * 下载器
 */
public interface IDownloader {

	/**
	 * 下载任务
	 * @param task
	 */
	void download(DownloadTask task , IListener listener);

	/**
	 * 暂停下载
	 */
	void pause();

	/**
	 * 取消下载
	 */
	void cancel();
}
