/*
 * A download request's items and network parameters. Both start empty, so a fresh request is
 * invalid until items are added.
 */
package com.taobao.downloader.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one download and its parameters.
 */
public class DownloadRequest {
    public List<DownloadItem> downloadList = new ArrayList<DownloadItem>();
    public NetworkLimitInfo downloadParams = new NetworkLimitInfo();

    /**
     * Valid only with a non-empty list, non-null parameters and a non-empty url on every item; one
     * bad item rejects the whole request.
     */
    public boolean isValid() {
        if (downloadList == null || downloadList.isEmpty() || downloadParams == null) {
            return false;
        }
        for (DownloadItem item : downloadList) {
            if (item == null || TextUtils.isEmpty(item.url)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "DownloadRequest{items=" + downloadList + ", params=" + downloadParams + "}";
    }
}
