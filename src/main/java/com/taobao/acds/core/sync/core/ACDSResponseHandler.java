/*
 * Routes downlink responses from the network layer either to a waiting callback or to a consumer
 * registered by message type. addMessage hands each response to the shared executor, either at
 * once or through pendingMessages, where scheduleDrain submits a single DrainTask. consumeMessage
 * then branches: failed responses go to handleNetworkError, update logs to handleUpdateLog, plain
 * acks to handleAck, and any other type to the consumer looked up by its type string. Update logs
 * that arrive before their consumer is registered are buffered in pendingUpdateLogs and replayed
 * by notifyUpdateLogConsume once registerACDSAckConsumer has run.
 */
package com.taobao.acds.core.sync.core;

import android.text.TextUtils;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.core.sync.biz.MessageConsumer;
import com.taobao.acds.core.sync.core.deviceinfo.DeviceInfoAckSender;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.dispatch.AccsCallbackManager;
import com.taobao.acds.network.dispatch.TaskResponse;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.down.UpdateLogItem;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 应答回调，收到应答进行解析，并回调对应的callback或消费者
 */
public class ACDSResponseHandler {

    /**
     * application 层回调
     */
    public static final AccsCallbackManager ACCS_CALLBACK_MANAGER = new AccsCallbackManager(20 * 1000);

    public static MessageConsumer messageConsumer;

    public static UpdateLogConsumer updateLogConsumer;

    public static DeviceInfoAckSender deviceInfoConsumer;

    /**
     * Keyed by MessageType.toString(), which is how every lookup here builds its key; registering
     * again under the same key replaces the earlier consumer.
     */
    public static Map<String, ACDSAckConsumer> acdsAckConsumerMap = new HashMap<String, ACDSAckConsumer>();

    /**
     * Update logs received while no consumer was registered, kept in arrival order; every access
     * locks on the list itself.
     */
    private static List<UpdateLog> pendingUpdateLogs = new ArrayList<>();

    /**
     * 存放未处理的下行消息，等待消费者进行分发
     */
    static ConcurrentLinkedQueue<TaskResponse> pendingMessages = new ConcurrentLinkedQueue<TaskResponse>();

    /**
     * Read and set only inside the synchronized scheduleDrain, so while it stays true, later
     * messages are just queued and no further DrainTask is submitted.
     */
    static boolean drainScheduled = false;

    /**
     * Immediate or high-priority responses skip the queue, so they can be handled before responses
     * queued earlier.
     */
    public static void addMessage(TaskResponse taskResponse) {
        // 这两类消息不进入队列，直接在线程池中立即处理
        if (taskResponse.requiresImmediateDispatch() || taskResponse.isHighPriority()) {
            ServiceLocator.getExecutor().execute(new MessageDispatchTask(taskResponse));
        }
        else {
            pendingMessages.offer(taskResponse);
            scheduleDrain();
        }
    }


    /**
     * The class-level lock makes the check-and-set atomic, so two concurrent addMessage calls
     * cannot both submit a DrainTask.
     */
    private synchronized static void scheduleDrain() {
        if (!drainScheduled) {
            drainScheduled = true;
            ServiceLocator.getExecutor().execute(new DrainTask());
        }
    }

    /**
     * A failed response is handled by dataId and code alone, without reading its ack; an OK
     * response whose ack is null is dropped without any action.
     */
    public static void consumeMessage(final TaskResponse response) {
        if (!response.isOk()) {
            handleNetworkError(response.dataId, response.code);
        } else {
            ACDSAck ack = response.ack;
            if (ack != null && MessageType.updateLog == ack.msgType &&
                    ack instanceof UpdateLog) {
                try {
                    handleUpdateLog((UpdateLog) ack);
                } catch (Exception e) {
                }
            } else if (ack != null && MessageType.ack == ack.msgType) {
                // ACK消息
                handleAck(ack);
            } else if (ack != null) {
                // Types that are neither updateLog nor ack are dropped silently when no consumer
                // is registered for them.
                ACDSAckConsumer consumer = acdsAckConsumerMap.get(ack.msgType.toString());
                if (consumer != null) {
                    consumer.consume(ack);
                }
            }
        }
    }

    private static void handleUpdateLog(final UpdateLog ack) {
        // Only for the cybertron data source: items with an empty dsName inherit the body's name
        // unless their operate is "upEnd". For example, an item with operate "add" and no dsName
        // becomes "cybertron", while an "upEnd" item is left unchanged.
        if (ack != null && ack.body !=null && !TextUtils.isEmpty(ack.body.dsName) && ack.body.dsName.equals("cybertron")) {
            // 为缺少dsName的条目补上数据源名
            if (ack.body.updateLogList != null && ack.body.updateLogList.size() > 0) {
                for (UpdateLogItem each : ack.body.updateLogList) {
                    if (each != null && (TextUtils.isEmpty(each.operate) || !each.operate.equals("upEnd")) && TextUtils.isEmpty(each.dsName)) {
                        AcdsLogger.debug("ACDSResponseHandler", "set dsname:" + ack.body.dsName);
                        each.dsName = ack.body.dsName;
                    }
                }
            }
        }
        try {
            // If no consumer exists yet, the log is buffered rather than lost, so it can be
            // replayed later by notifyUpdateLogConsume.
            ACDSAckConsumer consumer = acdsAckConsumerMap.get(ack.msgType.toString());
            if (consumer != null) {
                consumer.consume(ack);
            } else {
                synchronized (pendingUpdateLogs) {
                    pendingUpdateLogs.add(ack);
                }
                AcdsLogger.warn("ACDSResponseHandler", "updateLogConsumer is null!!!");
            }
        } catch (Throwable e) {
            AcdsLogger.error("ACCSMessageConsumer", "handleUpdateLogMsg", e);
        }
    }

