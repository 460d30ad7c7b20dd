/*
 * Holds the string keys used in ACDS protocol headers and bodies, the enums for message and
 * acknowledgement types, and case-insensitive lookups from wire strings to those enums. A static
 * block fills three maps once, when the class loads. Each enum constant is keyed by its lowercased
 * name, or, for DownAckType, by its lowercased type string. The getXByString methods lowercase
 * their input the same way before the lookup, so "SyncData", "syncdata" and "SYNCDATA" resolve
 * alike. Empty input gets a per-method default, and unknown input gets null.
 */
package com.taobao.acds.network.protocol;

import android.text.TextUtils;

import com.taobao.acds.constants.ACDSStatusCode;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.constants.OperationType;

import java.util.HashMap;
import java.util.Map;

/**
 * acds 协议相关常量
 */
public class ACDSConstants {

    /**
     * 返回值中的是否是列表
     */
    public static final String IS_LIST = "isList";
    public static final String START_ID = "startId";
    /** 数据源来源 */
    public static final String SOURCE = "source";
    /** 版本 */
    public static final String VERSION = "version";
    /** 一页的个数 */
    public static final String PAGE_SIZE = "pageSize";
    /**
     * 消息类型
     */
    public static final String MSG_TYPE = "msgType";
    /**
     * 状态码
     */
    public static final String STATUS = "status";
    /**时间差异值*/
    public static final String TIME_DIFFER = "timeDiff";

    public static final String DEVICE_ID = "DeviceID";
    /**
     * 消息type
     */
    public static final String TYPE = "type";
    /**
     * Shares the value "type" with TYPE, so both read the same header key.
     */
    public static final String ACK_TYPE = "type";

    public static final String DATA = "data";
    public static final String DATA_ID = "dataId";
    public static final String USER_MESSAGE = "message";
    /**
     * 扩展参数，是否更新
     */
    public static final String EXT_PARAMETER_IS_UPDATE = "isUpdate";
    public static final String EXT_PARAMETER_IS_FIRST = "isFirst";
    /**
     * 查询query
     */
    public static final String QUERY = "query";
    /**
     * query分割标识
     */
    public static final String QUERY_SEPARATOR = "&";
    /**
     * Carriage return plus line feed; the double form is two of these in a row, which produces an
     * empty line.
     */
    public static final String LINE_SEPARATOR = "\r\n";
    public static final String DOUBLE_LINE_SEPARATOR = "\r\n\r\n";

    /**
     * 消息中的sid
     */
    public static final String SID = "sid";
    /**
     * 最后的etag
     */
    public static final String LAST_SCHEMA_ETAG = "lastSchemaEtag";
    public static final String USER_ID = "userId";
    public static final String UNIT_REDIRECT = "unitRedirect";
    public static final String UNIT_TOKEN = "unitToken";
    /**
     * 时间戳
     */
    public static final String TIMESTAMP = "timestamp";
    /**
     * 本次请求id
     */
    public static final String TRACK_ID = "trackId";
    public static final String STATUS_CODE = "StatusCode";
    public static final String DB_TAG = "dbTag";
    public static final String CONTENT_ENCODING = "contentEncoding";
    public static final String CONTENT_TYPE = "ContentType";
    public static final String CONTENT_TYPE_PULL = "pull";
    public static final String CONTENT_TYPE_WRITE = "write";
    public static final String DB_NAME = "dbName";
    public static final String SUB_KEY = "subKey";
    public static final String SUB_VERSION = "subVersion";
    public static final String NAMESPACE = "namespace";
    public static final String APP_KEY = "appKey";
    /** 应用的版本 */
    public static final String APP_VERSION = "appVersion";
    /** SDK版本 */
    public static final String SDK_VERSION = "sdkVersion";
    public static final String KEY = "key";
    public static final String GROUP = "group";
    public static final String BUSINESS_LIST = "businessList";

    public static final String UPDATE_LOG_ID = "updateLogId";
    public static final String CONTENT_BODY = "body";
    public static final String JSON = "json";
    public static final String S_TYPE = "s";

    /**
     * header列表
     */
    public static final String[] HEADERS = new String[] { SDK_VERSION, TIMESTAMP, NAMESPACE, CONTENT_TYPE, APP_KEY, USER_ID };
    /**
     * type注册的映射关系
     */
    private static final Map<String, MessageType> messageTypeMap = new HashMap<String, MessageType>();
    /**
     * Keyed by the lowercased DownAckType.getType(), not by the constant name: "batchtqlack" maps
     * to BatchTqlAck and "connect" maps to ConnectAck.
     */
    private static final Map<String, DownAckType> downAckTypeMap = new HashMap<String, DownAckType>();
    private static final Map<String, OperationType> operationTypeMap = new HashMap<String, OperationType>();
    static {
        // Keys are lowercased here and input is lowercased in the lookups, which is what makes
        // matching case-insensitive. A later constant whose lowercased key equals an earlier one
        // would replace it in the map.
        for (MessageType type : MessageType.values()) {
            messageTypeMap.put(type.toString().toLowerCase(), type);
        }

        for (OperationType type : OperationType.values()) {
            operationTypeMap.put(type.toString().toLowerCase(), type);
        }

        for (DownAckType type : DownAckType.values()) {
            downAckTypeMap.put(type.getType().toLowerCase(), type);
        }
    }

    public enum UpAckType {
        InitDataAck4Ack, WriteAck4Ack;
    }

    /**
     * 下行类型
     *
     */
    public enum DownAckType {
        /**
         * Each constant carries the wire string used as its lookup key; for example, ConnectAck is
         * found by "connect" and SdkUpdateAck by "sdkUpdate". These strings must stay distinct
         * after lowercasing, since the map keeps only the last entry for a key.
         */
        ConnectAck("connect"), InitBizDataAck("initBizData"), TqlAck("tql"), RPCAck("rpc"), SubscribeAck("subscribe"), SdkUpdateAck(
                                                                                                                                     "sdkUpdate"), SyncDataAck(
                                                                                                                                                               "syncData"), BatchTql(
                                                                                                                                                                                     "batchTql"), BatchTqlAck(
                                                                                                                                                                                                              "batchTqlAck");
        private String type;

        DownAckType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Exposes the ACDSStatusCode members under the name ACDSConstants.ACDSStatus without adding
     * any.
     */
    public interface ACDSStatus extends ACDSStatusCode {
    }

    /**
     * 数据操作类型
     *
     */
    public interface DataOperationType {
        int ADD = 0;
        int UPDATE = 1;
        int DELETE = 2;
    }

    /**
     * Empty or null input means MessageType.ack. A non-empty string that matches no constant
     * returns null, so callers must handle null.
     */
    public static MessageType getMessageTypeByString(String msgType) {
        if (TextUtils.isEmpty(msgType)) {
            return MessageType.ack;
        }
        return messageTypeMap.get(msgType.toLowerCase());
    }

    /**
     * Here empty input also returns null, so null covers both missing and unrecognised types.
     * Example: "RPC" lowercases to "rpc" and returns RPCAck.
     */
    public static DownAckType getDownAckTypeByString(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return downAckTypeMap.get(type.toLowerCase());
    }

    /**
     * Empty or null input falls back to OperationType.OTHER, but an unrecognised non-empty string
     * still returns null.
     */
    public static OperationType getOperationTypeByString(String type) {
        if (TextUtils.isEmpty(type)) {
            return OperationType.OTHER;
        }
        return operationTypeMap.get(type.toLowerCase());
    }
}
