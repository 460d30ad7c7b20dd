package com.brinoro.implement.session;

import com.brinoro.implement.action.IActionRequest;
import com.brinoro.implement.action.IActionResponse;
import com.brinoro.implement.error.RetryableUploadError;

public interface ISessionListener {

    void onConnectBegin(IUploaderSession p0, IActionRequest p1);

    void onConnect(IUploaderSession p0, IActionRequest p1);

    void onSendBegin(IUploaderSession p0, IActionRequest p1);

    void onUploading(IUploaderSession p0, IActionRequest p1, int wroteSize);

    void onSend(IUploaderSession p0, IActionRequest p1);

    void onReceive(IUploaderSession p0, IActionRequest p1, IActionResponse p2);

    /**
     * The retryable flag on the error lets the listener tell failures marked as retryable from
     * final ones.
     */
    void onError(IUploaderSession p0, IActionRequest p1, RetryableUploadError p2);
}
