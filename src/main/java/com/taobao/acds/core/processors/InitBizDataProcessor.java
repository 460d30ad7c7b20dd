/*
 * Loads the full initial data set of one data source for the current user into its local SQLite
 * table and records the outcome in that source's sync status row. startInit gates each
 * dsName_userId pair with a running flag, then checks config, init type, login and status, the
 * last one under the status lock. A source with no initBizData flow only has its table prepared
 * and is marked 4. Otherwise the status is written as 2, the table is cleaned or rebuilt, and rows
 * come from either a registered app-level init processor or a paged network fetch handled by
 * PagedInitCallback. Success writes status 4 and sends a broadcast; failures write status 3 and
 * unsubscribe the source; each path after the guard check reports through CallbackWrapper, which
 * releases the guard.
 */
package com.taobao.acds.core.processors;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.api.process.ACDSInitDataItemProcessor;
import com.taobao.acds.api.process.ACDSInitDataProcessor;
import com.taobao.acds.api.process.InitDataItemProcessorManager;
import com.taobao.acds.api.process.InitDataProcessResult;
import com.taobao.acds.api.process.InitDataProcessorManager;
import com.taobao.acds.api.process.domain.ACDSInitDataItem;
import com.taobao.acds.broadcast.ConnUpdateBroadcaster;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.request.InitBizDataProcessRequest;
import com.taobao.acds.core.processors.result.BaseProcessResult;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.SyncRequestManager;
import com.taobao.acds.core.sync.biz.updatelog.converter.DataItemConverter;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.biz.DataSaveRequest;
import com.taobao.acds.database.biz.InitBizDataManager;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.database.manager.SchemaManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.manager.UserInfoManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.monitor.AvailabilityInfo;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.GenericData;
import com.taobao.acds.network.protocol.GenericData.GenericSubData;
import com.taobao.acds.network.protocol.down.InitBizDataAck;
import com.taobao.acds.network.protocol.up.InitBizDataAck4Ack;
import com.taobao.acds.network.protocol.up.InitBizDataRequest;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Work for one request runs in startInit and may finish later inside PagedInitCallback, so every
 * piece of per-load state travels in the ProcessResult, the status object and the wrapped callback
 * rather than in fields of the processor.
 */
public class InitBizDataProcessor extends AbstractProcessor {

    /**
     * Reads and writes the sync status row of each source; its lock and unlock bracket the status
     * check in startInit.
     */
    private StatusManager statusDao;

    /**
     * Source of the per-source ConfigDO; a missing config ends the load with error -2001.
     */
    private ConfigManager configDao;

    /**
     * Only used to record a last touch time after a successful load.
     */
    private UserInfoManager userDao;

    /**
     * Built in the constructor from the ISqliteDataManager in ServiceLocator; cleans, drops and
     * fills the per-source table.
     */
    private InitBizDataManager bizDataDao;
    /**
     * One guard per dsName_userId key, shared by every call on this processor. Entries are added
     * with putIfAbsent and this class never removes them, so a key keeps its guard object across
     * loads.
     */
    private ConcurrentMap<String /*dsName_user*/, ProcessGuard> initStates = new ConcurrentHashMap();
    /**
     * running is true while a load for the key is in progress; startTime is when the current or
     * last load took the guard, and is what the one-minute window in startInit is measured from.
     */
    private class ProcessGuard {
        private AtomicBoolean running;
        private long startTime;
        public ProcessGuard(AtomicBoolean running, long startTime) {
            this.running = running;
            this.startTime = startTime;
        }
    }
    /**
     * Wraps the caller's callback for one key so that finishing a load, successful or not, clears
     * the guard before the caller hears about it.
     */
    private class CallbackWrapper implements ProcessCallback<ProcessResult> {
        public String key;
        public ProcessCallback<ProcessResult> delegate;
        public CallbackWrapper(String key, ProcessCallback<ProcessResult> delegate) {
            this.key = key;
            this.delegate = delegate;
        }
        @Override
        public void callback(ProcessResult result) {
            complete(result);
        }
        public void complete(ProcessResult result) {
            AcdsLogger.debug(TAG, "callback wrapper ");
            // The guard is always present here because startInit puts it for this key before any
            // path can invoke the wrapper.
            ProcessGuard guard =  initStates.get(key);
            guard.running.set(false);
            // Only real loads that passed every check are timed under m_initDataCost; skip results
            // such as wrong init type or not logged in carry isSuccess true but checkSuccess false
            // and are not reported.
            if (result.isSuccess && result.checkSuccess) {
                AcdsMonitor.monitorInitBizData("m_initDataCost",
                        result.availabilityInfo);
            }
            delegate.callback(result);

        }
    }
    /**
     * Example: dsName "ds" and userId "u1" give "ds_u1"; a null userId is concatenated as the text
     * "null", giving "ds_null".
     */
    private String buildProcessKey(String dsName, String userId) {
        return dsName + "_" + userId;
    }

    /**
     * bizDataDao is created here rather than passed in, so it always uses whatever
     * ISqliteDataManager ServiceLocator holds at construction time.
     */
    public InitBizDataProcessor(StatusManager statusDao, ConfigManager configDao, UserInfoManager userDao) {
        this.statusDao = statusDao;
        this.configDao = configDao;
        this.userDao = userDao;
        bizDataDao = new InitBizDataManager(ServiceLocator.getInstance(ISqliteDataManager.class));
    }
    @Override
    public AlarmType getAlarmType() {
        return AlarmType.m_initBizData;
    }

    private final String TAG = "ACDS-InitBizDataProcessor";

    /**
     * Returns null both when the DAO gives no result and when it finds no row, so callers cannot
     * tell the two apart.
     */
    private DataSyncStatusDO getSyncStatus(String dsName) {
        AcdsLogger.debug(TAG, " (1.1) start to get status ");
        DbProcessResult syncStatueResult = statusDao.getStatus(dsName);
        AcdsLogger.debug(TAG, " (1.2) get result finish");
        if(syncStatueResult == null || syncStatueResult.data == null) {
            return null;
        } else {
            return (DataSyncStatusDO) syncStatueResult.data;
        }

    }

