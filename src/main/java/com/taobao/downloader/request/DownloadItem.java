package com.taobao.downloader.request;

/**
 * One file to download: its url, the name to store it under (the url's file name when empty),
 * its size when known (0 otherwise) and its md5 when known.
 */
public class DownloadItem {
    public String url;
    public String name;
    public long size;
    public String md5;

    public DownloadItem() {
    }

    public DownloadItem(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadItem)) {
            return false;
        }
        DownloadItem other = (DownloadItem) o;
        return eq(url, other.url) && eq(name, other.name) && eq(md5, other.md5);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (url == null ? 0 : url.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "DownloadItem{url=" + url + ", name=" + name + ", size=" + size + "}";
    }
}
