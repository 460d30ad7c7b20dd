/*
 * Drains locally stored sync messages one data source and user at a time, applying each to the
 * local database or passing it to registered processors. Each dsName and userId pair maps to one
 * DsEntry, which holds a bounded queue, a status and a paging cursor. consumeDsMessage and
 * onDataItem start a ConsumeRunnable on the pool, under consumeLock, only when that entry is idle
 * or finished. The runnable pages stored messages in batches of 20 and runs each through
 * dealMessage. It then reports the outcome and, from the result code, either marks the message
 * finished, retries it as an EXPIRE operation or stops the entry. Stopping an entry clears its
 * queue and cursor.
 */
package com.taobao.acds.core.sync.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.acds.api.process.SyncAcdsProcessor;
import com.taobao.acds.api.process.SyncAcdsProcessorManager;
import com.taobao.acds.api.process.SyncBizSelfProcessor;
import com.taobao.acds.api.process.SyncBizSelfProcessorManager;
import com.taobao.acds.api.process.SyncResult;
import com.taobao.acds.api.process.domain.ACDSSyncDataItem;
import com.taobao.acds.constants.OperationType;
import com.taobao.acds.core.cache.RpcCache;
import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.SyncEvents;
import com.taobao.acds.core.sync.biz.updatelog.SyncRequestManager;
import com.taobao.acds.core.sync.biz.updatelog.UpdateLogBroadcaster;
import com.taobao.acds.core.sync.biz.updatelog.UpdateLogChecker;
import com.taobao.acds.core.sync.biz.updatelog.UpdateLogStore;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.broadcast.DeleteBroadcastHandler;
import com.taobao.acds.core.sync.biz.updatelog.processor.broadcast.OtherBroadcastHandler;
import com.taobao.acds.core.sync.biz.updatelog.processor.broadcast.UpdateBroadcastHandler;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.UpsertProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.InsertProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.DeleteProcessor;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.MsgHandler;
import com.taobao.acds.core.sync.biz.updatelog.processor.impl.TqlExpireProcessor;
import com.taobao.acds.core.sync.biz.updatelog.converter.DataItemConverter;
import com.taobao.acds.core.sync.core.ack.UpdateLogAckSender;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.biz.BizDataOperator;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.database.manager.LocalWriteLogManager;
import com.taobao.acds.database.manager.MessageManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.manager.UserInfoManager;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.MessageDO;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.Args;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.monitor.Param;
import com.taobao.acds.network.protocol.ACDSConstants;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: 消费本地存储的消息
 */
public class MessageConsumer implements ISyncBizHandler {
    private UpdateLogAckSender coreStore;
    /**
     * Store of pending messages: getMessages pages them after a cursor, finishMessage is called on
     * success and updateMessage on a failed attempt.
     */
    private MessageManager     messageStore;

    /**
     * Gates every non-EXPIRE item in dealMessage through canConsume; a rejected item gets code
     * 3006, which stops the entry.
     */
    private UpdateLogChecker   checker;
    private UserInfoManager    dbHelper;

    private UpdateLogBroadcaster updateLogBroadcaster;
    private SyncEvents syncEventSender;
    private UpdateLogStore updateLogStore;

    // 所有dataSource的消息队列
    private BlockingQueue<DsEntry> entryQueue = new PriorityBlockingQueue<DsEntry>();
    /**
     * Makes the status check together with setRunning and execute atomic, so two callers cannot
     * both schedule a runnable for the same entry.
     */
    private Lock consumeLock = new ReentrantLock(); // 排他控制
    /**
     * Keys are dsName + "_" + userId, built the same way by buildKey, buildEntryKey and stopEntry.
     */
    private ConcurrentMap<String, DsEntry> entries = new ConcurrentHashMap<String, DsEntry>(); // dataSource维度的DsEntry缓存
    /**
     * Three fixed threads and at most 100 queued runnables; a rejected execute is caught and
     * logged by the method that called it.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
        new ArrayBlockingQueue<Runnable>(100));
    private volatile boolean running = false;
    private AtomicInteger counter = new AtomicInteger(0);

    /**
     * Shared by the insert, upsert, delete and expire processors built in the constructor.
     */
    private BizDataOperator sqliteStore;

    private String syncName;

