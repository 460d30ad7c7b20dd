/*
 * Mutable set of public fields describing one file; the declare request serializes fileName,
 * fileId, bizType, fileSize and md5.
 */
package com.brinoro.implement.action.declare;

import java.io.File;
import java.util.Map;

public class UploadFileInfo {
    public String contentType;
    public File file;
    public Map<String, String> extras;
    public long offset;
    public long length;
    public String label;


    public String fileName;
    public String fileId;
    public String bizType;
    public long fileSize;
    public String md5;
}