    /**
     * The request must be an InitBizDataProcessRequest; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public void process(ProcessRequest request, ProcessCallback callback) {
        startInit((InitBizDataProcessRequest) request, callback);
    }

    /**
     * Checks run in a fixed order and each failing or skipping check reports once and returns:
     * guard, config, init type, login, then status under the lock, then schema, local table
     * preparation, and finally the fetch. Only the fetch path can finish asynchronously.
     */
    protected void startInit(InitBizDataProcessRequest request, final ProcessCallback<ProcessResult> callback) {



        AcdsLogger.debug(TAG, " (1) start init process for {}, userId:{}",
                request.dsName, AcdsConfig.getInstance().userId);
        // The result starts as a failure; each branch below sets isSuccess, checkSuccess,
        // needMonitor and error fields itself before reporting.
        final ProcessResult result = new ProcessResult(false);
        result.availabilityInfo.dsName = request.dsName;
        result.availabilityInfo.monitorPoint = "m_initBizData";



        // The key uses the globally configured userId, not anything in the request, so a user
        // switch between calls gives a separate guard.
        String key = buildProcessKey(request.dsName, AcdsConfig.getInstance().userId);
        ProcessCallback<ProcessResult> callbackWrapper = new CallbackWrapper(key, callback);
        // putIfAbsent followed by compareAndSet lets exactly one concurrent caller flip running
        // from false to true; the rest fall into the block below.
        initStates.putIfAbsent(key, new ProcessGuard(new AtomicBoolean(false), System.currentTimeMillis()));
        if (!initStates.get(key).running.compareAndSet(false, true)) {
            // Example: a load took the guard at T. A second call at T+30s sees running still true
            // and returns at once; a call at T+90s is past the 60,000 ms window, takes the guard
            // over and proceeds, so a load that never reported cannot block the key forever.
            if (System.currentTimeMillis() - initStates.get(key).startTime <= 1 * 60 * 1000L /*1分钟以内直接返回*/) {
                AcdsLogger.debug(TAG, "init process for {}, time gap in 1 min, just return;",
                        request.dsName);

                // Reports through the caller's own callback, not the wrapper, so the guard held by
                // the load already running is left set.
                callback.callback(result);
                result.isSuccess = false;
                result.checkSuccess =  false;
                result.needMonitor = false;
                return;
            } else {
                initStates.get(key).running.set(true);
            }
        }
        // Restamped for both a fresh acquire and a takeover, so the next window is measured from
        // this call.
        initStates.get(key).startTime = System.currentTimeMillis();


        AcdsLogger.debug(TAG, " (2) init process for {}, userId:{}, no other process executing",
                request.dsName, AcdsConfig.getInstance().userId);
        SendRequest sendRequest = request.sendRequest;
        // getConfig is expected to return a non-null result object; only its data may be null.
        DbProcessResult configResult = configDao.getConfig(request.dsName);
        ConfigDO configDO = (ConfigDO)configResult.data;

        if( configDO == null) {
            result.isSuccess = false;
            result.checkSuccess =  false;
            result.needMonitor = false;
            result.errorCode = String.valueOf(-2001);
            // No status row is written yet at this point, but handleErrorBeforeProcess still marks
            // any existing row 3 and unsubscribes the source.
            handleErrorBeforeProcess(getSyncStatus(request.dsName), callbackWrapper, result, request.dsName, AcdsConfig.getInstance().userId);
            callbackWrapper.callback(result);
            AcdsLogger.debug(TAG, "init process for {}, config do is null", request.dsName);
            return;
        }

        AcdsLogger.debug(TAG, " (3) init process for {}, userId:{}, config check success",
                request.dsName, AcdsConfig.getInstance().userId);

        // Copied onto the shared sendRequest so that the init request and its page acks sent later
        // carry the config's group.
        sendRequest.group = configDO.group;

        // A call made at app start only loads sources whose initType is 1; others report a skip,
        // which counts as isSuccess without checkSuccess.
        if(1 != configDO.initType && request.appStart) {
            result.availabilityInfo.recordCheckTime();
            result.isSuccess = true;
            result.checkSuccess =  false;
            result.needMonitor = false;

            callbackWrapper.callback(result);
            AcdsLogger.debug(TAG, "init type is not APP_START");
            return;
        }

        AcdsLogger.debug(TAG, " (4) init process for {}, userId:{}, initType check success",
                request.dsName, AcdsConfig.getInstance().userId);

        // Sources that need a logged-in user are skipped, not failed, while AcdsConfig reports the
        // user as not ready.
        if(!AcdsConfig.getInstance().isUserReady() && configDO.needLoginBeforeInit) {
            result.availabilityInfo.recordCheckTime();
            result.isSuccess = true;
            result.checkSuccess =  false;
            result.needMonitor = false;

            callbackWrapper.callback(result);
            AcdsLogger.debug(TAG, "user is not logined , skip ~~ ");
            return;
        }

        AcdsLogger.debug(TAG, " (5) init process for {}, userId:{}, login check success",
                request.dsName, AcdsConfig.getInstance().userId);


        DataSyncStatusDO status = null;

        try {
            // The lock covers reading the status and writing it as 2, so two loads cannot both see
            // an old status and both start; the network fetch runs after unlock.
            statusDao.lock();
            status = getSyncStatus(request.dsName);
            AcdsLogger.debug(TAG, " (5) init process for {}, userId:{}, status:{}",
                    request.dsName, AcdsConfig.getInstance().userId, JSON.toJSONString(status));
            // With no status row there is nothing to mark 3, so null is passed and only the
            // unsubscribe happens.
            if (status == null) {
                result.isSuccess = false;
                result.checkSuccess =  false;
                result.needMonitor = false;
                result.errorCode = String.valueOf(-2005);
                result.errorMsg = String.valueOf("查找不到STATUS");
                handleErrorBeforeProcess(null, callbackWrapper, result, request.dsName, AcdsConfig.getInstance().userId);
                callbackWrapper.callback(result);
                AcdsLogger.debug(TAG, "update status failed");

                return;
            }

            // Sources with no initBizData flow skip the network. The local table is only prepared,
            // and status goes straight to 4 with gmtCreate reset, which restarts the needsReload
            // expiry clock.
            if (!configDO.needFlow(MessageType.initBizData)) {

                // Passing true means a source with no schema still counts as prepared, so it is
                // marked 4 without any table work.
                boolean prepareResult = prepareLocalData(true, request, result, status, callbackWrapper);
                result.availabilityInfo.recordCheckTime();
                if (prepareResult) {
                    AcdsLogger.debug(TAG + "-response", "(5.1) handleSuccess start, dsName:{}", status.dsName);
                    status.status = 4;
                    long t = System.currentTimeMillis();
                    status.gmtModify = t;
                    status.gmtCreate = t;
                    DbProcessResult updateStateResult = statusDao.saveOrUpdateStatus(status);
                    AcdsLogger.debug(TAG + "-response", "(5.2) handleSuccess,updateStatus result:{}, dsName:{}",
                            updateStateResult.success, status.dsName);
                    // Only the status write is counted into wdbTime here.
                    result.availabilityInfo.wdbTime += System.currentTimeMillis() - t;
                    result.availabilityInfo.success = true;
                    result.isSuccess = updateStateResult.success;
                    if (updateStateResult.success) {
                        result.isSuccess = true;
                        result.checkSuccess = true;
                        result.needMonitor = false;
                        AcdsLogger.debug(TAG + "-response", "(5.3) handleSuccess,updateUserResult:{}, dsName:{}",
                                userDao.updateLastTouchTime(status.dsName), status.dsName);
                        AcdsLogger.debug(TAG + "-response", "(5.4) handleSuccess end, dsName:{}", status.dsName);
                        callbackWrapper.callback(result);
                    } else {
                        result.isSuccess = false;
                        result.checkSuccess =  false;
                        result.needMonitor = false;
                        result.errorCode = String.valueOf(-2006);
                        result.errorMsg = String.valueOf("STATUS更新失败");
                        result.nativeErrorCode = String.valueOf(updateStateResult.code);
                        result.nativeErrorMsg = updateStateResult.msg;
                        // The status is written again as 3 here, after the write as 4 has just
                        // failed; the error code -2006 carries the native code and message of that
                        // failed write.
                        handleErrorBeforeProcess(status, callbackWrapper, result, request.dsName, AcdsConfig.getInstance().userId);
                        callbackWrapper.callback(result);
                    }
                } else {
                    handleErrorBeforeProcess(status, callbackWrapper, result, request.dsName, AcdsConfig.getInstance().userId);
                    callbackWrapper.callback(result);
                }
                return;
            }
            AcdsLogger.debug(TAG, " (6) init process for {}, userId:{}, needFlow check success",
                    request.dsName, AcdsConfig.getInstance().userId);



            // Statuses 0 to 3, or data that needsReload reports as expired, are started again and
            // moved to 2 before any network work. Any other status with unexpired data ends below
            // as success without reloading.
            if (status.status == 0
                    || status.status == 1
                    || status.status == 2
                    || status.status == 3
                    ||needsReload(configDO, status)) {

                // Written before any table or network work, so a crash or error from here on
                // leaves the row at 2, which the check above treats as needing another load.
                status.status = 2;
                long t = System.currentTimeMillis();
                DbProcessResult updateStateResult = statusDao.saveOrUpdateStatus(status);
                result.availabilityInfo.wdbTime += System.currentTimeMillis() - t;
                if(!updateStateResult.success) {
                    result.isSuccess = false;
                    result.checkSuccess =  false;
                    result.needMonitor = false;
                    result.errorCode = String.valueOf(-2006);
                    result.errorMsg = String.valueOf("STATUS更新失败");
                    result.nativeErrorCode = String.valueOf(updateStateResult.code);
                    result.nativeErrorMsg = updateStateResult.msg;
                    handleErrorBeforeProcess(status, callbackWrapper, result, request.dsName, AcdsConfig.getInstance().userId);
                    callbackWrapper.callback(result);
                    AcdsLogger.debug(TAG, "update status failed");
                    return;
                }
                AcdsLogger.debug(TAG, " (7) init process for {}, userId:{}, status:{}, status check success",
                        request.dsName, AcdsConfig.getInstance().userId);
            } else {
                // Statuses outside 0 to 3 whose data has not expired count as already loaded; this
                // is a skip, so the wrapper records no cost.
                AcdsLogger.debug(TAG, " (7) init process for {}, userId:{}, status:{}, status already success, just return",
                        request.dsName, AcdsConfig.getInstance().userId);

                result.isSuccess = true;
                result.checkSuccess =  false;
                result.needMonitor = false;

                callbackWrapper.callback(result);
                return;
            }
        } catch (Throwable e) {
            // errors in the locked section are swallowed; the status is checked again below
        } finally {
            // Released on every path out of the try, including the early returns that already
            // reported.
            statusDao.unlock();
        }

        // Repeats the reload test after the lock is released; on the normal path the locked block
        // already returned for this case, so this check only matters when that block ended through
        // the Throwable caught above.
        if (status.status != 0
                && status.status != 1
                && status.status != 2
                && status.status != 3
                && !needsReload(configDO, status)) {
            AcdsLogger.debug(TAG, " (7) init process for {}, userId:{}, status:{}, status already success, just return",
                    request.dsName, AcdsConfig.getInstance().userId);

            result.isSuccess = true;
            result.checkSuccess =  false;
            result.needMonitor = false;

            callbackWrapper.callback(result);
            return;
        }


        // A missing schema is the only pre-fetch failure that sets needMonitor true, so it is
        // reported through afterProcess.
        Schema schemaDO = SchemaManager.instance().getSchema(request.dsName);

        if(schemaDO == null) {
            result.isSuccess = false;
            result.checkSuccess =  false;
            result.needMonitor = true;
            result.errorCode = String.valueOf(-2002);
            result.errorMsg = String.valueOf("查找不到SCHEMA");
            handleErrorBeforeProcess(status, callbackWrapper, result, request.dsName, AcdsConfig.getInstance().userId);
            callbackWrapper.callback(result);
        } else {
            AcdsLogger.debug(TAG, " (8) init process for {}, userId:{}, status:{}, schema check success",
                    request.dsName, AcdsConfig.getInstance().userId);
            long t = System.currentTimeMillis();


            AcdsLogger.debug(TAG, " (9.1) init process for {}, userId:{}, status:{}, clear local data start",
                    request.dsName, AcdsConfig.getInstance().userId);


            result.availabilityInfo.wdbTime += System.currentTimeMillis() - t;

            // Passing false makes a missing schema a failure, though the schema was just found
            // above; the outcome here depends on the clean or drop step and the table creation.
            boolean prepareResult = prepareLocalData(false, request, result, status, callbackWrapper);
            if(!prepareResult) {
                handleErrorBeforeProcess(status, callbackWrapper, result, request.dsName, AcdsConfig.getInstance().userId);
                callbackWrapper.callback(result);
                return;
            }


            AcdsLogger.debug(TAG, " (11) init process for {}, userId:{}, processInit start",
                    request.dsName, AcdsConfig.getInstance().userId);
            // A null startId makes the first request start from the beginning of the data set.
            processInit(sendRequest, configDO, null, callbackWrapper, status, result);
        }
    }
    /**
     * One instance serves a whole load: after each non-final page it passes itself as the callback
     * for the next request, so allData and remainingPages carry over from page to page.
     */
    public class PagedInitCallback implements ACDSNetworkCallback<InitBizDataAck> {
        private SendRequest request;
        private DataSyncStatusDO syncStatus;
        private ProcessCallback callback;
        private ConfigDO config;
        private ProcessResult result;
        private DataSaveRequest saveRequest;
        /**
         * Items from every page in arrival order; nothing is saved until the last page is in.
         */
        private List<GenericSubData> allData = new ArrayList<>();
        private boolean allPagesReceived;
        /**
         * Page budget that accumulatePage counts down; reaching zero ends the fetch even if the
         * server still offers a nextStartId.
         */
        private int remainingPages;
        private int totalItems;

