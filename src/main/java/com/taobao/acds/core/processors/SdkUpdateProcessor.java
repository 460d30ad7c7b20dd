/*
 * Handles the SDK update step. When AcdsConfig reports sdkUpdated, an SdkUpdateRequest goes out
 * through ACDSNetworkProxy, and SdkUpdateCallback turns the ack or error into an SdkUpdateResult.
 * Otherwise the callback gets a successful result at once, with no network call. On an ack the
 * handler also saves the version through AcdsConfig if sdkUpdated is still set.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.request.SdkUpdateProcessRequest;
import com.taobao.acds.core.processors.result.SdkUpdateResult;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.SdkUpdtateAck;
import com.taobao.acds.network.protocol.up.SdkUpdateRequest;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;

public class SdkUpdateProcessor extends AbstractProcessor {

	/**
	 * Taken from the AcdsConfig singleton when the processor is built; the ack handler reads the
	 * singleton again.
	 */
	AcdsConfig sdkConfig = AcdsConfig.getInstance();

    @Override
    public void doProcess(ProcessRequest request, ProcessCallback callback) {
        // Expects an SdkUpdateProcessRequest; other types throw ClassCastException.
        processSdkUpdate((SdkUpdateProcessRequest) request, callback);
    }

	public void processSdkUpdate(SdkUpdateProcessRequest request, ProcessCallback<SdkUpdateResult> callback) {

        SendRequest sendRequest = request.sendRequest;

        boolean sdkUpdated = sdkConfig.sdkUpdated;

        SdkUpdateResult response = new SdkUpdateResult();
        //版本是否更新
        if(sdkUpdated){
            AcdsLogger.debug("SdkUpdateProcessor", ">>>  to do sdk update");
            sendSdkUpdateRequest(sendRequest, new SdkUpdateCallback(callback));
        } else {
            AcdsLogger.debug("SdkUpdateProcessor", ">>> no need to do sdk update");
            response.success = true;
            callback.callback(response);
        }
	}

	@Override
	public AlarmType getAlarmType() {
		return AlarmType.m_sdkUpdate;
	}

	private void sendSdkUpdateRequest(SendRequest request, ACDSNetworkCallback callback) {

        // Fills the caller's SendRequest in place, replacing any message it already held.
        request.message = new SdkUpdateRequest();

		request.ackClass = SdkUpdtateAck.class;

        request.useRequest = false;

        // The returned instance is not used; the send itself goes through the static
        // asyncSendData.
        ACDSNetworkProxy.getInstance();
        ACDSNetworkProxy.asyncSendData(request, callback, true);
	}


    public class SdkUpdateCallback implements ACDSNetworkCallback {

        private ProcessCallback callback;

        private SdkUpdateResult result = new SdkUpdateResult();

        @Override
        public void onSuccess(ACDSAck ack) {
            handleAck((SdkUpdtateAck)ack);
        }

        public SdkUpdateCallback( ProcessCallback callback) {
            this.callback = callback;
        }

        public void handleAck(SdkUpdtateAck ack) {

            // Any ack counts as success; nothing in the ack is read.
            result.success = true;

            AcdsConfig acdsConfig = AcdsConfig.getInstance();

            if(acdsConfig.sdkUpdated){
                // Passes the sdkUpdated flag itself, which is true on this path.
                AcdsConfig.getInstance().saveSdkVersion(acdsConfig.sdkUpdated);
            }

            callback.callback(result);
        }

        @Override
        public void onError(NetworkError error) {
            // The error path leaves success unset and copies the network error code and message.
            result.errorCode = error.getErrorCode();
            result.errorMsg = error.errorMsg;
            callback.callback(result);
        }

    }

}
