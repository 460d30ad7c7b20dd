package com.alipay.apmobilesecuritysdk.http;

public class UploadFactory {
    /**
     * How data goes to the security gateway.
     */
    public enum Mode {
        RPC
    }
}
