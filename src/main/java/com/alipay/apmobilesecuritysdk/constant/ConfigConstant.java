/*
 * Holds the fixed values shared across the SDK: its name, version and platform tag, the gateway
 * endpoints for each environment, a refresh interval, and two mutable settings for where and how
 * data is posted. SDK_NAME and SDK_VERSION go into every log line, and UPLOAD_MODE picks the
 * uploader used when logs are sent.
 */
package com.alipay.apmobilesecuritysdk.constant;

import com.alipay.apmobilesecuritysdk.http.UploadFactory;

public class ConfigConstant {
    public static final String SDK_VERSION = "3.0.2.20150525";
    public static final String OS = "android";
    public static final String RPC_VERSION = "3";
    public static final String SDK_NAME = "security-sdk-token";
    public static final String SD_FILE = ".SystemConfig";

    public static final String ONLINE_ADDRESS = "https://mobilegw.alipay.com/mgw.htm";
    public static final String SIT_ADDRESS = "http://gateway-sit.test.example/mgw.htm";
    public static final String PRE_ADDRESS = "https://mobilegw.alipay.com/mgw.htm";
    public static final String DAILY_ADDRESS = "http://gateway.daily.example/mgw.htm";

    /**
     * Evaluates to 300000.
     */
    public static final int STATIC_DATA_UPDATE_TIMEOUT = 5 * 60 * 1000;
    /**
     * Non-final, so it can be pointed at another environment at run time; it defaults to the
     * online endpoint.
     */
    public static String DATA_POST_RPC_ADDRESS = ONLINE_ADDRESS;


    /**
     * Read on every log upload, so a change takes effect on the next upload.
     */
    public static UploadFactory.Mode UPLOAD_MODE = UploadFactory.Mode.RPC;

}
