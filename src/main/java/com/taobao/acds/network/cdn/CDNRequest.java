/*
 * Carries the fields of one CDN request. create fills in the context, service id and sdkVersion
 * from the shared manager and config, and copy makes a shallow clone with a reset retry count.
 */
package com.taobao.acds.network.cdn;

import android.content.Context;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.acdscore.PollingCdnManager;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.network.protocol.down.CDNAck;

public class CDNRequest implements Cloneable{

    public long startTime;
    public String dataId;
    public Class<? extends CDNAck> ackClass;
    
    public Context context;
    public String serviceId;
    public String sdkVersion = "";
    public String path = "";
    public String appKey = "";
    public String endpoint = "";
    /**
     * 附加参数
     */
    public String extraParams = "";

    /**
     * Attempts left: RetryCallback lowers it on each timeout retry and reports failure once it
     * reaches 1.
     */
    public int retryTimes = AcdsConfig.ACCS_RETRY_TIMES;
    public boolean sync = false;
    public boolean enabled = true;
    public int sendCount = 1;
    public int priority = 1;

    String url;
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
    
    public CDNRequest copy(){
        CDNRequest req;
        try {
            // The copy shares references such as context and keeps dataId and startTime; only
            // retryTimes goes back to the configured value.
            req = (CDNRequest) super.clone();
            req.retryTimes = AcdsConfig.ACCS_RETRY_TIMES;
        } catch (CloneNotSupportedException e) {
            req = new CDNRequest();
        }
        return req;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataId() {
        // Returns "" for a null id, which send treats as missing and replaces.
        return dataId == null ? "" : dataId;
    }
    
    public boolean isValid(){
        // Only a null endpoint fails; an empty endpoint still counts as valid.
        return this.endpoint != null;
    }
    
    public static CDNRequest create(){
        CDNRequest req = new CDNRequest();
        req.context = AcdsManager.context;
        req.serviceId = AcdsManager.ACDS_SERVICE_ID;
        req.sdkVersion = AcdsConfig.getInstance().userId;
        return req;
    }

    public String getUrl() {
        if (url == null) {
            // Resolved once and cached; endpoint and path take no part in the URL.
            url = PollingCdnManager.getUrl("config");
        }
        return url;
    }

}