        public PagedInitCallback(SendRequest request, DataSyncStatusDO syncStatus, ConfigDO configDO,
                                 ProcessCallback callback, ProcessResult result)
        {
            this.request = request;
            this.syncStatus = syncStatus;
            this.callback = callback;
            this.config = configDO;
            this.result = result;
            this.result.availabilityInfo.type = "list";
            // A pageMax of 0 means a budget of 10 pages; pageMax 3 stops after the third page.
            remainingPages = configDO.pageMax == 0 ? 10 : configDO.pageMax;
            // Bound to the source's name once; only its dataList is filled in when the last page
            // arrives.
            saveRequest = new DataSaveRequest(syncStatus.dsName);
        }

        @Override
        public void onSuccess(InitBizDataAck ack) {
            handleAck(ack);
        }

        public void handleAck(InitBizDataAck ack) {

            AcdsLogger.debug(TAG + "-response", " (1) process return onSuccess, dsName:{}, userId:{}",
                    config.dsName, AcdsConfig.getInstance().userId);
            // Network time and body length are summed across all pages of the load; an empty or
            // null jsonBody adds 0.
            result.availabilityInfo.networkTime += ack.networkTime;

            result.availabilityInfo.dataLength += TextUtils.isEmpty(ack.jsonBody) ? 0 : ack.jsonBody.length();

            // A page counts only if the ack reports success and carries a data field; anything
            // else ends the whole load with error 500.
            if(ack != null && ack.isSuccess() && ack.body.data != null) {
                AcdsLogger.debug(TAG + "-response", " (2) process result is success, dsName:{}, userId:{}",
                        config.dsName, AcdsConfig.getInstance().userId);

                // The schema etag stored by prepareLocalData for this source must equal the one
                // the server used; a mismatch, including a missing stored value, ends the load
                // with error 10 before any rows are kept.
                String lastSchemaEtag = ServiceLocator.getInstance(ConfigAdapter.class).getLocalFileConfig(
                        AcdsManager.prefKeyDBEnv("lastSchemaEtag_" + ack.body.dsName));
                if (!ack.body.schemaEtag.equals(lastSchemaEtag)) {
                    result.errorCode = String.valueOf(10);
                    result.errorMsg = "SCHEMA数据不匹配";
                } else {
                    // Pages are added before the ack is built so that its flag already says
                    // whether this was the last page.
                    accumulatePage(ack);

                    // The second argument is 1 for the final page and 0 otherwise.
                    InitBizDataAck4Ack ack4Ack = new InitBizDataAck4Ack(1000,
                            allPagesReceived ? 1 : 0, ack.body.dsName);
                    ack4Ack.dataId = ack.dataId;
                    // A copy is used because sendInitAck overwrites message and useRequest, and
                    // dataId and unitPrefix belong to this page only.
                    SendRequest sendRequest = request.copy();
                    sendRequest.setDataId(ack.dataId);
                    sendRequest.unitPrefix = ack.trackId;
                    sendInitAck(sendRequest, ack4Ack);

                    // Not the last page: no callback is made yet; the next page's response
                    // re-enters handleAck on this same instance.
                    if (!allPagesReceived) {
                        AcdsLogger.debug(TAG + "-response", "(3) init data get next page ");
                        List<GenericSubData> data = ack.body.data.listValue;
                        int fromIndex = data.size();
                        SendRequest newRequest = request.copy();
                        // The follow-up request starts with an empty dataId so it is not tied to
                        // the page just acknowledged.
                        newRequest.setDataId("");
                        request.unitPrefix = null;
                        AcdsLogger.debug(TAG + "-response", "(4) get next page data , from index {}", fromIndex);
                        if (ack.body.nextStartId != null) {
                            sendInitRequest(newRequest, syncStatus, config, ack.body.nextStartId, this);
                        }
                        return;
                    }

                    AcdsLogger.debug(TAG + "-response", " (3) get full data finished, dsName:{}, userId:{}",
                            config.dsName, AcdsConfig.getInstance().userId);

                    // The rows of all pages go through the source's item processor, if one is
                    // registered, before they are saved.
                    InitDataResult localResult = processInitData(ack.body.dsName, allData);
                    if (!localResult.success) {
                        result.errorCode = String.valueOf(11);
                        result.errorMsg = localResult.message;
                        result.nativeErrorCode = String.valueOf(localResult.code);
                    } else {
                        // The userId stamped on every row comes from this final ack.
                        List<DataDO> dataList = toDataList(ack.body.dsName, ack.userId, localResult.data);
                        saveRequest.dataList = dataList;
                        long t = System.currentTimeMillis();

                        // updateTime is set to just this save's duration, while wdbTime adds it to
                        // the time already spent.
                        SqliteResult saveInitResult = saveInitData(saveRequest, result);
                        AcdsLogger.debug(TAG + "-response", " (4) saveInitResult:{}, dsName:{}, userId:{}",
                                saveInitResult.isSuccess(), config.dsName, AcdsConfig.getInstance().userId);
                        result.availabilityInfo.wdbTime += (System.currentTimeMillis() - t);
                        result.availabilityInfo.updateTime = (System.currentTimeMillis() - t);
                        if (saveInitResult.isSuccess()) {
                            result.data = dataList;
                            result.dataSaved = true;
                            // handleSuccess writes status 4; if that write fails it falls back to
                            // handleError, and the result keeps the isSuccess false it was created
                            // with, which is what the broadcast and callback below then follow.
                            handleSuccess(syncStatus, callback, result);
                            ConnUpdateBroadcaster.sendCustomEventBroadcast(1);
                            callback.callback(result);
                            return;
                        } else {
                            result.errorCode = String.valueOf(2);
                            result.errorMsg = "db_error";
                            result.nativeErrorMsg = saveInitResult.msg;
                            result.nativeErrorCode = String.valueOf(saveInitResult.code);
                        }
                    }
                }

            } else {
                AcdsLogger.debug(TAG + "-response", " (2) process result is fail, dsName:{}, userId:{}",
                        config.dsName, AcdsConfig.getInstance().userId);

                result.errorCode = String.valueOf(500);
                result.errorMsg = "数据异常";
            }

            // Shared tail for every failure above: the status is marked 3, the source is
            // unsubscribed, then the wrapped callback reports.
            handleError(syncStatus, callback, result);
            callback.callback(result);

        }

