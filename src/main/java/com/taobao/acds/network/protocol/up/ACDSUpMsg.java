/*
 * Builds the text form of every upstream message: a status-code line, CRLF-terminated key=value
 * header lines, a blank line, then a body that each subclass writes. buildRequest fixes the order
 * as header, separator, body, and toString runs it on a fresh builder, so each call re-reads the
 * clock, config and login state. Subclasses plug in through getMsgType, buildBody and
 * getNamespace, and by overriding buildHeader to add lines or to replace the header entirely.
 */
package com.taobao.acds.network.protocol.up;

import android.text.TextUtils;

import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.utils.ServiceLocator;

import java.io.Serializable;

public abstract class ACDSUpMsg implements Serializable {
    /**
     * Written as the first header line; it is 1000 unless a constructor sets another code.
     */
    public int statusCode = 1000;

    public String userId;
    public String dataId;

    public String unitRedirect;
    /**
     * Offset added to the local clock only when doBuildHeader is asked for server time;
     * buildHeader here passes false, so the default header ignores it.
     */
    public long timeDiff;

    public ACDSUpMsg() {
    }

    public ACDSUpMsg(int statusCode) {
        this.statusCode = statusCode;
    }

    public ACDSUpMsg(int statusCode, String dataId) {
        this.statusCode = statusCode;
        this.dataId = dataId;
    }


    public abstract MessageType getMsgType();

    public abstract void buildBody(StringBuilder info);

    public void buildHeader(StringBuilder info) {
        doBuildHeader(info, false);
    }

    public void doBuildHeader(StringBuilder info, boolean isUseServerTs) {
        info.append(statusCode).append("\r\n");

        if (isUseServerTs) {
            appendLine(info, "timestamp", System.currentTimeMillis() + timeDiff);
        } else {
            appendLine(info, "timestamp", System.currentTimeMillis());
        }
        appendLine(info, "appKey", AcdsConfig.getInstance().deviceId);
        // appendLine goes through String.valueOf, so an unset dataId is written as the text null
        // rather than skipped.
        appendLine(info, "dataId", dataId);
        appendLine(info, "msgType", getMsgType());

        if (!TextUtils.isEmpty(AcdsConfig.getInstance().appVersion)) {
            appendLine(info, "appVersion", AcdsConfig.getInstance().appVersion);
        }

        if (!TextUtils.isEmpty(AcdsConfig.getInstance().sdkVersion)) {
            appendLine(info, "sdkVersion", AcdsConfig.getInstance().sdkVersion);
        }
        appendUserInfo(info);
    }

    public void appendUserInfo(StringBuilder info) {
        appendLine(info, "userId", getUserId());
        appendLine(info, "sid", getSid());
        // The namespace is sent as unitToken only when non-empty; the base class returns an empty
        // string, so the line appears only for subclasses that supply one.
        if (!TextUtils.isEmpty(getNamespace())) {
            appendLine(info, "unitToken", getNamespace());
        }
        if (!TextUtils.isEmpty(unitRedirect)) {
            appendLine(info, "unitRedirect", unitRedirect);
        }
    }

    //命名空间
    public String getNamespace() {
        return "";
    }

    //key
    public String getKey(){
        return "";
    }


    public void buildRequest(StringBuilder info) {
        buildHeader(info);
        info.append("\r\n");
        buildBody(info);
    }

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        buildRequest(info);
        return info.toString();
    }

    public void appendLine(StringBuilder info, String key, Object value) {
        info.append(key).append("=").append(String.valueOf(value)).append("\r\n");
    }

    public String getUserId() {
        return userId == null ? getSafeString(AcdsConfig.getInstance().userId) : userId;

    }

    public String getSid() {
        LoginAdapter loginAdapter = ServiceLocator.getInstance(LoginAdapter.class);
        return getSafeString(loginAdapter.getSid());
    }

    private String getSafeString(String src) {
        return src == null ? "" : src;
    }
}
