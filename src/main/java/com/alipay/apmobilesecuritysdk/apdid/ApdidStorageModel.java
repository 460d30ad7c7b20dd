/*
 * Holds one stored identifier record of four strings: apdid, device-info hash, token and
 * timestamp. The record is built either from a server response or from the four values passed in
 * directly.
 */
package com.alipay.apmobilesecuritysdk.apdid;

public class ApdidStorageModel {


    public static final String KEY_APDID = "apdid";
    public static final String KEY_DEVICEINFOHASH = "deviceInfoHash";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TIMESTAMP = "timestamp";
    /**
     * These "" defaults never survive construction. Both constructors overwrite every field with
     * whatever is passed, null included.
     */
    private String apdid = "";
    private String deviceInfoHash = "";
    private String token = "";
    private String timestamp = "";

    /**
     * Only the hash comes from the caller, and the other three values are read from the response.
     * A null responseModel therefore throws a NullPointerException.
     */
    public ApdidStorageModel(ResponseModel responseModel, String deviceInfoHash) {
        this.apdid = responseModel.getApdid();
        this.deviceInfoHash = deviceInfoHash;
        this.token = responseModel.getToken();
        this.timestamp = responseModel.getTimestamp();
    }

    public ApdidStorageModel(String apdid, String deviceInfoHash, String token, String timestamp) {
        this.apdid = apdid;
        this.deviceInfoHash = deviceInfoHash;
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getApdid() {
        return apdid;
    }

    public String getDeviceInfoHash() {
        return deviceInfoHash;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
