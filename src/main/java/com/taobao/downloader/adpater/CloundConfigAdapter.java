package com.taobao.downloader.adpater;

import com.taobao.downloader.request.DownloadRequest;

/**
 * 云配置适配器
 */
public interface CloundConfigAdapter {

    /**
     * 通过key返回下载对象
     * @param key
     * @return
     */
    DownloadRequest make(String key);
}
