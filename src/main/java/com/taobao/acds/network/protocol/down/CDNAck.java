/*
 * Models a response fetched over CDN with the same shape as ACDSAck but no shared supertype: it
 * keeps a status code, header fields, the raw body and a parsed BaseBody. Success is judged by the
 * codes 200 and 304 instead of 1000. The constructor parses a non-empty body through the
 * overridable parseBody. Header fields are filled only when extractHeaderInfo is called
 * separately.
 */
package com.taobao.acds.network.protocol.down;

import static com.taobao.acds.network.protocol.ACDSConstants.APP_KEY;
import static com.taobao.acds.network.protocol.ACDSConstants.CONTENT_ENCODING;
import static com.taobao.acds.network.protocol.ACDSConstants.CONTENT_TYPE;
import static com.taobao.acds.network.protocol.ACDSConstants.DATA_ID;
import static com.taobao.acds.network.protocol.ACDSConstants.MSG_TYPE;
import static com.taobao.acds.network.protocol.ACDSConstants.TIMESTAMP;
import static com.taobao.acds.network.protocol.ACDSConstants.TRACK_ID;
import static com.taobao.acds.network.protocol.ACDSConstants.TYPE;
import static com.taobao.acds.network.protocol.ACDSConstants.UNIT_REDIRECT;
import static com.taobao.acds.network.protocol.ACDSConstants.USER_ID;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.network.protocol.ACDSConstants;
import com.taobao.acds.utils.ServiceLocator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 下行，收消息回执
 */
public class CDNAck implements Serializable {

    /**
     * 消息类型，ack
     */
    public MessageType msgType;
    public String type;
    public String dataId;

    /**
     * Defaults to 200, so an instance built without a status passes isSuccess.
     */
    public int statusCode = 200;
    /**
     * body中携带的数据
     */
    public BaseBody body;
    public String bodyValue;
    public String appKey;
    public String userId;
    public String unitRedirect;
    public String contentType;
    public String contentEncoding;
    public String trackId;
    public String timestamp;
    public String jsonBody;
    public long dataLength;
    /** 网络请求耗时 */
    public long networkTime;

    public CDNAck() {

    }

    public CDNAck(int status) {
        this.statusCode = status;
    }

    /**
     * The extras map is not read here, so appKey, userId, msgType and the other header fields stay
     * null until extractHeaderInfo is called with the same map.
     */
    public CDNAck(int status, Map<String, String> extras, String body) {
        this.statusCode = status;
        if (!TextUtils.isEmpty(body)) {
            jsonBody = body;
            // String.length() counts UTF-16 chars, not encoded bytes.
            dataLength = body.length();
            parseBody(jsonBody);
        }
    }

    public BaseBody getBody() {
        return body;
    }

    /**
     * 取header中的信息
     *
     * @param headers
     */
    public void extractHeaderInfo(Map<String, String> headers) {
        // Requires a non-null map. Missing keys give null fields, and an absent or empty msgType
        // header gives MessageType.ack.
        this.dataId = headers.get(DATA_ID);
        this.appKey = headers.get(APP_KEY);
        this.userId = headers.get(USER_ID);
        this.unitRedirect = headers.get(UNIT_REDIRECT);
        this.msgType = ACDSConstants.getMessageTypeByString(headers.get(MSG_TYPE));
        this.type = headers.get(TYPE);
        this.contentType = headers.get(CONTENT_TYPE);
        this.contentEncoding = headers.get(CONTENT_ENCODING);
        this.trackId = headers.get(TRACK_ID);
        this.timestamp = headers.get(TIMESTAMP);
    }

    /**
     * 把jsonBody转成实体
     *
     * @param jsonBody
     */
    public void parseBody(String jsonBody) {
        try {
            // A parse failure is reported to AppMonitor and logged, and body is left as it was
            // rather than an exception being thrown.
            this.body = JSON.parseObject(jsonBody, BaseBody.class);
        } catch (Exception e) {
            AppMonitor.Alarm
                .commitFail("ACDS", "bodyParseError", jsonBody, "", e.toString());
            ServiceLocator.getInstance(LoggerAdapter.class).loge("ACCS", " parseBody ", e);
        }
    }

    public boolean isSuccess() {
        // 304 counts as success alongside 200, so callers that need to tell the two apart must
        // read statusCode themselves.
        return 200 == statusCode || 304 == statusCode;
    }

    public boolean needLogin() {
        // Uses the same login, business-error and redirect codes as ACDSAck, each checked
        // independently of isSuccess.
        return 2010 == statusCode || 2001 == statusCode;
    }

    public boolean isBizError() {
        return 2013 == statusCode;
    }

    public boolean isRedirect() {
        return 5001 == statusCode;
    }

    /**
     * 获取errorInfo中的data
     */
    public BaseBody getBaseBody() {
        ErrorInfo errorInfo = getErrorInfo();
        return errorInfo == null ? null : errorInfo.data;
    }

    /**
     * 获取errorInfo
     */
    public ErrorInfo getErrorInfo() {
        // Parses jsonBody again on each call. A null result comes from an empty body or a failed
        // parse, and getBaseBody passes that null on.
        if (!TextUtils.isEmpty(jsonBody)) {
            try {
                return JSON.parseObject(jsonBody, ErrorInfo.class);
            } catch (Exception e) {
                ServiceLocator.getInstance(LoggerAdapter.class).loge("ACCS",
                    " getErrorInfo ", e);
            }
        }
        return null;
    }

    /**
     * body内容
     */
    public static class BaseBody implements Serializable {
        public String errorCode;
        public String errorMsg;
    }

    /**
     * body内容，返回的错误信息
     */
    public static class ErrorInfo implements Serializable {
        /**
         * A separate type from ACDSAck.ErrorInfo; the two are not interchangeable even though
         * their fields match.
         */
        public BaseBody data;
        public List<String> flowKeys;
        public int flowTime;
    }
}
