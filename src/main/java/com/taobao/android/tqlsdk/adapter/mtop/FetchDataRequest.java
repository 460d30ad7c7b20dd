/*
 * Mtop request data object passed to RemoteBusiness.build; its public fields start with default
 * gateway values and carry the request parameters.
 */
package com.taobao.android.tqlsdk.adapter.mtop;

import com.taobao.android.tqlsdk.service.fetchdata.FetchDataTask;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FetchDataRequest implements IMTOPDataObject{
    public String API_NAME = "mtop.taobao.need.graphql.gate";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    // mtop的参数
    public String graphqlQuery = null;
    public String sign = null;
    public String paramMap = null;

    /**
     * Overwrites every field from the builder and returns this, so one instance can be reused for
     * successive requests.
     */
    public FetchDataRequest convert(FetchDataTask.FetchDataBuilder builder) {
        this.API_NAME = builder.getApiName();
        this.VERSION = builder.getApiVersion();
        this.NEED_ECODE = builder.isForceRefresh();
        this.NEED_SESSION = builder.isEnableCache();
        this.graphqlQuery = builder.getBody();
        this.sign = builder.getSign();
        this.paramMap = builder.getExtraParam();
        return this;
    }
}
