/*
 * Asks the server to sync data for local data sources. syncData builds a SendRequest with the
 * configured userId and submits it to AcdsManager's shared syncDataProcessor; handleRequest then
 * passes it to handleSyncRequest. Immediate requests are limited by lastSyncTime, which
 * SyncDataAckCallback sets. Other requests are sent only when they name data sources. With no
 * names, the list is built from the config and status tables, and an empty list ends in a local
 * ack instead of a network call.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.request.SyncDataProcessRequest;
import com.taobao.acds.core.processors.result.SyncDataResult;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.protocol.down.SyncDataAck;
import com.taobao.acds.network.protocol.up.SyncDataRequest;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyncDataProcessor extends AbstractProcessor
{
    /**
     * Provides every ConfigDO, to find the data sources whose config needs the syncData flow.
     */
    private ConfigManager configDao;
    /**
     * Provides every DataSyncStatusDO, to keep only data sources whose data has been initialised.
     */
    private StatusManager statusDao;
    /**
     * Written by SyncDataAckCallback on success. It starts at 0, so the first immediate request
     * always passes the interval check.
     */
    long lastSyncTime;
    /**
     * Shortest gap between immediate syncs: 10 * 1000 = 10000 ms.
     */
    private static long minIntervalMs = 10*1000;
    
    public SyncDataProcessor(ConfigManager configDao, StatusManager statusDao)
    {
        this.configDao = configDao;
        this.statusDao = statusDao;
    }

    @Override
    public void handleRequest(ProcessRequest processRequest, ProcessCallback p)
    {
        handleSyncRequest((SyncDataProcessRequest)processRequest, p);
    }
    
    /**
     * Runs through syncDataProcessor and does nothing while it is null. The processor gets a copy of
     * the SendRequest.
     */
    public void syncData()
    {
        // Submits through the shared processor held by AcdsManager, not through this instance.
        if(AcdsManager.getInstance().syncDataProcessor != null)
        {
            AcdsLogger.debug("SyncDataProcessor", " >>> do syncData");
            SendRequest sendRequest = new SendRequest();
            sendRequest.context = AcdsManager.context;
            sendRequest.serviceId =AcdsManager.ACDS_SERVICE_ID;
            AcdsConfig config = AcdsConfig.getInstance();
            sendRequest.appKey = config.userId;
            
            // The processor works on a copy of the SendRequest, not on the object built here.
            SendRequest  sendRequestCopied =   sendRequest.copy();
            SyncDataProcessRequest processRequest = new SyncDataProcessRequest();
            processRequest.sendRequest =sendRequestCopied;
    
            // SyncDataResultCallback only logs the outcome.
            AcdsManager.getInstance().syncDataProcessor.process(processRequest, new SyncDataResultCallback(this));
        }
    }

    public  void handleSyncRequest(SyncDataProcessRequest processRequest, ProcessCallback<SyncDataResult> callback)
    {
        // Immediate requests ignore dsNames here and are sent only if more than 10 s have passed
        // since the last success. For example, with lastSyncTime 4 s ago, the caller gets a
        // non-reportable success and nothing is sent.
        if(processRequest.immediate)
        {
            if(System.currentTimeMillis() - lastSyncTime > minIntervalMs)
            {
                sendSyncRequest(processRequest, callback);
            }
            else
            {
                AcdsLogger.debug("SyncDataProcessor", "10s内重复发送syncData,发送失败");
                SyncDataResult result = new SyncDataResult();
                result.success = true;
                result.reportable = false;
                callback.callback(result);
            }
            
            return;
        }

        // A non-immediate request with no data source names gets no callback at all.
        if(processRequest.getDsNames() != null && processRequest.getDsNames().size() > 0)
        {
            sendSyncRequest(processRequest, callback);
            return;
        }
    }

    public void sendSyncRequest(SyncDataProcessRequest processRequest, ProcessCallback<SyncDataResult> callback)
    {
        SendRequest sendRequest = processRequest.sendRequest;
        SyncDataResult result = new SyncDataResult();

        List<String> needSyncDs = null;
        // Names given in the request take priority; otherwise the data sources that are configured
        // for syncData and already initialised are used.
        if(processRequest.getDsNames() != null && processRequest.getDsNames().size() > 0)
        {
            needSyncDs = processRequest.getDsNames();
        }
        else
        {
            needSyncDs = getInitedDsNames();
        }
        this.sendSyncData(sendRequest, needSyncDs, new SyncDataAckCallback(this, result, callback));
    }

    @Override
    public AlarmType getAlarmType()
    {
        return AlarmType.m_syncData;
    }


    private void sendSyncData(SendRequest sendRequest, List<String> dsNames, ACDSNetworkCallback<SyncDataAck> callback)
    {

        // With nothing to sync, a SyncDataAck(1000) goes straight to onSuccess, so lastSyncTime is
        // still updated and the caller sees success.
        if(dsNames.size() == 0)
        {
            AcdsLogger.debug("SyncDataProcessor", "初始化成功需要发送syncData的dsName列表为空，不发送syncDatay请求");
            SyncDataAck ack = new SyncDataAck(1000);
            callback.onSuccess(ack);
        }
        else
        {
            sendRequest.message = new SyncDataRequest(dsNames);
            sendRequest.ackClass = SyncDataAck.class;
            sendRequest.useRequest = false;

            // Unlike subscribe, this uses asyncSendData rather than the auto-login variant.
            ACDSNetworkProxy.getInstance().asyncSendData(sendRequest, callback, true);
        }
    }

    /**
     * Copies the collected set into a list; the order follows HashSet iteration and is not
     * defined.
     */
    public List<String> getInitedDsNames() {
        List<String> ret = new ArrayList<String>();        
        Set<String> dsNames = collectDsNamesToSync();
        for (String name : dsNames) {
            ret.add(name);
        }        
        return ret;
    }

    /**
     * Returns the intersection of data sources whose config needs the syncData flow and those
     * whose status says the data is initialised. Example: configs A and B need sync, statuses show
     * A and C initialised, and B not, so the result is {A}.
     */
    private Set<String> collectDsNamesToSync()
    {
        Set<String> dsNames = new HashSet<String>();        
        DbProcessResult configResult = configDao.getAllConfigs();
        if(configResult != null && configResult.data != null)
        {
        	Set<String> dsNamesNeedSync = new HashSet<String>();   
        	for(ConfigDO cdo: (List<ConfigDO>)configResult.data)
        	{
        		AcdsLogger.debug("SyncDataProcessor",cdo.dsName);
        		if(cdo.needFlow(MessageType.syncData))
        		{
        		    AcdsLogger.debug("SyncDataProcessor",cdo.dsName + "需要发送syncData");
        		    dsNamesNeedSync.add(cdo.dsName);
        		}
        	}
        	
            //只发初始化成功的
            DbProcessResult statusResult = statusDao.getAllStatuses();
            // With no status rows, the set stays empty even if configs need syncing.
            if(statusResult != null && statusResult.data != null)
            {
               for(DataSyncStatusDO dssdo: (List<DataSyncStatusDO>)statusResult.data)
               {
                   AcdsLogger.debug("SyncDataProcessor", dssdo.dsName);
                   if(dsNamesNeedSync.contains(dssdo.dsName) && dssdo.hasDataInited())
                   {
                       AcdsLogger.debug("SyncDataProcessor", dssdo.dsName + "初始化成功");
                       dsNames.add(dssdo.dsName);
                   }
               }
            }
            else
            {
            	AcdsLogger.debug("SyncDataProcessor", "status表为空");
            }            

        }
        else
        {
        	AcdsLogger.debug("SyncDataProcessor", "config表为空");
        }
        
        return dsNames;
    }
   
}
