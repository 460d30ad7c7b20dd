package com.alibaba.android.update4mtl.model;

/**
 * The release an update state is about.
 */
public class UpdateData {
    public String version;
    public String url;
    public String md5;
    public String filePath;
}