    private Map<OperationType, UpdateProcessor> handlers   = new ConcurrentHashMap<OperationType, UpdateProcessor>();
    /**
     * Keyed by the OperationType parsed from dataItem.operate; dispatchToHandler and expireDs look
     * processors up here, and a type with no processor gives code 3012.
     */
    private Map<OperationType, UpdateProcessor> dbHandlers = new ConcurrentHashMap<OperationType, UpdateProcessor>();
    private Map<OperationType, UpdateProcessor> broadcastHandlers = new ConcurrentHashMap<OperationType, UpdateProcessor>();

    private static long DAY_IN_MILLIS = 24*60*60*1000;


    /**
     * Consumption state for one data source and user: status 0 is idle (only a never-run entry), 1
     * running, 2 finished, 3 stopped. Ordering compares priority alone, and a lower value sorts
     * first.
     */
    @SuppressWarnings("rawtypes")
    private static class DsEntry implements Comparable, Comparator {
        public String dsName;
        /**
         * Bounded to 300: add and addAll throw IllegalStateException once the queue is full.
         */
        public BlockingQueue<MessageDO> messages = new ArrayBlockingQueue<MessageDO>(300);
        public volatile int status;
        /**
         * Cursor passed to getMessages for the next page; it holds the highest id of the last
         * fetched batch.
         */
        public volatile long lastId;
        private Lock lock = new ReentrantLock();
        public int priority;
        public DsEntry(String dsName) {
            this.dsName = dsName;
        }

        public DsEntry(String dsName,int priority, int status) {
            this.dsName = dsName;
            this.priority = priority;
            this.status = status;
        }

        /**
         * AbstractQueue.addAll adds one element at a time, so reaching capacity throws after a
         * partial add.
         */
        public void addMessages(List<MessageDO> messages) {
            this.messages.addAll(messages);
        }

        public void addMessage(MessageDO message){
            this.messages.add(message);
        }


        /**
         * Takes the maximum id in the batch, e.g. ids 41, 45, 43 give lastId 45; an empty list
         * would set it to 0.
         */
        public void updateLastId(List<MessageDO> messages) {
            long id = 0;
            for (MessageDO msg : messages) {
                id = msg.getId() > id ? msg.getId() : id;
            }
            this.lastId = id;
        }

        public void setRunning() {
            this.status = 1;
        }
        
        public void setFinished() {
            this.status = 2;
        }

        /**
         * Also drops queued messages and sets lastId to 0, so the runnable's loops see an empty
         * queue and exit, and a later fetch passes lastId 0.
         */
        public void stop(){
            this.status = 3;
            this.reset();
        }

        /**
         * Called by stop and by onDataItem before it queues a pushed item.
         */
        public synchronized void reset(){
            messages.clear();
            lastId = 0L;
        }

        public boolean isIdle(){
            return this.status == 0;
        }

        public boolean isFinished() {
            return this.status == 2;
        }

        /**
         * Status 3 only lasts until the active runnable's finally block sets it to 2, so a stopped
         * entry can be scheduled again afterwards.
         */
        public boolean isStopped(){
            return this.status == 3;
        }
        
        public int comparePriority(DsEntry entry1, DsEntry entry2) {
            return entry1.priority - entry2.priority;
        }
        
        public int comparePriorityTo(DsEntry entry) {
            return priority - entry.priority;
        }

        @Override
        public int compare(Object first, Object second) {
            return comparePriority((DsEntry) first, (DsEntry) second);
        }

        @Override
        public int compareTo(Object other) {
            return comparePriorityTo((DsEntry) other);
        }
    }

