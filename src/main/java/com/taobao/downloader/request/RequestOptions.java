/*
 * Carries optional overrides for params, and DataSource.updateParams skips the null fields.
 */
package com.taobao.downloader.request;

public class RequestOptions {
    public Boolean urgent;
    public Integer flags;
    public Integer mode;
    public Integer status;

    public RequestOptions(Integer status) {
        this.status = status;
    }

    public RequestOptions() {

    }
}
