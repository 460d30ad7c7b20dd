/*
 * One share's outcome: the platform, the data, the error code and a message set on some failures.
 */
package com.ut.share;

import com.ut.share.data.ShareData;

/**
 * The outcome of one share.
 */
public class ShareResponse {
    public enum ErrorCode {
        ERR_SUCCESS, ERR_CANCEL, ERR_FAIL
    }

    public SharePlatform platform;
    public ErrorCode errorCode;
    public String errorMessage;
    public ShareData data;
}
