/*
 * Callbacks that a session invokes for one action request as it connects, sends, reports bytes
 * written, receives a response, or fails with a retryable error. Each callback receives the
 * session and the request.
 */
package com.brinoro.implement.session;

import com.brinoro.implement.action.IActionRequest;
import com.brinoro.implement.action.IActionResponse;
import com.brinoro.implement.error.RetryableUploadError;

public interface ISessionListener {

    void onConnectBegin(IUploaderSession session, IActionRequest request);

    void onConnect(IUploaderSession session, IActionRequest request);

    void onSendBegin(IUploaderSession session, IActionRequest request);

    void onUploading(IUploaderSession session, IActionRequest request, int wroteSize);

    void onSend(IUploaderSession session, IActionRequest request);

    void onReceive(IUploaderSession session, IActionRequest request, IActionResponse response);

    void onError(IUploaderSession session, IActionRequest request, RetryableUploadError error);
}
