/*
 * Replies to a device-info message. consume receives it as an ACDSAck and casts it to DeviceInfo.
 * sendDeviceInfo then sends an empty DeviceInfoAck addressed with the message's userId and
 * trackId. The reply goes out asynchronously with a DeviceInfoCallback that records the outcome in
 * monitoring. Unlike update-log acks, it sets no group and is never retried.
 */
package com.taobao.acds.core.sync.core.deviceinfo;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.core.sync.core.ACDSAckConsumer;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.DeviceInfo;
import com.taobao.acds.network.protocol.up.DeviceInfoAck;
import com.taobao.acds.network.send.SendRequest;

public class DeviceInfoAckSender implements ACDSAckConsumer {

    private SendRequest createRequest(String userId, String trackId) {
        SendRequest sendRequest = new SendRequest();
        sendRequest.context = AcdsManager.getInstance().context;
        sendRequest.serviceId = AcdsManager.ACDS_SERVICE_ID;
        sendRequest.unitPrefix = trackId;
        sendRequest.appKey = userId;
        return sendRequest;
    }


    public void sendDeviceInfo(DeviceInfo deviceInfo) {
        DeviceInfoAck ack = new DeviceInfoAck();
        SendRequest request = createRequest(deviceInfo.userId, deviceInfo.trackId);
        sendRequest(request, ack);
    }

    private void sendRequest(SendRequest sendRequest, DeviceInfoAck ack) {
        sendRequest.message = ack;
        sendRequest.useAccsCallback = false;

        sendRequest.useRequest = false;
        ACDSNetworkProxy.getInstance().asyncSendData(sendRequest, new DeviceInfoCallback(this), false);
    }


    @Override
    public void consume(ACDSAck ack) {
        // Any ack that is not a DeviceInfo fails this cast with ClassCastException.
        sendDeviceInfo((DeviceInfo) ack);
    }
}
