package com.brinoro.export;

/**
 * Why an upload failed: a code, a sub-code and a readable info.
 */
public class UploadError {
    public String code;
    public String subcode;
    public String info;
}
