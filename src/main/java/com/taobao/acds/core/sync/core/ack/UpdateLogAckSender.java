/*
 * Builds update-log acks, sends them through the network proxy and resends the latest one on a
 * timer until its retry budget runs out. Each send method cancels any pending retry and sets
 * retryCount before calling sendAck. sendAck sends once and, while retryCount is positive, passes
 * a new AckRetryTask to the shared executor with RETRY_ACK_TIMEOUT. That task decrements the count
 * and calls sendAck again, so a count of 2 gives one send plus two resends. Only the task held in
 * retryTask may send, so at most one retry chain is live.
 */
package com.taobao.acds.core.sync.core.ack;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.down.UpdateLogItem;
import com.taobao.acds.network.protocol.up.UpdateLogAck;
import com.taobao.acds.network.protocol.up.UpdateLogAckItem;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class UpdateLogAckSender {

    /**
     * Config store used only to look up the group for a data source name.
     */
    private ConfigManager dbManager;
    public static final int RETRY_ACK_TIMEOUT = 30000;
    /**
     * Resends left for the current ack; AckRetryTask reads and decrements it while holding this
     * object's lock.
     */
    public int retryCount = 2;
    /**
     * Latest scheduled retry. AckRetryTask compares itself with this reference to detect that it
     * was cancelled or replaced, so it is reassigned on every schedule.
     */
    Runnable retryTask;


    public UpdateLogAckSender(ConfigManager dbManager) {
        this.dbManager = dbManager;
    }


    /**
     * If a task is already waiting for this lock, clearing the reference makes its identity check
     * fail, so it sends nothing even when the executor can no longer cancel it.
     */
    public synchronized void cancelRetry() {
        if (retryTask != null) {
            ServiceLocator.getExecutor().cancel(retryTask);
            retryTask = null;
            retryCount = 0;
        }
    }


    /**
     * An empty ackItemList sends nothing and leaves any pending retry running. Otherwise the ack
     * carries the data source name and the update log tip from updateLog.body.
     */
    public synchronized void sendUpdateLogAck(UpdateLog updateLog, List<UpdateLogAckItem> ackItemList, boolean doRetry) {
        if (ackItemList.size() > 0) {
            // 处理ack
            UpdateLogAck ack = new UpdateLogAck(updateLog.body.dsName, ackItemList, updateLog.body.updateLogTip);
            SendRequest request = createRequest(updateLog.body.dsName, updateLog.userId, updateLog.trackId);
            cancelRetry();
            // Set after cancelRetry, because cancelRetry zeroes the count when a task is pending.
            retryCount = doRetry ? 2 : 0;
            sendAck(request, ack);
        }
    }


    /**
     * The trackId goes into unitPrefix, the userId into appKey, and the group comes from the
     * stored config of dsName.
     */
    private SendRequest createRequest(String dsName, String userId, String trackId) {
        SendRequest sendRequest = new SendRequest();
        sendRequest.context = AcdsManager.getInstance().context;
        sendRequest.serviceId = AcdsManager.ACDS_SERVICE_ID;
        sendRequest.unitPrefix = trackId;
        sendRequest.group = getGroup(dsName);
        sendRequest.appKey = userId;
        return sendRequest;
    }


    /**
     * Package-private so AckRetryTask can resend. Each resend reuses the same SendRequest and
     * resets its message, and no callback is passed to the proxy.
     */
    synchronized void sendAck(SendRequest sendRequest, UpdateLogAck ack) {
        sendRequest.message = ack;
        sendRequest.useAccsCallback = false;

        sendRequest.useRequest = false;
        ACDSNetworkProxy.getInstance().asyncSendData(sendRequest, null, false);

        AcdsLogger.debug("ACKSENDER", "to do ack 4 update log , has retrty time {}", retryCount);

        // Worked chain: count 2 schedules a task; that task drops it to 1, sends and schedules
        // again; the next drops it to 0 and sends without scheduling.
        if (retryCount > 0) {
            retryTask = new AckRetryTask(this, sendRequest, ack);
            ServiceLocator.getExecutor().execute(retryTask, RETRY_ACK_TIMEOUT);
        }
    }


    /**
     * Sends one failure ack with top-level statusCode 3000 and never retries it. Only the first
     * update-log item is acknowledged, carrying statusCode plus its notice flag, unique id and
     * business param. A missing or empty list gives an ack with no items, and a null updateLog or
     * body sends nothing.
     */
    public synchronized void sendFailAck(UpdateLog updateLog, int statusCode) {
        cancelRetry();
        // cancelRetry only resets the count when a task is pending, so the count is zeroed here
        // too, keeping this ack from being retried.
        retryCount = 0;

        if (updateLog == null || updateLog.body == null) {
            return;
        }

        SendRequest sendRequest = createRequest(updateLog.body.dsName, updateLog.userId, updateLog.trackId);
        List<UpdateLogAckItem> ackItemList = new ArrayList<UpdateLogAckItem>();
        if (updateLog != null && updateLog.body != null && updateLog.body.updateLogList != null
                && updateLog.body.updateLogList.size() > 0) {
            UpdateLogItem logItem = updateLog.body.updateLogList.get(0);
            UpdateLogAckItem ackItem = new UpdateLogAckItem();
            ackItem.operate = logItem.operate;
            ackItem.updateLogId = logItem.updateLogId;
            ackItem.dsName = logItem.dsName;
            ackItem.statusCode = String.valueOf(statusCode);

            ackItem.needAckNotice = logItem.needAckNotice;
            ackItem.uniqueId = logItem.uniqueId;
            ackItem.bizParam = logItem.bizParam;

            ackItemList.add(ackItem);
        }

        UpdateLogAck ack = new UpdateLogAck(updateLog.body.dsName, ackItemList, updateLog.body.updateLogTip);
        ack.statusCode = 3000;
        sendAck(sendRequest, ack);
    }


    /**
     * 象通道回复成功请求
     *
     * @param updateLog
     */
    public synchronized void sendSuccessAck(UpdateLog updateLog, int statusCode) {
        // Same flow as sendFailAck but with top-level statusCode 1000. The item copies only
        // operate, id, data source name and the given status.
        cancelRetry();
        retryCount = 0;

        if (updateLog == null || updateLog.body == null) {
            return;
        }

        SendRequest sendRequest = createRequest(updateLog.body.dsName, updateLog.userId, updateLog.trackId);
        List<UpdateLogAckItem> ackItemList = new ArrayList<UpdateLogAckItem>();
        if (updateLog != null && updateLog.body != null && updateLog.body.updateLogList != null
                && updateLog.body.updateLogList.size() > 0) {
            UpdateLogItem logItem = updateLog.body.updateLogList.get(0);
            UpdateLogAckItem ackItem = new UpdateLogAckItem();
            ackItem.operate = logItem.operate;
            ackItem.updateLogId = logItem.updateLogId;
            ackItem.dsName = logItem.dsName;
            ackItem.statusCode = String.valueOf(statusCode);

            ackItemList.add(ackItem);
        }

        UpdateLogAck ack = new UpdateLogAck(updateLog.body.dsName, ackItemList, updateLog.body.updateLogTip);
        ack.statusCode = 1000;
        sendAck(sendRequest, ack);
    }


    /**
     * Returns an empty string when no config is stored for dataId. getConfig must not return null,
     * since its data is read directly.
     */
    private String getGroup(String dataId) {
        DbProcessResult dbResult = dbManager.getConfig(dataId);
        ConfigDO configDO = (ConfigDO) dbResult.data;
        if (configDO == null)
            return "";
        else
            return configDO.group;
    }

}
