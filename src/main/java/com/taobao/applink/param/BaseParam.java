package com.taobao.applink.param;

import android.content.Context;

import com.taobao.applink.api.TBAPIType;
import com.taobao.applink.exception.TBAppLinkException;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A jump: params go into the vendor app's url (getJumpUrl), buildUrl gives the h5 page that
 * shows the same thing (getH5Url).
 */
public abstract class BaseParam {
    protected final TBAPIType apiType;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected final Map<String, String> extraParams = new LinkedHashMap<String, String>();

    protected BaseParam(TBAPIType apiType) {
        this.apiType = apiType;
    }

    public TBAPIType getApiType() {
        return apiType;
    }

    public abstract String buildUrl() throws TBAppLinkException;

    public abstract String buildParams(Context context) throws TBAppLinkException;

    public abstract boolean parseJson(JSONObject json);

    public void applyJson(JSONObject json) {
    }

    public String getJumpUrl(Context context) throws TBAppLinkException {
        return buildParams(context);
    }

    /** The h5 page, or null when the params don't make one. */
    public String getH5Url() {
        try {
            return buildUrl();
        } catch (TBAppLinkException e) {
            return null;
        }
    }
}
