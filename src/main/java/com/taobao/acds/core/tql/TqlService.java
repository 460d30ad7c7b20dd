/*
 * Runs TQL queries for aidl callers and reports results through an IACDSTqlCallback, either
 * locally against SQLite or remotely through the network proxy. A remote single query becomes a
 * TqlRequest whose group comes from the business id or from the configs of the listed data
 * sources. A composite query bundles named sub-queries from a JSON map into one BatchTqlRequest
 * under group "config". Both remote kinds are sent with auto-login and are marked for Mtop
 * delegation when DegradeHelper reports ACCS degraded for the business id. A RemoteException
 * thrown by the caller's callback is printed and dropped.
 */
package com.taobao.acds.core.tql;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.sqlite.SqliteDataManagerImpl;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.ACDSNetworkProxy;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.BatchTqlAck;
import com.taobao.acds.network.protocol.down.TqlAck;
import com.taobao.acds.network.protocol.up.BatchTqlRequest;
import com.taobao.acds.network.protocol.up.BatchTqlRequestBody;
import com.taobao.acds.network.protocol.up.LeafBatchTqlRequestBody;
import com.taobao.acds.network.protocol.up.TqlRequest;
import com.taobao.acds.network.protocol.up.TqlRequestBody;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSCompTqlRequest;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.DegradeHelper;
import com.taobao.acds.utils.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TqlService {
    /**
     * Does nothing when both arguments are null. A null request with a callback reports an error
     * and returns. A request with a null callback is still sent, and TqlCallback then only logs
     * the result.
     */
    public static void sendRemoteTql(ACDSTqlRequest request, IACDSTqlCallback callback) {
        if (request != null || callback != null) {
            if (request == null) {
                try {
                    callback.onError(new ACDSError(0, "0", "request为null"));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
            SendRequest sendRequest = createTqlRequest(request);
            ACDSNetworkProxy.getInstance().asyncSendDataWithAutologin(sendRequest, new TqlCallback(callback), true);
        }

    }

    /**
     * Unlike the remote methods, a null request, tqlData or callback throws NullPointerException.
     * The service registered for ISqliteDataManager must be a SqliteDataManagerImpl, or the cast
     * fails. Its JSON reply is parsed as LocalDataStruct: a non-negative errorCode gives a
     * one-element result list, and a negative one gives an error carrying that code and the raw
     * reply.
     */
    public static void excuteLocalSql(ACDSTqlRequest request, IACDSTqlCallback callback) {
        LocalDataStruct dataStruct;
        if (request == null || request.tqlData == null || callback == null) {
            throw new NullPointerException("传入参数为空");
        }
        String result = ((SqliteDataManagerImpl) ServiceLocator.getInstance(ISqliteDataManager.class)).fetchSqliteData(request.tqlData);
        dataStruct = JSON.parseObject(result, LocalDataStruct.class);
        if (dataStruct.errorCode >= 0) {
            ACDSTqlResponse response = new ACDSTqlResponse();
            response.results = new ArrayList<String>();
            AcdsLogger.debug("acds-tqlservice", "aidl result is " + dataStruct.result);
            response.results.add(dataStruct.result);
            try {
                callback.onSuccess(response);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            ACDSError acdsError = new ACDSError();
            acdsError.statusCode = dataStruct.errorCode;
            acdsError.errorMsg = "执行本地tql失败:" + result;
            try {
                callback.onError(acdsError);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    // 本地直接执行sql
    public static class LocalDataStruct implements Serializable {
        /**
         * Negative means failure; zero or above means success.
         */
        public int errorCode;
        public String result;
    }

    /**
     * Same null handling as sendRemoteTql, but the request is built by createCompRequest and
     * answered through CompTqlCallback.
     */
    public static void sendRemoteCompTql(ACDSCompTqlRequest request, IACDSTqlCallback callback) {
        if (request != null || callback != null) {
            if (request == null) {
                try {
                    callback.onError(new ACDSError(0, "0", "request为null"));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
            SendRequest sendRequest = createCompRequest(request);
            ACDSNetworkProxy.getInstance().asyncSendDataWithAutologin(sendRequest, new CompTqlCallback(callback), true);
        }

    }

    /**
     * tqlCompRequestJson maps each sub-query name to an object with tqlMethod, tqlQuery and
     * tqlData. For example, {"a":{...}} yields one leaf body stored under "a". A missing or empty
     * JSON yields a batch with no subs, and together == 1 becomes the body's boolean flag.
     */
    private static SendRequest createCompRequest(ACDSCompTqlRequest cRequest) {
        BatchTqlRequestBody body = new BatchTqlRequestBody(cRequest.together == 1);
        HashMap<String, JSONObject> subMap = null;
        if (cRequest.tqlCompRequestJson != null && cRequest.tqlCompRequestJson.length() > 0) {
            subMap = JSON.parseObject(cRequest.tqlCompRequestJson, HashMap.class);
        }
        if (subMap != null && subMap.size() > 0) {
            for (String subTql : subMap.keySet()) {
                // Each value must be a JSON object; any other value type fails the cast here.
                JSONObject json = subMap.get(subTql);
                String method = json.getString("tqlMethod");
                String query = json.getString("tqlQuery");
                String data = json.getString("tqlData");
                LeafBatchTqlRequestBody request = new LeafBatchTqlRequestBody(method, query, data);
                body.putSub(subTql, request);
            }
        }

        BatchTqlRequest tqlRequest = new BatchTqlRequest(body);
        tqlRequest.setBusinessID(cRequest.businessId);
        SendRequest request = SendRequest.create();
        request.message = tqlRequest;
        request.ackClass = BatchTqlAck.class;

        // Composite queries always use group "config", while single queries resolve their group.
        String group = "config";
        request.group = group;
        // 走Mtop降级拦截
        request.delegateToMtop = DegradeHelper.isACCSDegrade(cRequest.businessId, "");
        request.setDataId(cRequest.dataId);
        return request;
    }

    /**
     * tqlParamJson, when present, is parsed into a string map and sent with the method, query and
     * data. The reply is decoded as TqlAck.
     */
    private static SendRequest createTqlRequest(ACDSTqlRequest cRequest) {
        HashMap<String, String> tqlParams = null;
        if (cRequest.tqlParamJson != null && cRequest.tqlParamJson.length() > 0) {
            tqlParams = JSON.parseObject(cRequest.tqlParamJson, HashMap.class);
        }

        TqlRequestBody body = new TqlRequestBody(
                cRequest.tqlMethod,
                cRequest.tqlQuery,
                cRequest.tqlData,
                tqlParams);
        TqlRequest request = new TqlRequest(body);
        request.setBusinessID(cRequest.businessId);
        SendRequest sendRequest = SendRequest.create();
        sendRequest.message = request;
        sendRequest.ackClass = TqlAck.class;

        String group = resolveGroup(cRequest.businessId, cRequest.dataSourceList);
        // resolveGroup returns null when businessId is empty and the data source list is null or
        // empty, so "config" is the fallback.
        group = group == null ? "config" : group;
        sendRequest.group = group;

        // 走Mtop降级拦截
        sendRequest.delegateToMtop = DegradeHelper.isACCSDegrade(cRequest.businessId, "");
        return sendRequest;
    }

    /**
     * A non-empty businessId is returned unchanged as the group. Otherwise every data source must
     * have a stored config with the same non-null group; a missing config, a null group or a
     * mismatch gives "config". Examples: groups a, a give a; a, b give "config"; an empty or null
     * list gives null.
     */
    private static String resolveGroup(String businessId, List<String> dataSourceList) {
        if (TextUtils.isEmpty(businessId)) {
            // 取datasourcelist的gourp,必须都相同
            String group = null;
            if (dataSourceList != null) {
                for (String dataId : dataSourceList) {
                    DbProcessResult configDORet = AcdsManager.getInstance().configDao.getConfig(dataId);
                    if (configDORet == null || configDORet.data == null) {
                        group = "config";
                        break;
                    }
                    ConfigDO configDO = (ConfigDO) configDORet.data;
                    if (group == null && configDO.group != null) {
                        group = configDO.group;
                    } else if (configDO.group == null || !group.equals(configDO.group)) {
                        group = "config";
                        break;
                    }
                }
            }
            businessId = group;
        }
        return businessId;
    }

    /**
     * Reports a composite query's success as a one-element list holding the ack's dataId.
     */
    private static class CompTqlCallback implements ACDSNetworkCallback {
        final IACDSTqlCallback callback;

        CompTqlCallback(IACDSTqlCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ACDSAck ack) {
            handleTqlAck((TqlAck) ack);
        }

        /**
         * With a null callback the ack is only logged.
         */
        public void handleTqlAck(TqlAck tqlAck) {
            AcdsLogger.debug("acds-tqlservice", "tql成功");
            if (callback != null) {
                // 重写tql result
                ACDSTqlResponse response = new ACDSTqlResponse();
                response.results = new ArrayList<String>();
                response.results.add(tqlAck.dataId);
                try {
                    callback.onSuccess(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Copies the network error's status code, error code and message into an ACDSError for the
         * caller.
         */
        @Override
        public void onError(NetworkError error) {
            AcdsLogger.debug("acds-tqlservice", "tql失败: {} ，{} ", error.getCode(), error.errorMsg);
            try {
                if (callback != null) {
                    callback.onError(new ACDSError(error.statusCode, error.errorCode, error.errorMsg));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the result of a single remote query to the caller's aidl callback; with a null
     * callback results are only logged.
     */
    private static class TqlCallback implements ACDSNetworkCallback {
        final IACDSTqlCallback callback;

        TqlCallback(IACDSTqlCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ACDSAck ack) {
            handleTqlAck((TqlAck) ack);
        }

        public void handleTqlAck(TqlAck tqlAck) {
            AcdsLogger.debug("acds-tqlservice", "tql成功");
            if (callback != null) {
                // 重写tql result
                ACDSTqlResponse response = new ACDSTqlResponse();
                response.results = new ArrayList<String>();
                // The list holds the returned value first and, when present, the JSON of tqlParams
                // second. If body, data or value is missing, the list is empty, but onSuccess is
                // still called.
                if (tqlAck.body != null && tqlAck.body.data != null && tqlAck.body.data.value != null) {
                    response.results.add(tqlAck.body.data.value);
                    if (tqlAck.body.tqlParams != null) {
                        String tqlParams = JSON.toJSONString(tqlAck.body.tqlParams);
                        response.results.add(tqlParams);
                    }
                }
                try {
                    callback.onSuccess(response);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same error mapping as CompTqlCallback.
         */
        @Override
        public void onError(NetworkError error) {
            AcdsLogger.debug("acds-tqlservice", "tql失败: {} ，{} ", error.getCode(), error.errorMsg);
            try {
                if (callback != null) {
                    callback.onError(new ACDSError(error.statusCode, error.errorCode, error.errorMsg));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
