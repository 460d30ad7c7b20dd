/*
 * Runs one blocking CDN fetch through the ICDNNetworkProxy service, then takes and unregisters the
 * callback for the request's data id. It converts the PollResult into a CDNConnectAck on success
 * or on an empty result, and into a NetworkError otherwise.
 */
package com.taobao.acds.network.cdn;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.acdscore.ICDNNetworkProxy;
import com.taobao.acds.acdscore.PollResult;
import com.taobao.acds.network.ACDSCDNNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.CDNConnectAck;
import com.taobao.acds.utils.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SyncRequestTask implements Runnable {
    final CDNMessageSender sender;
    final CDNRequest request;

    SyncRequestTask(CDNMessageSender sender, CDNRequest req) {
        this.sender = sender;
        this.request = req;
    }

    @Override
    public void run() {

        PollResult pollResult = ServiceLocator.getInstance(ICDNNetworkProxy.class).SyncRequest(request.getUrl(),
                AcdsManager.context, request.extraParams);

        // Null when the timeout has already fired or no callback was registered; the fetched
        // result is then dropped.
        ACDSCDNNetworkCallback callback = CDNMessageSender.CDN_CALLBACK_MANAGER.takeCallback(request.getDataId(),
                true);

        if (callback != null) {
            if (pollResult.isSuccess()) {
                // The body bytes become a String in the platform default charset, and the header
                // map is left empty.
                CDNConnectAck ack = new CDNConnectAck(pollResult.code, new HashMap<String, String>(),
                        new String(pollResult.getData()));
                // get etag
                Map<String, List<String>> header = pollResult.getHeaders();
                String etag = null;
                List<String> etagList;
                // Looks up the exact key "Etag" and keeps only its first value; etag stays null
                // when it is absent.
                if (header != null && (etagList = header.get("Etag")) != null) {
                    etag = etagList.get(0);
                }
                ack.etag = etag;
                callback.onSuccess(ack);
            } else if (pollResult.isEmpty()) {
                // An empty result still counts as success, with an empty body.
                callback.onSuccess(new CDNConnectAck(pollResult.code, new HashMap<String, String>(), ""));
            } else {
                callback.onError(new NetworkError(0, "0", pollResult.getErrorMsg()));
            }
        }
    }
}
