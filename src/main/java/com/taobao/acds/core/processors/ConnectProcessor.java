/*
 * Fetches the data-source config list, preferring the local database. connect reads all configs
 * through ConfigManager. When that read succeeds with at least one row and the last saved connect
 * time is under an hour old, it answers at once with those rows and makes no network call.
 * Otherwise it sends a CDN request for config.json carrying the stored etag, and ConnectCallback
 * turns the ack into a ConnectResult. A 304 keeps the cached rows, new content is written back to
 * the database, and a network error falls back to any cached rows. The connect time and etag are
 * stored as strings in ConfigAdapter's local file config, under keys built by
 * AcdsManager.prefKeyDBEnv.
 */
package com.taobao.acds.core.processors;

import android.text.TextUtils;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.core.processors.request.ConnectRequest;
import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.result.ConnectResult;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSCDNNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.cdn.CDNMessageSender;
import com.taobao.acds.network.cdn.CDNRequest;
import com.taobao.acds.network.protocol.down.CDNAck;
import com.taobao.acds.network.protocol.down.CDNConnectAck;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConnectProcessor extends AbstractProcessor {

    /**
     * Key suffix for the millisecond time of the last connect that saved usable configs;
     * getLastConnectTime reads it for the one-hour cache check.
     */
    public static final String LAST_CONNECT_TIME = "last_connect_time";

    /**
     * Key suffix for the etag of the last config response that was written to the database.
     */
    public static final String CONNECT_ETAG = "connect_etag";

    public static final String CONFIG_FILE_NAME = "config.json";

    //缓存到期时间（1小时）
    private static long cacheExpiryMillis = 60 * 60 * 1000;

    /**
     * Both the source of cached configs and the target that new network configs are written to.
     */
    private ConfigManager database;

    public ConnectProcessor(ConfigManager database) {
        this.database = database;
    }

    @Override
    public void doProcess(ProcessRequest request, ProcessCallback callback) {
        // Callers must pass a ConnectRequest; any other request type throws ClassCastException.
        ConnectRequest connectRequest = (ConnectRequest) request;
        connect(connectRequest, callback);
    }

    //发起连接
    public void connect(ConnectRequest connectRequest, final ProcessCallback<ConnectResult> callback) {
        //记录连接开始时间
        long start = System.currentTimeMillis();
        SendRequest sendRequest = connectRequest.sendRequest;
        AcdsLogger.debug("ConnectProcessor", "send connect");
        ConnectCallback connectCallback;
        // Read once and reused. It decides the cache hit, feeds the etag choice and is the
        // fallback list on network failure.
        DbProcessResult<List<ConfigDO>> dbProcessResult = database.getAllConfigs();
        CDNRequest request = CDNRequest.create();
        //本地有数据临时处理之，并且完全命中缓存 => 不进行网络操作
        if (dbProcessResult.success && dbProcessResult.data != null && dbProcessResult.data.size() > 0 &&
                System.currentTimeMillis() - getLastConnectTime() < cacheExpiryMillis) {
            // Example: rows exist and the last connect was 30 minutes ago, so 1,800,000 ms <
            // 3,600,000 ms and this branch answers. With no stored time, getLastConnectTime gives
            // 0, the difference is the whole clock value and the network is used.
            ConnectResult response = new ConnectResult();
            response.configs = dbProcessResult.data;
            response.success = true;
            response.needTrack = false; //connect无需再monitor
            callback.callback(response);
        } else {
            // cachedConfigs is null when the read failed and may be an empty list; onError treats
            // both as no fallback.
            connectCallback = new ConnectCallback(sendRequest, callback, dbProcessResult.success ? dbProcessResult.data : null);
            connectCallback.result.fromNetwork = true;
            // Here checkTime is only the time spent reading the database before sending. handleAck
            // copies it into availabilityInfo on a successful network result.
            connectCallback.result.checkTime = System.currentTimeMillis() - start;
            sendConnectRequest(request, connectCallback, dbProcessResult);
        }
    }

    @Override
    public AlarmType getAlarmType() {
        return AlarmType.m_config;
    }

    //发送网络请求
    private void sendConnectRequest(CDNRequest request, ACDSCDNNetworkCallback<CDNConnectAck> callback,
                                    DbProcessResult<List<ConfigDO>> dbProcessResult) {
        // With no local rows the etag stays empty, so a stored etag is never sent for an empty
        // table.
        String etag = "";
        if (dbProcessResult != null &&
                dbProcessResult.success && dbProcessResult.data != null && dbProcessResult.data.size() > 0) {   //本地有数据阔以给客户端etag
            etag = ServiceLocator.getInstance(ConfigAdapter.class).getLocalFileConfig(AcdsManager.prefKeyDBEnv(CONNECT_ETAG));
            if(etag == null ){
                etag = "";
            }
        }

        request.ackClass = CDNConnectAck.class;
        request.endpoint = CONFIG_FILE_NAME;
        request.extraParams = etag;

        CDNMessageSender.getInstance().send(request, callback, true);
    }

    public long getLastConnectTime() {

        ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);

        String time = configAdapter.getLocalFileConfig(AcdsManager.prefKeyDBEnv(LAST_CONNECT_TIME));

        // A missing or empty value gives 0, so the first connect always goes to the network. A
        // non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(time) ? 0l : Long.parseLong(time);
    }

    public void saveLastConnectTime(long date) {

        ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);

        // Stored as a decimal string. A failed write is only logged; the stored time then stays
        // old, so the cache check can fail and send the next connect to the network.
        boolean updateResult = configAdapter.updateLocalFileConfig(AcdsManager.prefKeyDBEnv(LAST_CONNECT_TIME), String.valueOf(date));

        AcdsLogger.debug("ConnectProcessor", "updateLastConnectTime updateResult is {}", updateResult);
    }

    //connect结果回调操作
    public class ConnectCallback implements ACDSCDNNetworkCallback {

        /**
         * Rows read before sending, used as the result on a 304, on a failed write, on an
         * unsuccessful ack and on network failure.
         */
        private List<ConfigDO> cachedConfigs;
        private SendRequest request;
        /**
         * Public so connect can set fromNetwork and checkTime before the request is sent.
         */
        public ConnectResult result = new ConnectResult();
        private ProcessCallback<ConnectResult> callback;

        public void handleAck(CDNConnectAck ack) {

            // Adds the time since availabilityInfo.startTime to the network total before anything
            // else is handled.
            result.availabilityInfo.networkTime += System.currentTimeMillis() - result.availabilityInfo.startTime;

            AcdsLogger.debug("ConnectProcessor", "connection resultForJson is >>> ", ack);
            if (ack.isSuccess()) {
                AcdsLogger.debug("ConnectProcessor", "connection is success {}", ack.statusCode);
                boolean success = false;
                String failedMsg = "";
                // 304 is HTTP Not Modified. The cached rows are returned and the last connect time
                // is refreshed, so connects within the next hour skip the network.
                if (304 == ack.statusCode) { // 未修改
                    AcdsLogger.debug("ConnectProcessor", "connection dataCode is {}, success {}", "304");
                    success = true;
                    result.configs = cachedConfigs;
                    result.success = success;
                    saveLastConnectTime(System.currentTimeMillis());
                } else { // 有更新的配置
                    List<ConfigDO> configDOs = new ArrayList<ConfigDO>();
                    // A missing body or dsConfig leaves the list empty, and updateConfigs is still
                    // called with it.
                    if (ack != null && ack.body != null && ack.body.dsConfig != null && ack.body.dsConfig.entrySet() != null) {
                        for (Map.Entry<String, ConfigDO> configDOEntry : ack.body.dsConfig.entrySet()) {
                            // Entries with an empty key are skipped; each kept ConfigDO takes its
                            // map key as dsName.
                            if (!TextUtils.isEmpty(configDOEntry.getKey())) {
                                ConfigDO configDO = configDOEntry.getValue();
                                configDO.dsName = configDOEntry.getKey();
                                configDOs.add(configDO);
                            }
                        }
                    }

                    long start = System.currentTimeMillis();

                    // The time spent in this write is added to availabilityInfo.updateTime.
                    success = database.updateConfigs(configDOs);

                    result.availabilityInfo.updateTime += System.currentTimeMillis() - start;

                    if (!success) {
                        failedMsg = "resetConfigList error";
                        result.errorCode = String.valueOf(-3001);
                        AcdsLogger.debug("DB", "insert configdo error\uff0c message is {}", "resetConfigList error");
                    }
                    if (success) {
                        result.configs = configDOs;
                        result.success = success;
                        AcdsLogger.debug("ConnectProcessor", "connection configDo is {}, success {}", configDOs);
                        // Stored only when non-empty, so a response without an etag keeps the
                        // previous one.
                        String etag = ack.etag == null ? null : String.valueOf(ack.etag);
                        if (!TextUtils.isEmpty(etag)) {
                            ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);
                            configAdapter.updateLocalFileConfig(AcdsManager.prefKeyDBEnv(CONNECT_ETAG), etag);
                        }
                        // Saved only after the write succeeds. After a failed write, the next
                        // connect goes to the network again.
                        saveLastConnectTime(System.currentTimeMillis());
                    } else {
                        AcdsLogger.debug("ConnectProcessor", "db operate ERROR!!!, errorcode  is {}, msg is {} ", String.valueOf(-3001), failedMsg);
                        result.errorCode = String.valueOf(-3001);
                        result.errorMsg = failedMsg;
                        // A failed write returns the earlier cached rows with error -3001 instead
                        // of the unsaved ones.
                        result.configs = cachedConfigs;
                    }
                }
            } else {
                // An unsuccessful ack gives -3002 with the cached rows attached; success is not
                // set in this branch.
                result.errorCode = String.valueOf(-3002);
                result.errorMsg = "acds data error";
                result.configs = cachedConfigs;
            }

            // Only successful network results are reported to monitoring, with the database read
            // time from connect as checkTime.
            if (result.success && result.fromNetwork) {
                result.availabilityInfo.checkTime = result.checkTime;
                AcdsMonitor.monitorConnect("m_connectCost", result.availabilityInfo);
            }
            callback.callback(result);
        }

        @Override
        public void onSuccess(Object ack) {
            handleAck((CDNConnectAck) ack);
        }

        @Override
        public void onError(NetworkError error) {
            // A network error with cached rows is reported as success without error details. The
            // last connect time is not saved, so the next connect tries the network again.
            if (cachedConfigs != null && cachedConfigs.size() > 0) {
                result.configs = cachedConfigs;
                result.success = true;
                callback.callback(result);
            } else {
                // With no cached rows, the network error's code and message become the result and
                // success is not set.
                result.errorCode = error.getErrorCode();
                result.errorMsg = error.errorMsg;
                callback.callback(result);
            }
        }

        public ConnectCallback(SendRequest request, ProcessCallback<ConnectResult> callback, List<ConfigDO> cachedConfigs) {

            this.request = request;
            this.callback = callback;
            this.cachedConfigs = cachedConfigs;
        }
    }
}