    /**
     * Registers the database processors for ADD, UPDATE, DELETE, EXPIRE and msg, the only
     * operations dispatchToHandler can route, plus broadcast handlers that share the RpcCache.
     */
    public MessageConsumer(ConfigManager configStore, StatusManager statusStore, LocalWriteLogManager changeStore,
                           UserInfoManager dbHelper, RpcCache rpcCache, MessageManager store) {

        this.coreStore = new UpdateLogAckSender(configStore);
        this.checker = new UpdateLogChecker(statusStore);
        this.dbHelper = dbHelper;
        this.messageStore = store;
        this.updateLogBroadcaster = new UpdateLogBroadcaster();
        this.syncEventSender = new SyncEvents();
        this.updateLogStore = new UpdateLogStore();
        sqliteStore = new BizDataOperator(ServiceLocator.getInstance(ISqliteDataManager.class), statusStore);

        dbHandlers.put(OperationType.ADD, new InsertProcessor(sqliteStore, changeStore, statusStore));
        dbHandlers.put(OperationType.UPDATE, new UpsertProcessor(statusStore, sqliteStore, changeStore,
            configStore));
        dbHandlers.put(OperationType.DELETE, new DeleteProcessor(sqliteStore, changeStore, statusStore));
        dbHandlers.put(OperationType.EXPIRE, new TqlExpireProcessor(statusStore, sqliteStore, store, changeStore));
        dbHandlers.put(OperationType.msg, new MsgHandler());

        broadcastHandlers.put(OperationType.UPDATE, new UpdateBroadcastHandler(rpcCache));
        broadcastHandlers.put(OperationType.DELETE, new DeleteBroadcastHandler(rpcCache));
        broadcastHandlers.put(OperationType.OTHER, new OtherBroadcastHandler(rpcCache));
    }

    /**
     * consume all messages in all dataSource.
     */
    public void consumeAll() {
        // Schedules consumption for every data source that has stored messages for the current
        // AcdsConfig user; a null or empty list does nothing.
        List<String> dsNames = messageStore.getDsNames(AcdsConfig.getInstance().userId);
        if (dsNames == null || dsNames.size() == 0) {
            return;
        }
        checkSyncNames(dsNames);
        // Each call only schedules a runnable, so data sources are consumed in parallel on the
        // pool.
        for (String dsName : dsNames) {
            consumeDsMessage(dsName, AcdsConfig.getInstance().userId);
        }
    }

    private void checkSyncNames(List<String> dsNames) {
        if (TextUtils.isEmpty(syncName)) {
        }
    }

    /**
     * consume spec dataSource messages.
     *
     * @param dsName
     */
    public void consumeDsMessage(String dsName, String userId) {
        try {
            consumeLock.lock();
            DsEntry entry = getDsEntry(dsName, userId);
            // A running or stopped entry still has a runnable working on it, so the request is
            // only counted under consumeStop and logged.
            if (entry.isIdle() || entry.isFinished()) {
                entry.setRunning();
                // Setting the status before execute, while holding the lock, keeps a concurrent
                // caller from passing the idle-or-finished check.
                executor.execute(new ConsumeRunnable(entry));
            } else {
                org.json.JSONObject msg = new org.json.JSONObject();
                msg.put("dsName", dsName);
                msg.put("userId", userId);
                AppMonitor.Counter.commit("ACDS", "consumeStop", msg.toString(),
                        1.0);
                AcdsLogger.debug("MessageConsumer", "dsName:{}, dsEntry status is {}, just return", dsName,
                    entry.status);
                return;
            }
        } catch (Throwable t) {
            AcdsLogger.debug("MessageConsumer", "deal message exception:{}", t.toString());
        } finally {
            consumeLock.unlock();
            AcdsLogger.debug("MessageConsumer", Thread.currentThread().getName() + " consumeDsMessage ", "finish");
        }

    }

    private List<MessageDO> fetchMessages(DsEntry dsEntry) {
        // Reads up to 20 messages after lastId for the current user.
        DbProcessResult ret = messageStore.getMessages(dsEntry.dsName, AcdsConfig.getInstance()
            .userId, dsEntry.lastId, 20);
        List<MessageDO> messages = new ArrayList<MessageDO>();
        // On failure or no rows the queue and lastId stay unchanged and an empty list is returned,
        // which ends the runnable's outer loop.
        if (ret != null && ret.success && ret.data != null && ((List<?>) ret.data).size() > 0) {
            @SuppressWarnings("unchecked")
            List<MessageDO> retMsg = (List<MessageDO>) ret.data;
            messages = retMsg;
            dsEntry.addMessages(retMsg);
            dsEntry.updateLastId(messages);
        }
        return messages;
    }