        /**
         * The fetch is complete when the page names its dsName and has no nextStartId, or when the
         * page budget hits zero. Example: budget 10, pages with nextStartId set keep coming, and
         * the tenth page ends the fetch regardless.
         */
        private void accumulatePage(InitBizDataAck pageResult) {
            remainingPages--;
            List<GenericData.GenericSubData> pageData = pageResult.body.data.listValue;
            int pageSize = pageResult.body.pageSize;
            if (pageData != null) {
                totalItems += pageData.size();
                allData.addAll(pageData);
            }
            if (pageResult.body.dsName != null && pageResult.body.nextStartId == null) {
                allPagesReceived = true;
            } else if (remainingPages == 0) {
                allPagesReceived = true;
            } else {
                // 还有没发送完的page
            }
        }

        /**
         * Walks the items from last to first, so the rows come out in reverse: items a, b, c
         * become rows c, b, a. A null subVersion becomes 0 and each value is parsed with fastjson.
         */
        private List<DataDO> toDataList(String dsName, String userId, List<GenericData.GenericSubData> data) {
            if(data == null) {
                return null;
            }
            List<DataDO> list = new ArrayList<>();
            for (int i = data.size() - 1; i >= 0; i--) {
                GenericData.GenericSubData item = data.get(i);
                DataDO dataDO = new DataDO();
                dataDO.key = dsName;
                dataDO.subKey = item.subKey;
                dataDO.userId = userId;
                dataDO.subVersion = item.subVersion == null ? 0 : Long.valueOf(item.subVersion);
                dataDO.data = JSON.parse(item.value);
                dataDO.gmtCreate = System.currentTimeMillis();
                list.add(dataDO);
            }
            return list;
        }

