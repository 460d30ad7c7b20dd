/*
 * Integer result codes kept as constants. 1000 marks success and every other value is 3000 or
 * above. The failure codes are grouped by their leading digits: general sync errors, data
 * processing, external handling, expiry tasks and database or subscription failures. Callers
 * compare plain ints, so a new code must not reuse an existing value.
 */
package com.taobao.acds.core.updatelog;

/**
 * 返回码
 */

public interface StatusCode {

    int ACDS_SYNC_SUCCESS = 1000;
    int ACDS_SYNC_FAILED = 3000;
    int ACDS_SYNC_USERID_ERROR = 3001;
    int ACDS_SYNC_VERSION_ERROR = 3002;
    int ACDS_SYNC_NOT_FOUND = 3003;
    int ACDS_SYNC_DATA_ERROR = 3004;
    int ACDS_SYNC_EXP = 3005;
    int ACDS_SYNC_NATIVE_STATUS_ERROR = 3006;
    int ACDS_SYNC_PROTOCOL_ERROR = 3007;
    int ACDS_SYNC_PARAM_ERROR = 3008;
    int ACDS_SYNC_DUPLICATE = 3009;
    int ACDS_SYNC_LOCAL_EXPIRED = 3010;
    int ACDS_SYNC_TIME_OUT = 3011;
    int ACDS_SYNC_NO_PROCESS = 3012;
    int ACDS_SYNC_DATA_PROCESS_TYPE_EMPTY = 3013;

    /**
     * The numbering jumps from 3013 to 3020 here, and again at each later group, so 3014 to 3019
     * are unassigned.
     */
    int ACDS_SYNC_DATA_PROCESS_EXPIRE = 3020;
    int ACDS_SYNC_DATA_NO_SELF_PROCESS = 3021;
    int ACDS_SYNC_DATA_PROCESS_TYPE_WRONG = 3022;
    int ACDS_SYNC_DATA_QUERY_DATA_FAIL = 3023;

    int ACDS_SYNC_DATA_SELF_EXTERNAL_DEAL_FAIL = 3030;
    int ACDS_SYNC_DATA_ACDS_EXTERNAL_DEAL_FAIL = 3031;

    //过期任务相关异常
    int ACDS_SYNC_DATA_RELIABLE_EVENT_SEND_FAIL = 3040;
    int ACDS_SYNC_DATA_EXPIRE_STATUS_SQL_FAIL = 3041;
    int ACDS_SYNC_DATA_EXPIRE_SUBSCRIBE_SQL_FAIL = 3042;
    int ACDS_SYNC_DATA_EXPIRE_CLEAN_SQL_FAIL = 3043;

    //数据库相关操作失败
    int ACDS_SYNC_INSERT_DB_FAIL = 3501;
    int ACDS_SYNC_NO_SUBSCRIBE = 3502;
    int ACDS_SYNC_STOP_SUBSCRIBE = 3503;
}