    private ProcessResult dealMessage(MessageDO message) {
        ProcessResult result;

        // Returns 3004 when there is no message or item.
        if (message == null || message.dataItem == null) {
            return new ProcessResult(3004);
        }
        DataItem dataItem = message.dataItem;
        // A registered SyncAcdsProcessor runs first through SyncRequestManager and its output
        // replaces message.dataItem; a failed result returns 3031, a stop code. The local dataItem
        // still refers to the item from before conversion, so the EXPIRE and canConsume checks
        // below read that item, while dispatchToHandler reads the converted one.
        SyncAcdsProcessor processor = SyncAcdsProcessorManager.getSyncProcessor(message.dsName);
        if (processor != null) {
            ProcessTask task = new ProcessTask(this, processor, dataItem);
            SyncResult ret = (SyncResult) SyncRequestManager.instance().fetch(task);
            if (!ret.success) {
                return new ProcessResult(3031);
            }
            message.dataItem = DataItemConverter.convert2DataItem(ret.item);
        }

        List<SyncBizSelfProcessor> selfProcessors = SyncBizSelfProcessorManager.getSyncProcessor(message.dsName);
        try {
            // Self processors take precedence: when any are registered the database handlers are
            // skipped for this message.
            if (selfProcessors != null && selfProcessors.size() > 0) {
	            int errorCode = dispatchToSelfProcessors(message, selfProcessors);
	            result =new ProcessResult(errorCode);
            }else if (ACDSConstants.getOperationTypeByString(dataItem.operate).equals(OperationType.EXPIRE) 
            		|| checker.canConsume(dataItem)) {
                result = dispatchToHandler(message);
            }else {
            	result = new ProcessResult(3006);
			}          
        } catch (Exception e) {
            // Exceptions from either path become 3005 with the exception text; 3005 is in no code
            // set, so the runnable records the attempt and stops the entry.
            result = new ProcessResult(3005, String.valueOf(3005),
                e.toString());
            AcdsLogger.error("MessageConsumer", "consume message", e);
        }
        return result;
    }

    public void expireDs(String dsName, String userId) {
        // Runs the EXPIRE processor on the calling thread for an item carrying only dsName, userId
        // and operate, without going through the entry's queue or status.
        DataItem dataItem = new DataItem();
        dataItem.dsName = dsName;
        dataItem.userId = userId;
        dataItem.operate = OperationType.EXPIRE.toString();
        MessageDO message = new MessageDO();
        message.dataItem = dataItem;
        UpdateProcessor handler = dbHandlers.get(OperationType.EXPIRE);
        if (handler != null) {
            handler.process(dataItem);
        }
    }

    /**
     * called when a data item is received; queues it and starts consuming its dataSource.
     *
     * @param dataItem
     */
    public void onDataItem(DataItem dataItem, boolean broadcast) {
        // Resets first, so earlier queued messages are dropped and the pushed item is queued
        // alone, and the next page is read from lastId 0.
        DsEntry dsEntry = getEntryByItem(dataItem);
		dsEntry.reset();

        MessageDO message = new MessageDO();
        message.dsName = dataItem.dsName;
        message.userId = dataItem.userId;
        message.updateLogId = dataItem.getId();
        message.dataItem = dataItem;
        // Base for delayTime in the runnable; a message consumed within 1000 ms of this also gets
        // the m_smcCost metric.
        message.inTime = System.currentTimeMillis();
        // Stored as text; isBroadcast compares it with "broadcast" to decide whether the
        // m_guangbo_con tracks are sent.
        message.broadcast = broadcast ? "broadcast" : "unbroadcast";

	    dsEntry.addMessage(message);

        try {
            consumeLock.lock();
            // When a runnable is already active, it picks the queued message up from the same
            // queue in its polling loop.
            if (dsEntry.isIdle() || dsEntry.isFinished()) {
                dsEntry.setRunning();
                executor.execute(new ConsumeRunnable(dsEntry));
            } else {
                AcdsLogger.debug("MessageConsumer", "dsName:{}, dsEntry status is:{}, jsut return", dataItem.dsName,
                    dsEntry.status);
                return;
            }
        } catch (Throwable t) {
            AcdsLogger.debug("MessageConsumer", "new runnable to deal message exception:{}", t.toString());
        } finally {
            consumeLock.unlock();
        }
    }
    
