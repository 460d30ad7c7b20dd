/*
 * Chains the start-up processors through their callbacks. start sends a ConnectRequest. A
 * successful ConnectResult leads to afterConnect, which sends an SdkUpdateProcessRequest. Whatever
 * that step returns, initDataSources then sends one initial-download request for each config
 * marked init and calls syncData without waiting for those downloads. Each request gets its own
 * SendRequest from newSendRequest, which carries AcdsManager.context.
 */
package com.taobao.acds.core.init;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.core.processors.AbstractProcessor;
import com.taobao.acds.core.processors.ConnectProcessor;
import com.taobao.acds.core.processors.InitBizDataProcessor;
import com.taobao.acds.core.processors.SdkUpdateProcessor;
import com.taobao.acds.core.processors.SubscribeProcessor;
import com.taobao.acds.core.processors.SyncDataProcessor;
import com.taobao.acds.core.processors.request.ConnectRequest;
import com.taobao.acds.core.processors.request.SdkUpdateProcessRequest;
import com.taobao.acds.core.processors.request.InitBizDataProcessRequest;
import com.taobao.acds.core.processors.result.ConnectResult;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;

/**
 * One start-up run of the data sync: load the data-source configs, report an SDK/app update,
 * download the initial data of the sources that ask for it, then pull pending changes. Each step
 * starts when the one before has answered; a failed config load ends the run.
 */
public class InitTask {
    private static final String TAG = "InitTask";

    /**
     * The caller supplies these processors and the object holds no other state, so nothing carries
     * over from one run to the next.
     */
    private final ConnectProcessor connectProcessor;
    private final InitBizDataProcessor initBizDataProcessor;
    private final SdkUpdateProcessor sdkUpdateProcessor;
    private final SyncDataProcessor syncDataProcessor;
    private final SubscribeProcessor subscribeProcessor;

    public InitTask(ConnectProcessor connectProcessor, InitBizDataProcessor initBizDataProcessor,
                    SdkUpdateProcessor sdkUpdateProcessor, SyncDataProcessor syncDataProcessor,
                    SubscribeProcessor subscribeProcessor) {
        this.connectProcessor = connectProcessor;
        this.initBizDataProcessor = initBizDataProcessor;
        this.sdkUpdateProcessor = sdkUpdateProcessor;
        this.syncDataProcessor = syncDataProcessor;
        this.subscribeProcessor = subscribeProcessor;
    }

    /**
     * Each step gets a SendRequest from SendRequest.create() with the shared AcdsManager.context
     * set on it. initDataSources also sets a per-source group on the request it gets.
     */
    private static SendRequest newSendRequest() {
        SendRequest sendRequest = SendRequest.create();
        sendRequest.context = AcdsManager.context;
        return sendRequest;
    }

    /**
     * Only the connect request is sent here. The rest of the run happens inside the processors'
     * callbacks, on whatever thread the processors call them from.
     */
    public void start() {
        AcdsLogger.debug(TAG, "init run for user {}", AcdsConfig.getInstance().userId);
        ConnectRequest request = new ConnectRequest();
        request.sendRequest = newSendRequest();
        connectProcessor.process(request, new AbstractProcessor.ProcessCallback<ConnectResult>() {
            @Override
            public void callback(ConnectResult result) {
                // A null result or success false ends the run here, so no SDK update, initial
                // download or sync follows.
                if (result == null || !result.success) {
                    AcdsLogger.debug(TAG, "config load failed {}", result);
                    return;
                }
                afterConnect(result);
            }
        });
    }

    /**
     * connect is final so that the anonymous callback can pass the config list on to
     * initDataSources.
     */
    private void afterConnect(final ConnectResult connect) {
        SdkUpdateProcessRequest request = new SdkUpdateProcessRequest();
        request.sendRequest = newSendRequest();
        sdkUpdateProcessor.process(request, new AbstractProcessor.ProcessCallback<ProcessResult>() {
            @Override
            public void callback(ProcessResult result) {
                // The SDK update result is not checked, so a failed update still goes on to the
                // initial downloads and the sync.
                initDataSources(connect);
            }
        });
    }

    private void initDataSources(ConnectResult connect) {
        // A null config list skips the downloads but still reaches syncData.
        if (connect.configs != null) {
            for (ConfigDO config : connect.configs) {
                // Null entries and configs with init false are skipped. For example, three configs
                // with init true, false and true send two requests.
                if (config == null || !config.init) {
                    continue;
                }
                InitBizDataProcessRequest request = new InitBizDataProcessRequest();
                request.dsName = config.dsName;
                // Marks these downloads as part of the application start. forceSync stays false,
                // so already-initialised data is not downloaded again.
                request.appStart = true;
                request.sendRequest = newSendRequest();
                request.sendRequest.group = config.group;
                // The callback is null, so nothing here waits on a download. Every request is
                // handed off inside the loop, and syncData runs right after it rather than after
                // the downloads finish.
                initBizDataProcessor.process(request, null);
            }
        }
        syncDataProcessor.syncData();
    }
}