        @Override
        public void onError(NetworkError error) {

            result.availabilityInfo.networkTime += error.networkTime;

            result.errorCode = error.getErrorCode();
            result.errorMsg = error.errorMsg;
            handleError(syncStatus, callback, result);
            callback.callback(result);
        }
    }

    @Override
    protected void afterProcess(BaseProcessResult result) {
        monitorResult((ProcessResult) result);
    }

    /**
     * needMonitor is true only after handleSuccess and on the missing-schema path; the others,
     * including the skips, leave it false.
     */
    protected void monitorResult(ProcessResult result) {
        if(result.needMonitor) {
            AvailabilityInfo availabilityInfo = result.availabilityInfo;
            AcdsMonitor.monitor(availabilityInfo.monitorPoint, availabilityInfo);
            AcdsLogger.debug("PROCESS", "availabilityInfo is {} ", availabilityInfo);
        }
    }

    /**
     * Chooses the data source for the load: a registered app-level init processor for this dsName
     * supplies every row in one go, otherwise the rows are fetched page by page from the network
     * starting at startId.
     */
    private void processInit(SendRequest sendRequest, ConfigDO config, String startId,
                             ProcessCallback<ProcessResult> callback,
                             DataSyncStatusDO syncStatus, ProcessResult result)
    {
        AcdsLogger.warn(TAG, "processInit " + syncStatus.dsName);
        result.availabilityInfo.recordCheckTime();
        if (InitDataProcessorManager.getInitProcessor(syncStatus.dsName) != null) {
            ACDSInitDataProcessor processor = InitDataProcessorManager.getInitProcessor(syncStatus.dsName);

            ACDSInitDataCallable task = new ACDSInitDataCallable(this, processor);

            // SyncRequestManager.fetch hands back the processor's result as its return value,
            // which is used directly in this call.
            InitDataProcessResult appInitResult = (InitDataProcessResult) SyncRequestManager.instance().fetch(task);
            if(appInitResult == null) {
                // A null result gives -2010 and a failed one gives 11; both mark the status 3
                // through handleError before reporting.
                result.errorCode = String.valueOf(-2010);
                result.errorMsg = "业务方返回空";
                result.checkSuccess = false;
                result.needMonitor = false;
                handleError(syncStatus, callback, result);
                callback.callback(result);
            } else {
                if(appInitResult.success) {
                    initBizSelfData(appInitResult, config, syncStatus, callback, result);
                } else {
                    result.errorCode = String.valueOf(11);
                    result.errorMsg = "业务方initData执行错误";
                    result.checkSuccess = false;
                    result.needMonitor = false;
                    handleError(syncStatus, callback, result);
                    callback.callback(result);
                }
            }

        } else {
            sendInitRequest(sendRequest, syncStatus, config, startId, new PagedInitCallback(sendRequest, syncStatus, config, callback, result));
        }

    }

