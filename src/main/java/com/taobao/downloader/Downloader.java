/*
 * Turns a download request into a batch of per-item tasks handed to a task manager, and relays
 * their progress and results to the caller's listener. The shared instance's constructor builds
 * the task manager from the context stored by init, so init should run before the first
 * getInstance. download fills a default store path, applies an optional priority, assigns a fresh
 * task id and queues one task per item. DownloadTaskListener then turns per-item callbacks into an
 * overall percentage and forwards results and state changes.
 */
package com.taobao.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.downloader.adpater.Monitor;
import com.taobao.downloader.manager.TaskManager;
import com.taobao.downloader.manager.TaskObserver;
import com.taobao.downloader.manager.task.DownloadTask;
import com.taobao.downloader.manager.task.TaskListener;
import com.taobao.downloader.manager.task.TaskParams;
import com.taobao.downloader.request.DownloadItem;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.NetworkLimitInfo;
import com.taobao.downloader.util.DownloadUtils;
import com.taobao.downloader.util.FileUtil;
import com.taobao.downloader.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Downloader {

	protected static Downloader downloader;
	protected TaskManager taskManager;

	public static Downloader getInstance(){
		// Created on the first call; later calls return the same object.
		if(downloader == null){
			downloader = new Downloader();
		}
		return downloader;
	}

	public Downloader(){
		taskManager = new TaskManager(GlobalConfig.sContext);
		taskManager.addObserver(new TaskObserver());
	}

	public static void init(Context context){
		GlobalConfig.sContext = context;
	}

	public int download(DownloadRequest request , DownloadListener listener){

		LogUtil.debug("api" , " invoke download api {}" , request);
		// The default path is filled before validation, so it also applies to requests that later
		// fail isValid.
		if(request != null && TextUtils.isEmpty(request.downloadParams.storePath)){
            request.downloadParams.storePath = FileUtil.getStorePath(GlobalConfig.sContext , "tmp");
        }

		// Stays 0 when the request is null or invalid, so callers can tell rejected requests
		// apart.
		int taskId = 0;
		if(request != null && request.isValid()){
			// Overrides the request's own priority only when a business priority manager is
			// configured.
			if(GlobalConfig.bizPriManager!=null){
				request.downloadParams.priority = GlobalConfig.bizPriManager.getPriBy(request.downloadParams);
			}
			TaskParams taskParams = new TaskParams();
			taskParams.taskId = DownloadUtils.nextId();
			taskParams.downloadParams = request.downloadParams;
			taskParams.downloadRequests = request.downloadList;
			// One listener instance serves every task of this request, so it can sum completed
			// item sizes.
			taskParams.listener = new DownloadTaskListener(request , listener);

			List<DownloadTask> tasks = new ArrayList<>();
			for(DownloadItem download : request.downloadList){
				DownloadTask task = new DownloadTask();
				task.item = download;
                task.storePath = request.downloadParams.storePath;
				tasks.add(task);
			}

			taskManager.addTask(tasks , taskParams);
			DownloadUtils.monitorSuccess(Monitor.POINT_ADD , request.downloadParams.bizCode);
            taskId = taskParams.taskId;
		}else{
			// Invalid input is reported at once through onFinish(false) and no task is queued.
			if(listener!=null){
				listener.onFinish(false);
			}
			DownloadUtils.monitorFail(Monitor.POINT_ADD , "param error" , null ,null);
		}

        return taskId;
	}

	static class DownloadTaskListener implements TaskListener{

		DownloadRequest request;
		DownloadListener listener;
		int count;
		String url;
		String key;
        String bizCode;
		boolean finished;
        private long totalSize;
        private long downloadedSize;

        public DownloadTaskListener(DownloadRequest request , DownloadListener listener){
			this.request = request;
			this.listener = listener;
            this.bizCode = request.downloadParams.bizCode;
		}

		@Override
		public void onProgress(long length) {
            long totalLength = getTotalSize();
            if(0 != totalLength && listener != null) {
                // With item sizes totalling 1000, 400 bytes already finished and length 150,
                // percent is (400+150)*100/1000 = 55; values above 100 are capped.
                int percent = (int)(((downloadedSize + length) * 100L) / totalLength);
                percent = percent<=100?percent:100;

                listener.onDownloadProgress(percent);
            }

		}

        /**
         * 所有下载项大小之和，有未知大小的项时返回0
         */
        private long getTotalSize() {

            // A known total is cached; if any item size is 0 or negative, nothing is cached and
            // the loop reruns on every progress call.
            if(0 == totalSize) {
                long length = 0L;
                for (DownloadItem item : request.downloadList) {
                    if(item.size > 0) {
                        length += item.size;
                    } else {
                        return 0;
                    }
                }

                totalSize = length;
                return totalSize;
            }

            return totalSize;

        }

        @Override
		public void onResult(final DownloadTask task) {
			LogUtil.debug("listener.onResult" , "task on result {} " , task);
            // Finished item sizes form the base that onProgress adds the current length to.
            downloadedSize += task.item.size;
			if(listener!=null){
				DownloadUtils.execute(new Runnable() {
					@Override
					public void run() {
						listener.onDownloadTaskResult(task);
					}
				} ,true);
			}
		}

		@Override
		public void onNetworkLimit(int taskId , NetworkLimitInfo limitInfo, final DownloadListener.NetworkLimitCallback networkLimitCallback) {
			// Forwarded directly on the calling thread, unlike onResult, which goes through
			// DownloadUtils.execute.
			if(listener!=null){
				listener.onNetworkLimit(taskId, limitInfo, networkLimitCallback);
			}
		}

		@Override
		public void onDownloadStateChange(String url , boolean downloading) {
			if(listener!=null){
				listener.onDownloadStateChange(url , downloading);
			}
		}
	}
}