    private DsEntry getDsEntry(String dsName, String userId){
    	DsEntry entry = null;
        String key = buildKey(dsName, userId);
        if (entries.containsKey(key)) {
            entry = entries.get(key);
        } else {
            entry = new DsEntry(dsName);
            // If two threads race, both read back whichever entry won putIfAbsent, so each key
            // maps to a single DsEntry.
            entries.putIfAbsent(key, entry);
            entry = entries.get(key);
        }
        return entry;
    }
    
    /**
     * Same lookup as getDsEntry, keyed from the item's dsName and userId.
     */
    private DsEntry getEntryByItem(DataItem item){
    	DsEntry dsEntry = null;
    	String key = buildEntryKey(item);
        if (entries.containsKey(key)) {
            dsEntry = entries.get(key);
        } else {
            DsEntry entry = new DsEntry(item.dsName);
            entries.putIfAbsent(key, entry);
            dsEntry = entries.get(key);
        }
    	return dsEntry;
    }

    /**
     * Must produce the same format as buildKey and stopEntry, or pushed items and stored-message
     * runs for one source would use different entries.
     */
    private String buildEntryKey(DataItem dataItem) {
        return dataItem.dsName + "_" + dataItem.userId;
    }

    private String buildKey(String dsName, String userId) {
        return dsName + "_" + userId;
    }

    private boolean isBroadcast(MessageDO message) {
        // A null or empty marker counts as not broadcast.
        return !TextUtils.isEmpty(message.broadcast) ? message.broadcast.equals("broadcast") : false;
    }

    private boolean isSuccessCode(int errorCode) {
        // Codes that mark a message consumed: finishMessage is called and the next message is
        // polled.
        return errorCode == 1000 || errorCode == 3002
            || errorCode == 3003 || errorCode == 3009
            || errorCode==3011;
    }

    private boolean isUpdateSuccessCode(int errorCode) {
        // The success set plus 3006; used only for the m_updateCon track, so a message rejected by
        // the checker is reported there as a success while still stopping the entry.
        return errorCode == 1000 || errorCode == 3002
                || errorCode == 3003 || errorCode == 3009 
                || errorCode == 3006 || errorCode==3011;
    }
    
    private boolean isExpireCode(int errorCode) {
        // 3020 makes the runnable deal with the same message again, its operation rewritten to
        // EXPIRE.
        return errorCode == 3020;
    }

    private boolean isStopCode(int errorCode) {
        // These codes stop the entry without calling updateMessage.
        return errorCode == 3006 
        		|| errorCode == 3031
        		|| errorCode == 3030
        		|| errorCode == 3040
        		|| errorCode == 3013
        		|| errorCode == 3021;
    }

    /**
     * 消息消费线程.
     */
    private class ConsumeRunnable implements Runnable {
        DsEntry dsEntry;

        public ConsumeRunnable(DsEntry dsEntry) {
            this.dsEntry = dsEntry;
        }

