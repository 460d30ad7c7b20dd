/*
 * Static entry points that turn an ACDSSubscribeRequest into subscribe, unsubscribe or initial
 * business-data work and report the outcome through an IACDSTqlCallback. Subscribe goes straight
 * to SubscribeProcessor. Unsubscribe first builds a SendRequest keyed by the request's userId,
 * then runs an UnsubscribeProcessor. Init first looks up the stored ConfigDO for the data source.
 * Results come back through processor callbacks that wrap the caller's callback.
 */
package com.taobao.acds.core.sync;

import android.os.RemoteException;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.core.processors.SubscribeProcessor;
import com.taobao.acds.core.processors.UnsubscribeProcessor;
import com.taobao.acds.core.processors.request.InitBizDataProcessRequest;
import com.taobao.acds.core.processors.request.UnsubscribeRequest;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSSubscribeRequest;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

import java.util.ArrayList;

public class DsSyncHelper {

    public static void subscribeDS(ACDSSubscribeRequest request, IACDSTqlCallback callback) {
        // Only dsName and userId of the request are used; the wrapper turns the processor's
        // SubscribeResult into onSuccess or onError on the caller's callback.
        SubscribeProcessor.subscribeDS(request.dsName, request.userId, new SubscribeResultCallback(callback));
    }

    public static void initBizData(ACDSSubscribeRequest request, IACDSTqlCallback callback) {
        // When initBizDataProcessor is null, nothing runs and the callback is never invoked, so the
        // caller gets no answer at all.
        if (null != AcdsManager.getInstance().initBizDataProcessor) {
            InitBizDataProcessRequest bReq = new InitBizDataProcessRequest();
            bReq.dsName = request.dsName;
            DbProcessResult dbResult = AcdsManager.getInstance().configDao.getConfig(request.dsName);
            // A failed lookup, a null result or a result without data all count as missing config
            // and take the -2001 error branch.
            if (null != dbResult && dbResult.success && null != dbResult.data) {
                ConfigDO config = (ConfigDO) dbResult.data;
                // The processor gets the request built from the stored config, so the dsName it
                // sees is the config's own.
                InitBizDataProcessRequest processRequest = toProcessRequest(config);
                AcdsManager.getInstance().initBizDataProcessor.process(processRequest, new InitBizDataCallback(callback));
            } else {//找不到config
                try {
                    // A RemoteException while delivering this error is swallowed, so after it
                    // nothing further is reported.
                    callback.onError(new ACDSError(-2001,
                            String.valueOf(-2001),
                            "查找不到CONFIGDO"));
                } catch (RemoteException e) {
                    //ignore
                }
            }
        }
    }

    private static InitBizDataProcessRequest toProcessRequest(ConfigDO config) {
        InitBizDataProcessRequest processRequest = new InitBizDataProcessRequest();
        processRequest.dsName = config.dsName;
        // forceSync is false, and group is the only value copied from the config into the fresh
        // SendRequest made by SendRequest.create().
        processRequest.forceSync = false;
        processRequest.sendRequest = SendRequest.create();
        processRequest.sendRequest.group = config.group;
        return processRequest;
    }

    public static void unsubscribeDS(ACDSSubscribeRequest request, IACDSTqlCallback callback) {
        SendRequest sendRequest = buildRequestInfo(request);
        UnsubscribeRequest gReq = new UnsubscribeRequest();
        // Capacity 1 because exactly one data source name is unsubscribed per call.
        ArrayList<String> dsNames = new ArrayList<String>(1);
        dsNames.add(request.dsName);
        gReq.setDsNames(dsNames);
        gReq.sendRequest = sendRequest;
        UnsubscribeProcessor processor = new UnsubscribeProcessor();
        if (null != processor) {
            processor.process(gReq, new UnsubscribeResultCallback(callback));
        }

    }

    /**
     * clientId prefers the request's userId. When userId is null, it falls back to
     * domainConfig.userId.
     */
    private static SendRequest buildRequestInfo(ACDSSubscribeRequest request) {
        SendRequest requestInfo = new SendRequest();
        // Service id and context come from AcdsManager's static values, so every request built
        // here targets the same service.
        requestInfo.serviceId = AcdsManager.ACDS_SERVICE_ID;
        requestInfo.context = AcdsManager.context;
        //各自的业务，各自clientId
        if (null != request.userId) {
            requestInfo.appKey = request.userId;
        } else {
            requestInfo.appKey = AcdsManager.getInstance().domainConfig.userId;
        }

        return requestInfo;
    }
}