    /**
     * Call after registering the consumer for msgType. Holding the lock keeps handleUpdateLog from
     * appending during replay, and buffered logs are consumed oldest first. If consume throws,
     * removeAll is never reached, so every buffered log, including those already consumed, stays
     * in the buffer.
     */
    public static void notifyUpdateLogConsume(MessageType msgType) {
        ACDSAckConsumer consumer = acdsAckConsumerMap.get(msgType.toString());
        synchronized (pendingUpdateLogs) {
            if (consumer != null && pendingUpdateLogs.size() > 0) {
                List<UpdateLog> list = new ArrayList<>();
                for (UpdateLog updateLog : pendingUpdateLogs) {
                    consumer.consume(updateLog);
                    list.add(updateLog);
                }
                pendingUpdateLogs.removeAll(list);
            }
        }
    }

    /**
     * The callback is looked up by the ack's dataId; an ack with no matching callback is only
     * logged.
     */
    static void handleAck(ACDSAck ack) {
        // 获取业务线程等待callback
        final ACDSNetworkCallback callback = ACCS_CALLBACK_MANAGER.takeCallback(ack.dataId, true);

        // 获取不到callback不回调
        if (callback == null) {
            AcdsLogger.warn("ACDSResponseHandler", "callback is null!!! on dataId {}", ack.dataId);
            return;
        }

        // 校验失败直接回调
        if (!AcdsManager.getInstance().domainConfig.userId.equals(ack.userId)) {
            callback.onError(new NetworkError(2001, String
                    .valueOf(2001),
                    "用户消息不匹配"));
            return;
        }

        if (ack.isSuccess()) {
            callback.onSuccess(ack);
        } else {
            ACDSAck.ErrorInfo errorInfo = ack.getErrorInfo();
            ACDSAck.BaseBody baseBody = ack.getBaseBody();
            NetworkError networkError;
            // Without a body, the error carries only the status code; otherwise it also takes the
            // body's errorCode and errorMsg.
            if (baseBody == null) {// body为null
                networkError = new NetworkError(ack.statusCode);
            } else {// body不为null
                networkError = new NetworkError(ack.statusCode,
                        baseBody.errorCode, baseBody.errorMsg);
            }
            // error不为null
            if (errorInfo != null) {
                networkError.flowTime = errorInfo.flowTime;
                networkError.flowKeys = errorInfo.flowKeys;
            }
            if (!TextUtils.isEmpty(ack.unitRedirect)) {
                // extras is created lazily and shared by both optional entries, so an rpc ack with
                // a redirect gets both unitRedirect and timeDiff.
                if (networkError.extras == null) {
                    networkError.extras = new HashMap<>();
                }
                networkError.extras.put("unitRedirect", ack.unitRedirect);
            }

            if (ack.type.equals("rpc")) {
                if (networkError.extras == null) {
                    networkError.extras = new HashMap<>();
                }
                networkError.extras.put("timeDiff", ack.timestamp);
            }
            /**
             * 解析ack的code，并设置到networkError中去
             */
            networkError.statusCode = ack.statusCode;
            callback.onError(networkError);
        }
    }

    /**
     * Maps transport codes to user-facing errors: -1 becomes -304 (connection failed) and 70022
     * becomes 4004 (anti-abuse). Any other code, for example 500, is kept as both statusCode 500
     * and errorCode "500", with errorMsg left unset.
     */
    private static void handleNetworkError(String dataId, int code) {
        ACDSNetworkCallback callback = ACCS_CALLBACK_MANAGER.takeCallback(dataId, true);
        if (callback == null) {
            AcdsLogger.debug("ACCSMessageConsumer", "callback is null");
        } else {
            NetworkError networkError = new NetworkError();
            networkError.statusCode = code;
            if (-1 == code) {
                // ACCS网络连接失败时的errorCode
                networkError.statusCode = -304;
                networkError.errorCode = String.valueOf(-304);
                networkError.errorMsg = "网络连接失败";
            } else if (70022 == code) {
                // 防刷时的errorCode
                networkError.statusCode = 4004;
                networkError.errorCode = String.valueOf(4004);
                networkError.errorMsg = "防刷";
            } else {
                networkError.errorCode = String.valueOf(code);
            }
            callback.onError(networkError);
        }
    }

    /**
     * Registering does not replay buffered update logs by itself; notifyUpdateLogConsume must be
     * called afterwards for that type.
     */
    public static void registerACDSAckConsumer(String messageType, ACDSAckConsumer acdsAckConsumer) {
        AcdsLogger.debug("ACCSMessageConsumer", "messageType:{}, acdsAckConsumer:{}", messageType, acdsAckConsumer);
        acdsAckConsumerMap.put(messageType, acdsAckConsumer);
    }
}
