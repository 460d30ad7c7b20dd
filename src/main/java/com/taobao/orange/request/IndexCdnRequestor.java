package com.taobao.orange.request;

import com.taobao.orange.model.IndexDO;

/**
 * Reads the index that a push named from the CDN.
 */
public class IndexCdnRequestor extends BaseRequestor<IndexDO> {
    final String url;
    final String md5;

    public IndexCdnRequestor(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    @Override
    IndexDO request() {
        return IndexMtopRequestor.buildIndex();
    }
}
