/*
 * Sends a GraphQL data request through the mtop RemoteBusiness client and reports the outcome to
 * the listener carried by a FetchDataBuilder. The request object, mtop listener and result holder
 * are cached in fields and reused across calls while the caller's listener stays the same. Each
 * startRequest builds a new RemoteBusiness, which cancelRequest and the callbacks then use.
 */
package com.taobao.android.tqlsdk.adapter.mtop;

import com.taobao.android.tqlsdk.core.task.GraphQlBuilder;
import com.taobao.android.tqlsdk.core.network.GraphQlBiz;
import com.taobao.android.tqlsdk.core.network.GraphQlRequest;
import com.taobao.android.tqlsdk.service.fetchdata.FetchDataTask;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

/**
 *  从后台中从后台中获取 GraphQl 数据
 */
public class FetchDataBiz implements GraphQlBiz {
    /**
     * Holds the most recently built request; the callbacks check it, so responses reach the caller
     * only while it exists and has not been canceled.
     */
    RemoteBusiness remoteBusiness;

    private IRemoteBaseListener remoteListener;

    private FetchDataListener bizListener;

    private FetchDataRequest fetchRequest;

    /**
     * One result object is reused for every response, so a listener that keeps it sees it
     * overwritten by later calls.
     */
    GraphQlRequest result;

    @SuppressWarnings("unchecked")
    @Override
    public void startRequest(GraphQlBuilder taskBuilder) {
        if (taskBuilder instanceof FetchDataTask.FetchDataBuilder) {
            // A different caller listener drops the cached request and mtop listener, so new ones
            // are built for it.
            if (bizListener != ((FetchDataTask.FetchDataBuilder) taskBuilder).getListener()) {
                bizListener = ((FetchDataTask.FetchDataBuilder) taskBuilder).getListener();
                remoteListener = null;
                fetchRequest = null;
            }
            final FetchDataTask.FetchDataBuilder builder = (FetchDataTask.FetchDataBuilder) taskBuilder;
            if (result == null) {
                result = new GraphQlRequest();
            }
            if (fetchRequest == null) {
                fetchRequest = new FetchDataRequest().convert(builder);
            } else {
                // An existing request object is refilled in place from the new builder.
                fetchRequest.convert(builder);
            }
            if (remoteListener == null) {
                remoteListener = new IRemoteBaseListener() {
                    @Override
                    public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                        // The check reads the current remoteBusiness field, so it reflects the
                        // most recent request, not necessarily the one that is answering.
                        if (remoteBusiness != null && !remoteBusiness.isTaskCanceled()) {
                            // A null response still reaches the listener, with the result holding
                            // whatever values it last had.
                            if (mtopResponse != null) {
                                result.setRetCode(mtopResponse.getRetCode())
                                    .setRetMsg(mtopResponse.getRetMsg())
                                    .setParams(mtopResponse.getDataJsonObject());
                            }
                            ((FetchDataTask.FetchDataBuilder) taskBuilder).getListener().onError(result);
                        }
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                        if (remoteBusiness != null && !remoteBusiness.isTaskCanceled()) {
                            if (mtopResponse != null) {
                                result.setRetCode(mtopResponse.getRetCode())
                                    .setRetMsg(mtopResponse.getRetMsg())
                                    .setParams(mtopResponse.getDataJsonObject());
                            }
                            ((FetchDataTask.FetchDataBuilder) taskBuilder).getListener().onSuccess(result, baseOutDo);
                        }
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                        // System errors are reported to the caller the same way as ordinary
                        // errors.
                        onError(requestType, mtopResponse, requestContext);
                    }
                };
            }
            remoteBusiness = RemoteBusiness.build(fetchRequest).registeListener(remoteListener);
            // Requests that need retry are sent as POST; others keep the client's default method.
            if (builder.isNeedRetry()) {
                remoteBusiness.reqMethod(MethodEnum.POST);
            }
            remoteBusiness.startRequest(builder.getResponseClz());
        } else {
            // Any other builder type is rejected.
            throw new ClassCastException("GraphQlServiceBuilder can't be cast to " + FetchDataTask.FetchDataBuilder.class.getSimpleName());
        }
    }

    @Override
    public void cancelRequest() {
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
    }
}
