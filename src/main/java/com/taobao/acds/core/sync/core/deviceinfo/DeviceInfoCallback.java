/*
 * Records the outcome of a device-info reply in AcdsMonitor under the deviceInfo alarm type. A
 * response that reports success counts as a success track; otherwise a fail track is added with
 * the ack's status code or the network error's details.
 */
package com.taobao.acds.core.sync.core.deviceinfo;

import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;

class DeviceInfoCallback implements ACDSNetworkCallback<ACDSAck> {
    final DeviceInfoAckSender sender;

    DeviceInfoCallback(DeviceInfoAckSender sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess(ACDSAck ack) {
        if (ack.isSuccess()) {
            AcdsMonitor.addSuccessTrack(AlarmType.deviceInfo);
        } else {
            AcdsMonitor.addFailTrack(AlarmType.deviceInfo, ack.statusCode, "device info status error");
        }
    }

    @Override
    public void onError(NetworkError error) {
        // The error code and message are joined with no separator.
        AcdsMonitor.addFailTrack(AlarmType.deviceInfo, error.statusCode, error.errorCode + error.errorMsg);
    }
}
