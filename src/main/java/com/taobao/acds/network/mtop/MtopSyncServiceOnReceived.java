/*
 * Describes one MTOP request. API name, version and the two flags are instance fields with
 * defaults, and param holds the message text.
 */
package com.taobao.acds.network.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP request that carries one ACDS message text (param) to the degraded route.
 */
public class MtopSyncServiceOnReceived implements IMTOPDataObject {
    /**
     * These are per-instance defaults, which the setters can change for one request.
     */
    public String API_NAME = "mtop.taobao.acds.rpc.onReceived";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public String param;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * The two flags have getters but no setters, so they change only through direct assignment of
     * the public fields.
     */
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public String getParam() {
        return param;
    }

    /**
     * Set this to the full message text before the request is sent.
     */
    public void setParam(String param) {
        this.param = param;
    }
}