        @Override
        public void run() {
            // Runs until the entry has no more stored messages or is stopped, and always leaves
            // the status at 2.
            try {
                if (dsEntry == null || TextUtils.isEmpty(dsEntry.dsName)) {
                    return;
                }
                // 1.fetch message from local db
                AcdsLogger.debug("MessageConsumer.Runnable", "(1) {} {} start", dsEntry.dsName,
                    Thread.currentThread().getName());
                long start = System.currentTimeMillis();
                // rdbTime of this first read is reported with each success until a later page read
                // replaces it.
                fetchMessages(dsEntry);
                long rdbTime = System.currentTimeMillis() - start;
                AcdsLogger.debug("MessageConsumer.Runnable", "(2) {} init queue size:{}", dsEntry.dsName,
                    dsEntry.messages.size());

                // The outer loop refills the queue from the store after each drained batch and
                // ends when a fetch adds nothing or the entry is stopped.
                while (dsEntry.messages.size() > 0 && !dsEntry.isStopped()) {
                    MessageDO message = dsEntry.messages.poll();
                    // The message only advances on success or a null item; otherwise the same
                    // message is dealt with again as EXPIRE, or the entry stops.
                    while (message != null && !dsEntry.isStopped()) {
                        AcdsLogger.debug("MessageConsumer.Runnable", "(3) {} start deal message:{}", dsEntry.dsName,
                            JSON.toJSONString(message));
                        if (message.dataItem == null) {
                            message = dsEntry.messages.poll();
                            continue;
                        }
                        start = System.currentTimeMillis();
                        long delayTime = System.currentTimeMillis() - message.inTime;
                        ProcessResult result = dealMessage(message);
                        long consumeTime = System.currentTimeMillis() - start;
                        // A null result becomes 3000, which is in no code set and is handled as a
                        // failure.
                        result = result == null ? new ProcessResult(3000) : result;
                        int statusCode = result.code;
                        String bizErrorCode = result.errorCode;
                        String detailMessage = result.errorMsg;
                        AcdsLogger.debug("MessageConsumer.Runnable", "(4) {} consume statusCode:{}, errorMsg:{}",
                            dsEntry.dsName, statusCode, detailMessage);
                        boolean isSuccess = isSuccessCode(statusCode);
                        boolean isExpire = isExpireCode(statusCode);
                        boolean isStop = isStopCode(statusCode);
                        boolean isUpdateSuccess = isUpdateSuccessCode(statusCode); 
                        // Messages with operate msg get no update log broadcast, but every message
                        // gets a sync data event.
                        if(!OperationType.msg.toString().equals(message.dataItem.operate)){                      
                            updateLogBroadcaster.sendUpdateLogBroadcast(message.dataItem, isSuccess);
                        }
                        syncEventSender.sendSyncDataEvent(message.dataItem, isSuccess);
                        
                        
                        boolean isBroadcast = isBroadcast(message);
                        if (isSuccess) {
                        	if(isBroadcast){
                            	AcdsMonitor.addSuccessTrack(AlarmType.m_guangbo_con, dsEntry.dsName,
                                        String.valueOf(statusCode));
                            	}
                        } else {
                            Args args = new Args(dsEntry.dsName, String.valueOf(statusCode));
                            args.param = new Param(message.dataItem.operate, String.valueOf(statusCode), bizErrorCode,
                                    detailMessage);
                            if(isBroadcast){
	                            AcdsMonitor.addFailTrack(AlarmType.m_guangbo_con, String.valueOf(statusCode),
	                                    String.valueOf(statusCode), args);
                            }
                        }
                        if (isUpdateSuccess) {
                            AcdsMonitor.addSuccessTrack(AlarmType.m_updateCon, dsEntry.dsName, String.valueOf(statusCode));
                        } else {
                            Args args = new Args(dsEntry.dsName, String.valueOf(statusCode));
                            args.param = new Param(message.dataItem.operate, String.valueOf(statusCode), bizErrorCode,
                                    detailMessage);
                            AcdsMonitor.addFailTrack(AlarmType.m_updateCon, String.valueOf(statusCode),
                                    String.valueOf(statusCode), args);
                        }
                        AcdsLogger.debug("MessageConsumer.Runnable",
                            "(5) {} consume status: isSuccess:{}, isExpire:{}, isStop:{}", dsEntry.dsName, isSuccess,
                            isExpire, isStop);

                        // Both timing metrics cover the store read, processing and finishMessage.
                        if (isSuccess) {
                            long wdbStart = System.currentTimeMillis();
                            messageStore.finishMessage(message);
                            long wdbTime = System.currentTimeMillis() - wdbStart;
                            long totalTime = System.currentTimeMillis() - start;
                            AvailabilityInfo info = new AvailabilityInfo();
                            info.wdbTime = wdbTime;
                            info.rdbTime = rdbTime;
                            info.delayTime = delayTime;
                            info.totalTime = totalTime;
                            info.consumeTime = consumeTime;
                            // m_smcCost is only recorded for messages consumed less than 1000 ms
                            // after inTime; n_amcCost is recorded for every success.
                            if (delayTime < 1000) {
	                            AcdsMonitor.monitorMessageConsumeTime("m_smcCost", message.dsName, message.dataItem.operate,
	                                info);
                            }
                            AcdsMonitor.monitorMessageConsumeTime("n_amcCost", message.dsName, message.dataItem.operate,
                                    info);
                            message = dsEntry.messages.poll();
                        } else if (isStop) {
                            dsEntry.stop();
                        } else {
                            // Other failures are recorded in the store. Example: 3020 with
                            // processCount 1 sets isExpire, so the operation is rewritten and the
                            // message retried; 3005 with processCount 1 stops the entry. Reaching
                            // processCount 3 forces the expire retry, and 4 or more stops the
                            // entry.
                            messageStore.updateMessage(message);
                            if (message.processCount == 3) {
                                isExpire = true;
                            }
                            if (message.processCount >= 4) {
                                dsEntry.stop();
                            }
                        }

                        // retry the same message as an expire operation
                        if (isExpire) {
                            message.dataItem.operate = OperationType.EXPIRE.toString();
                        } else if (!isSuccess) {
                            // Any other failure ends the run, so only an expire rewrite keeps a
                            // failed message in the loop.
                            dsEntry.stop();
                        }

                    }
                    // A stopped entry skips the next page, because stop has cleared lastId and the
                    // queue.
                    if (!dsEntry.isStopped()) {
                        long rdbStart = System.currentTimeMillis();
                        fetchMessages(dsEntry);
                        rdbTime = System.currentTimeMillis() - rdbStart;
                    }
                }
                dsEntry.setFinished();
                AcdsLogger.debug("MessageConsumer.Runnable", "(6) {} consume finish. dsEntry.status:{}",
                    dsEntry.dsName, dsEntry.status);
            } catch (Throwable t) {
                // Clearing the queue here discards messages that were loaded but not dealt with.
                dsEntry.stop();
                AcdsLogger.debug("MessageConsumer.Runnable", "(7) {} deal message exception:{}", dsEntry.dsName,
                    t.toString());
            } finally {
                // Runs after stop too, which turns status 3 into 2 so the next consumeDsMessage or
                // onDataItem can restart the entry.
                dsEntry.setFinished();
                AcdsLogger.debug("MessageConsumer.Runnable", "(8) {} {} finish.", dsEntry.dsName, Thread
                    .currentThread().getName());
            }
        }

    }