    /**
     * Saves the rows produced by an app-level init processor and ends the load exactly like the
     * last page of a network fetch: status 4 and a broadcast on success, status 3 and unsubscribe
     * on failure.
     */
    private void initBizSelfData( InitDataProcessResult appInitResult,
                                  ConfigDO config, DataSyncStatusDO syncStatus,
                                  ProcessCallback<ProcessResult> callback,
                                  ProcessResult result) {
        DataSaveRequest saveRequest = new DataSaveRequest();
        saveRequest.dsName = config.dsName;
        // convertInitItems keeps each item's own userId and the item order, and returns null when
        // the processor gave no item list.
        saveRequest.dataList = convertInitItems(appInitResult.dataItems, config.dsName);

        long t = System.currentTimeMillis();
        SqliteResult saveInitResult = saveInitData(saveRequest, result);
        AcdsLogger.debug(TAG + "-response", " (4) initBizSelfData result:{}, dsName:{}, userId:{}",
                saveInitResult.isSuccess(), config.dsName, AcdsConfig.getInstance().userId);
        result.availabilityInfo.wdbTime += (System.currentTimeMillis() - t);


        if (saveInitResult.isSuccess()) {
            result.data = saveRequest.dataList;
            result.dataSaved = true;
            handleSuccess(syncStatus, callback, result);
            ConnUpdateBroadcaster.sendCustomEventBroadcast(1);
            callback.callback(result);
        } else {
            // On a failed save the error code and message are the SQLite ones, not the -20xx codes
            // used elsewhere.
            result.errorCode = String.valueOf(saveInitResult.code);
            result.errorMsg = saveInitResult.msg;
            handleError(syncStatus, callback, result);
            callback.callback(result);
        }
    }

    /**
     * Outcome of passing fetched rows through an item processor; code and message are set only on
     * failure.
     */
    private static class InitDataResult {
        public boolean success;
        public String message;
        /**
         * 业务方返回的是列表
         */
        public List<GenericSubData> data;


        public int code;

        public InitDataResult(List<GenericSubData> data, boolean success) {
            this.success = success;
            this.data = data;
        }
    }

    /**
     * Turns the shared sendRequest into an InitBizDataRequest for one page and sends it with
     * auto-login; the response is parsed as InitBizDataAck and handed to callback.
     */
    private void sendInitRequest(SendRequest sendRequest,
                                 DataSyncStatusDO syncStatus, ConfigDO config, String startId,
                                 ACDSNetworkCallback<InitBizDataAck> callback) {
        int pageSize = config.getPageSize();
        boolean isList = config.isList(syncStatus.dsName);

        // List sources with a configured page size of 0 ask for 100 rows per page; other sources
        // send the configured value as is.
        if (isList && pageSize == 0) {
            //默认为 100
            pageSize = 100;
        }

        InitBizDataRequest initBizDataRequest =
                buildInitRequest(syncStatus, config, startId, pageSize);
        // The request's userId field is filled from the sendRequest's appKey.
        initBizDataRequest.userId = sendRequest.appKey;
        sendRequest.message = initBizDataRequest;
        sendRequest.ackClass = InitBizDataAck.class;
        sendRequest.useRequest = true;

        ACDSNetworkProxy.getInstance().asyncSendDataWithAutologin(sendRequest, callback, true);
    }

    /**
     * Only the source name, start id and page size go into the request; config is not read.
     */
    private InitBizDataRequest buildInitRequest(DataSyncStatusDO syncStatus, ConfigDO config,
                                                String startId, int pageSize) {
        return new InitBizDataRequest(syncStatus.dsName, startId, pageSize);

    }

    /**
     * Unlike toDataList, rows keep the order of the items; a null item list gives null rather than
     * an empty list.
     */
    private List<DataDO> convertInitItems(List<ACDSInitDataItem> items, String dsName) {
        List<DataDO> list = new ArrayList<DataDO>();
        if (items == null) {
            return null;
        }
        for (ACDSInitDataItem item : items) {
            DataDO dataDO = new DataDO();
            dataDO.key = dsName;
            dataDO.subKey = item.subKey;
            dataDO.userId = item.userId;
            dataDO.subVersion = item.subVersion == null ? 0 : Long.valueOf(item.subVersion);
            dataDO.data = JSON.parse(item.value);
            dataDO.gmtCreate = System.currentTimeMillis();
            list.add(dataDO);
        }
        return list;
    }


