package com.taobao.acds.core.sync.biz.updatelog;

/**
 * Outcome of processing one change: code 1000 is success, 3xxx are the consumer's result codes.
 */
public class ProcessResult {
    public boolean success;
    public int code;
    public String errorCode;
    public String errorMsg;

    public ProcessResult() {
    }

    public ProcessResult(int code) {
        this.code = code;
        this.success = code == 1000;
    }

    public ProcessResult(int code, String errorCode, String errorMsg) {
        this(code);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ProcessResult{code=" + code + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