    private int dispatchToSelfProcessors(MessageDO message, List<SyncBizSelfProcessor> selfProcessors) {
        // Converts the item once and runs one SelfProcessTask per processor through fetchAll; any
        // true result gives 1000, and all false or null results give 3030, a stop code.
        ACDSSyncDataItem syncDataItem = DataItemConverter.convert2SyncDataItem(message.dataItem);
        List<SelfProcessTask> syncTasks = new ArrayList<SelfProcessTask>();
        for (SyncBizSelfProcessor processor : selfProcessors) {
            syncTasks.add(new SelfProcessTask(this, processor, syncDataItem));
        }
        List<Boolean> results = new ArrayList<Boolean>(SyncRequestManager.instance().fetchAll(syncTasks));
        boolean finalResult = false;
        for(Boolean result : results) {
            if (result != null && result == true) {
                finalResult = true;
                break;
            }
        }
        AcdsLogger.debug("MessageConsumer", "message consume, deal result:{}", finalResult);
        return finalResult ? 1000
            : 3030;
    }

    /**
     * 分发消息到各个业务类型的handler里.
     *
     * @param message
     * @return
     */
    private ProcessResult dispatchToHandler(MessageDO message) {
        ProcessResult result;
        DataItem dataItem = message.dataItem;       
        // No processor for the parsed type gives 3012; it is neither success nor stop, so the
        // runnable calls updateMessage and stops the entry.
        OperationType type = ACDSConstants.getOperationTypeByString(dataItem.operate);
        UpdateProcessor handler = dbHandlers.get(type);

        if (handler != null) {
            ProcessResult innerResult = handler.process(dataItem);
            // A successful EXPIRE stops this source and user's entry; the runnable then polls null
            // from the cleared queue and both loops exit.
            if(type.equals(OperationType.EXPIRE) && innerResult.code == 1000){
                stopEntry(dataItem.dsName,dataItem.userId);
            }
            // A code of 0 is mapped to 3005, the same code as an exception in dealMessage.
            int code = innerResult.code == 0 ? 3005 : innerResult.code;
            result = new ProcessResult(code, innerResult.errorCode, innerResult.errorMsg);
        } else {
            result = new ProcessResult(3012);
        }

        return result;
    }

    private void stopEntry(String dsName, String userId) {
        // Looks up without creating, so a key with no entry is ignored.
        String key = dsName + "_" + userId;
        DsEntry entry = entries.get(key);
        if (entry != null) {
            entry.stop();
        }
    }
}
