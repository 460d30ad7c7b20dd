/*
 * Upload error that adds a retryable flag to the inherited code, subcode and info, which the
 * constructor fills directly.
 */
package com.brinoro.implement.error;

import com.brinoro.export.UploadError;

public class RetryableUploadError extends UploadError {

    public boolean retryable;

    public RetryableUploadError(String code, String subCode, String info, boolean retryable) {
        this.code = code;
        this.subcode = subCode;
        this.info = info;
        this.retryable = retryable;
    }

    /**
     * For example, true, "E1", "S2" and "bad" give "[retryable:true code:E1 subcode:S2 info:bad]";
     * null fields print as "null".
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("[retryable:");
        out.append(this.retryable);
        out.append(" code:");
        out.append(this.code);
        out.append(" subcode:");
        out.append(this.subcode);
        out.append(" info:");
        out.append(this.info);
        out.append("]");
        return out.toString();
    }
}
