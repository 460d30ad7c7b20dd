package com.taobao.downloader.adpater;

/**
 * Dns化适配器
 */
public interface DnsService {
    /**
     * 设置Dns化的域名
     * @param host
     */
    void setHost(String host);
    /**
     * 获取Dns化域名的ip
     * @param host
     * @return
     */
    String getIpPort(String host);
}
