/*
 * Sends a CDN request asynchronously through one shared sender. send rejects a null request or one
 * with a null endpoint, fills in a data id and start time when they are missing, registers a
 * RetryCallback under that id with the shared timeout manager, and then queues a SyncRequestTask
 * on the executor. Registration happens before queuing so the task can find the callback by data
 * id when it finishes.
 */
package com.taobao.acds.network.cdn;

import android.text.TextUtils;

import com.taobao.acds.network.ACDSCDNNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.DataIdGenerator;
import com.taobao.acds.utils.ServiceLocator;

public class CDNMessageSender {

    private static CDNMessageSender instance = new CDNMessageSender();
    /**
     * One manager serves all requests, with a timeout of 20 * 1000 = 20000 ms.
     */
    public static final RequestTimeoutManager CDN_CALLBACK_MANAGER = new RequestTimeoutManager(20 * 1000);

    protected CDNMessageSender() {
    }

    public static CDNMessageSender getInstance() {
        return instance;
    }

    public void send(final CDNRequest request, final ACDSCDNNetworkCallback callback, Boolean retried) {
        if (request == null || !request.isValid()) {
            if (callback != null) {
                callback.onError(new NetworkError(3, String.valueOf(2008), "参数错误"));
            }
            return;
        }
        if (TextUtils.isEmpty(request.getDataId())) {
            request.setDataId(DataIdGenerator.getDataId());
        }

        // A retried request keeps its first start time, so the elapsed time covers every attempt.
        if (0L == request.startTime) {
            request.startTime = System.currentTimeMillis();
        }

        this.dispatch(request, callback, retried == null ? false : retried.booleanValue());
        this.executeRequest(request);

    }

    public void dispatch(final CDNRequest request, final ACDSCDNNetworkCallback callback, boolean secondtry) {
        // With a null callback or a disabled request nothing is registered, so the task's
        // takeCallback finds nothing and drops its result.
        if (callback != null && request.enabled) {
            CDN_CALLBACK_MANAGER.register(request.getDataId(), new RetryCallback(this, request, callback, secondtry));
        }
    }

    private void executeRequest(final CDNRequest request) {
        AcdsLogger.debug("CDNMessageSender", "request url", request.getUrl());
        ServiceLocator.getExecutor().execute(new SyncRequestTask(this, request));

    }

}
