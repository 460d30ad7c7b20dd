/*
 * Sends an ACDS message to the server as an asynchronous MTOP POST and turns the MTOP result into
 * ACDS callbacks. send builds the request and pins the data id. It attaches a finish listener only
 * when a callback is given and the request asks for it. On API success the listener unwraps the
 * nested data.data payload and passes the parsed ACDSAck to onSuccess. On failure it maps the
 * response code, or else the ret code, to a NetworkError passed to onError.
 */
package com.taobao.acds.network.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.network.ACDSNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.parser.ResponseParser;
import com.taobao.acds.network.protocol.ACDSConstants;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.send.SendRequest;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 用于使用mtop协议发送消息
 */
public class MTOPSender {
    /**
     * 限流状态码
     */
    public final int rateLimitCode = 420;
    /**
     * 客户端关闭
     */
    public final int clientClosedCode = 499;
    /**
     * 服务端错误
     */
    public final int serverErrorCode = 599;
    /**
     * 无返回，拿不到code
     */
    public final int noResponseCode = -1;

    public void send(SendRequest request, ACDSNetworkCallback callback) {
        MtopSyncServiceOnReceived req = new MtopSyncServiceOnReceived();
        // Only the protocol value "rpc" switches the API name; null or any other value keeps the
        // name the request object starts with.
        if (request.protocol != null && request.protocol.equals("rpc")) {
            req.setAPI_NAME("mtop.taobao.acds.rpc.onReceived");
        }
        // The id is set on both the request and its message before toString below, so the
        // serialized parameter carries it.
        request.setDataId("1");
        request.message.dataId = "1";
        req.setParam(request.message.toString());
        MtopBuilder mtopBusiness = Mtop.instance(AcdsManager.context)
                          .build(req, AcdsConfig.getInstance().ttid).setBizId(42);
        // With no callback, or with useAccsCallback false, no listener is added but the request is
        // still sent, so its outcome is never reported.
        if (callback != null && request.useAccsCallback) {
            MtopCallback.MtopFinishListener listener = new MtopCallback.MtopFinishListener() {
                @Override
                public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    if (response.isApiSuccess()) {
                        // The body must hold the payload two levels deep, as
                        // {"data":{"data":"..."}}, and the inner value is read as a string and
                        // parsed by ResponseParser. If either level is missing,
                        // ResponseParser.DATA_ERROR is sent, and it still goes through onSuccess
                        // rather than onError.
                        JSONObject jsonObject = JSON.parseObject(new String(response.getBytedata()));
                        if (null != jsonObject && jsonObject.containsKey(ACDSConstants.DATA)) {
                            jsonObject = jsonObject.getJSONObject(ACDSConstants.DATA);
                            if (null != jsonObject && jsonObject.containsKey(ACDSConstants.DATA)) {
                                ACDSAck ack = ResponseParser
                                                      .parse(jsonObject.getString(ACDSConstants.DATA));
                                callback.onSuccess(ack);
                            } else {
                                callback.onSuccess(ResponseParser.DATA_ERROR);
                            }
                        } else {
                            callback.onSuccess(ResponseParser.DATA_ERROR);
                        }
                    } else {
                        // Response codes 420, 499 and 599 all become error code 4001. A code of -1
                        // becomes -304, and every other failure falls through to the ret-code
                        // mapping.
                        if (rateLimitCode == response.getResponseCode()
                            || clientClosedCode == response.getResponseCode()
                            || serverErrorCode == response.getResponseCode()) { //限流或超时
                            callback.onError(new NetworkError(4001,
                                response.getRetCode(), response.getRetMsg()));
                        } else {
                            if (noResponseCode == response.getResponseCode()) {
                                callback.onError(new NetworkError(-304,
                                                  response.getRetCode(), response.getRetMsg()));
                            } else {
                                executeErrorCallback(callback, response);
                            }
                        }
                    }
                }

                /**
                 * 异常的时候，反馈
                 * @param callback
                 * @param response
                 */
                private void executeErrorCallback(ACDSNetworkCallback callback, MtopResponse response) {
                    // Stays 1 when the ret code does not parse as an integer. A ret code of "2001"
                    // yields 2001, while a non-numeric or null ret code leaves 1, because any
                    // parse failure is swallowed.
                    int errorStatusCode = 1;
                    try {
                        errorStatusCode = Integer.valueOf(response.getRetCode());
                    } catch (Throwable throwable) {
                        //ignore
                    }
                    callback.onError(new NetworkError(errorStatusCode, response.getRetCode(), response.getRetMsg()));
                }
            };
            mtopBusiness.addListener(listener);
        }
        // asyncRequest returns at once; results reach the caller only through the listener
        // attached above.
        mtopBusiness.reqMethod(MethodEnum.POST).asyncRequest();
    }
}