    /**
     * Failure handling for paths that may have no status row: a non-null status is written as 3,
     * then the source is unsubscribed using the dsName and userId passed in.
     */
    private void handleErrorBeforeProcess(DataSyncStatusDO status, ProcessCallback<ProcessResult> callback,
                                          ProcessResult result, String dsName, String userId) {
        long t = System.currentTimeMillis();
        AcdsLogger.debug(TAG + "-response", "(5.1) handleErrorBeforeProcess start, dsName:{}", dsName);
        if (status == null) {
            AcdsLogger.debug(TAG + "-response", "(5.2) handleErrorBeforeProcess, status is null, dsName:{}", dsName);
        } else {
            status.status = 3;
            DbProcessResult updateResult = statusDao.saveOrUpdateStatus(status);
            AcdsLogger.debug(TAG + "-response", "(5.2) handleErrorBeforeProcess,updateStatus result:{}, dsName:{}",
                    updateResult.success, dsName);
        }
        result.availabilityInfo.wdbTime += (System.currentTimeMillis() - t);
        // Only the availability record is marked failed; the result's own flags are set by the
        // caller.
        result.availabilityInfo.success = false;

        UnsubscribeProcessor.unsubscribeDS(dsName, userId,
                new BizDataUnsubscribeCallback(this, dsName));
        AcdsLogger.debug(TAG, "(5.4) handleErrorBeforeProcess end, dsName:{}", dsName);
    }

    /**
     * Failure handling once a status row exists: writes it as 3, clears checkSuccess, and
     * unsubscribes using the row's own userId. syncStatus must be non-null, since its fields are
     * read and written here.
     */
    private void handleError(DataSyncStatusDO syncStatus, ProcessCallback<ProcessResult> callback,
                             ProcessResult result) {
        AcdsLogger.debug(TAG + "-response", "(5.1) handleError start, dsName:{}", syncStatus.dsName);
        syncStatus.status = 3;
        long t = System.currentTimeMillis();
        DbProcessResult updateResult = statusDao.saveOrUpdateStatus(syncStatus);
        AcdsLogger.debug(TAG + "-response", "(5.2) handleError,updateStatus result:{}, dsName:{}",
                updateResult.success, syncStatus.dsName);
        result.availabilityInfo.wdbTime += (System.currentTimeMillis() - t);
        result.availabilityInfo.success = false;
        result.checkSuccess = false;

        UnsubscribeProcessor.unsubscribeDS(syncStatus.dsName, syncStatus.userId,
                new SyncStatusUnsubscribeCallback(this, syncStatus));
        AcdsLogger.debug(TAG, "(5.4) handleError end, dsName:{}, result:{}", syncStatus.dsName);
    }

    /**
     * Marks the load complete: passes the status values 2 and 4 to statusDao.updateStatus, unlike
     * the other status writes, which use saveOrUpdateStatus; on failure it falls through to
     * handleError.
     */
    private void handleSuccess(DataSyncStatusDO syncStatus, ProcessCallback<ProcessResult> callback,
                               ProcessResult result) {
        AcdsLogger.debug(TAG + "-response", "(5.1) handleSuccess start, dsName:{}", syncStatus.dsName);
        syncStatus.status = 4;
        long t = System.currentTimeMillis();
        // Only gmtModify is stamped here; gmtCreate, which needsReload measures expiry from, keeps
        // its earlier value.
        syncStatus.gmtModify = t;
        DbProcessResult updateResult = statusDao.updateStatus(syncStatus.userId, syncStatus.dsName, 2, 4, syncStatus);
        AcdsLogger.debug(TAG + "-response", "(5.2) handleSuccess,updateStatus result:{}, dsName:{}",
                updateResult.success, syncStatus.dsName);

        if (updateResult.success) {
            result.availabilityInfo.wdbTime += (System.currentTimeMillis() - t);
            result.availabilityInfo.success = true;
            result.isSuccess = true;
            result.needMonitor = true;
            result.checkSuccess = true;
            // As in startInit, updateLastTouchTime runs as a log argument, so it always executes.
            AcdsLogger.debug(TAG + "-response", "(5.3) handleSuccess,updateUserResult:{}, dsName:{}", userDao.updateLastTouchTime(syncStatus.dsName), syncStatus.dsName);
            AcdsLogger.debug(TAG + "-response", "(5.4) handleSuccess end, dsName:{}", syncStatus.dsName);
        } else {
            handleError(syncStatus, callback, result);
        }
    }

    /**
     * Returns true when the data has expired and so must be reloaded, and also when status,
     * config or expireTime is missing. expireTime of zero or less means it never
     * expires. Example: expireTime 3600 with gmtCreate two hours ago gives 7,200,000 > 3,600,000,
     * so true.
     */
    private boolean needsReload(ConfigDO config, DataSyncStatusDO syncStatus) {
        if (syncStatus == null || config == null || config.expireTime == null) {
            return true;
        }
        if (0 >= config.expireTime) {
            return false;
        }
        return (System.currentTimeMillis() - syncStatus.gmtCreate) > (config.expireTime * 1000L);
    }

    /**
     * Passes the fetched rows through the item processor registered for dsName, if any, converting
     * them to ACDSInitDataItem and back. A null processor result gives -2007, a failed one -2008,
     * an empty item list gives an empty success, and with no processor the input list is returned
     * unchanged.
     */
    private InitDataResult processInitData(String dsName, List<GenericSubData> data) {
        InitDataResult result;
        if (InitDataItemProcessorManager.getInitProcessor(dsName) != null) {
            ACDSInitDataItemProcessor processor = InitDataItemProcessorManager.getInitProcessor(dsName);

            List<ACDSInitDataItem> acdsInitDataItems = new ArrayList<>();
            for (GenericSubData static_data : data) {
                acdsInitDataItems.add(DataItemConverter.convert2AcdsInitDataItem(static_data));
            }

            DataProcessorTask task = new DataProcessorTask(this, processor, acdsInitDataItems);

            InitDataProcessResult appInitResult
                    = (InitDataProcessResult) SyncRequestManager.instance().fetch(task);
            if (appInitResult == null) {
                result = new InitDataResult(null, false);
                result.code = -2007;
                result.message = "业务方处理返回空";
            } else if(!appInitResult.success){
                result = new InitDataResult(null, false);
                result.code = -2008;
                result.message = "业务方处理失败";
            } else if (appInitResult.dataItems.size() <= 0) {
                result = new InitDataResult(new ArrayList<GenericSubData>(), true);
            } else {
                List<GenericSubData> staticOutputItems = new ArrayList<GenericSubData>();
                for (ACDSInitDataItem acdsInitDataItem : appInitResult.dataItems) {
                    staticOutputItems.add(DataItemConverter.convert2GenericDataItem(acdsInitDataItem));
                }
                result = new InitDataResult(staticOutputItems, true);
            }
        } else {
            result = new InitDataResult(data, true);
        }
        return result;
    }

    /**
     * Result is passed to the DAO together with the rows; the SQLite result is returned to the
     * caller unchanged after logging.
     */
    private SqliteResult saveInitData(DataSaveRequest saveRequest, ProcessResult result) {
        SqliteResult saveResult = bizDataDao.initBizData(saveRequest, result);
        AcdsLogger.debug(TAG, "bizDataDAO.save({}), return {} ", saveRequest, saveResult);
        return saveResult;
    }

    /**
     * Fire-and-forget: useRequest is false and no callback is given, so nothing handles a reply to
     * the ack.
     */
    private void sendInitAck(SendRequest sendRequest, InitBizDataAck4Ack message4Ack) {
        sendRequest.message = message4Ack;
        sendRequest.useRequest = false;
        ACDSNetworkProxy.getInstance().asyncSendData(sendRequest, null, true);
    }

    /**
     * Makes the source's table ready for a fresh load and returns whether that worked, filling
     * result's error fields with -2003 or -2004 on failure. A missing schema returns initResult
     * unchanged, so the caller decides what that means.
     */
    private boolean prepareLocalData(boolean initResult, InitBizDataProcessRequest request, ProcessResult result,
                                     DataSyncStatusDO status, ProcessCallback callback) {
        Schema schema = SchemaManager.instance().getSchema(request.dsName);
        if(schema == null) {
            return initResult;
        }

        SqliteResult dropTableResult = null;

        String lastSchemaEtag = ServiceLocator.getInstance(ConfigAdapter.class).getLocalFileConfig(
                AcdsManager.prefKeyDBEnv("lastSchemaEtag_" + request.dsName));
        // A stored etag that differs from the schema's means the table layout changed, so it is
        // dropped; an empty stored etag or an equal one means only the rows are cleared.
        if(!TextUtils.isEmpty(lastSchemaEtag) && !lastSchemaEtag.equals(String.valueOf(schema.eTag))) {
            dropTableResult = bizDataDao.dropBizTable(request.dsName);
        } else {
            dropTableResult = bizDataDao.cleanBizData(request.dsName);
        }
        if(!dropTableResult.isSuccess()) {
            result.isSuccess = false;
            result.checkSuccess =  false;
            result.needMonitor = false;
            result.errorCode = String.valueOf(-2003);
            result.errorMsg = String.valueOf("数据库清理失败");
            result.nativeErrorCode = String.valueOf(dropTableResult.code);
            result.nativeErrorMsg = dropTableResult.msg;
            initResult =  false;
            return initResult;
        }

        AcdsLogger.debug(TAG, " (9.2) init process for {}, userId:{}, status:{}, clear local data end, result:{}",
                request.dsName, AcdsConfig.getInstance().userId, dropTableResult);

        // Example: stored etag "a", schema etag "a": the table is created only if it no longer
        // exists. Stored "a", schema "b", or nothing stored: the table is always created and the
        // new etag is saved.
        if(!TextUtils.isEmpty(lastSchemaEtag) && lastSchemaEtag.equals(String.valueOf(schema.eTag))) {
            if (!SqliteDatabase.getInstance().isTableExist(request.dsName)) {
                SqliteResult sqliteResult = ServiceLocator.getInstance(ISqliteDataManager.class).createTable(request.dsName, schema);


                if(!sqliteResult.isSuccess()) {
                    result.isSuccess = false;
                    result.checkSuccess =  false;
                    result.needMonitor = false;
                    result.errorCode = String.valueOf(-2004);
                    result.errorMsg = String.valueOf("建表失败");
                    result.nativeErrorCode = String.valueOf(sqliteResult.code);
                    result.nativeErrorMsg = sqliteResult.msg;
                    initResult =  false;
                    return initResult;
                }
                // The etag is saved only after a successful create, so a failed create keeps the
                // old value and the next load takes the same branch again.
                ServiceLocator.getInstance(ConfigAdapter.class).updateLocalFileConfig(
                        AcdsManager.prefKeyDBEnv("lastSchemaEtag_" + request.dsName), String.valueOf(schema.eTag));
                AcdsLogger.debug(TAG, " (10) init process for {}, userId:{}, create table result:{}",
                        request.dsName, AcdsConfig.getInstance().userId, sqliteResult.isSuccess());
            }
        } else {
            // Reached when the table was just dropped or no etag was stored, so the table is
            // created from the current schema.
            SqliteResult sqliteResult = ServiceLocator.getInstance(ISqliteDataManager.class).createTable(request.dsName, schema);


            if(!sqliteResult.isSuccess()) {
                result.isSuccess = false;
                result.checkSuccess =  false;
                result.needMonitor = false;
                result.errorCode = String.valueOf(-2004);
                result.errorMsg = String.valueOf("建表失败");
                result.nativeErrorCode = String.valueOf(sqliteResult.code);
                result.nativeErrorMsg = sqliteResult.msg;
                initResult =  false;
                return initResult;
            }
            ServiceLocator.getInstance(ConfigAdapter.class).updateLocalFileConfig(
                    AcdsManager.prefKeyDBEnv("lastSchemaEtag_" + request.dsName), String.valueOf(schema.eTag));
            AcdsLogger.debug(TAG, " (10) init process for {}, userId:{}, create table result:{}",
                    request.dsName, AcdsConfig.getInstance().userId, sqliteResult.isSuccess());
        }

        // Reached only after the clean or drop and any needed create have all succeeded.
        initResult =  true;
        return initResult;
    }
}
