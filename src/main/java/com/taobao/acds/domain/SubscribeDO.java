/*
 * Subscription record for one data source and user, with a status taken from the SUB_STATUS
 * constants plus timestamps, used to decide whether a subscription can be reused or cancelled.
 * subscribeValid accepts only the success, local-unsubscribe and local-stop statuses and then
 * calls timeValid. timeValid checks the time since subscribetime against a window from
 * ExpiryHelper: the config's userExpiredTime when positive, otherwise five days. canUnsubscribe
 * allows only the success status. userId, dsName and gmtCreate are inherited from BaseDO.
 */
package com.taobao.acds.domain;

import com.taobao.acds.domain.expiry.ExpiryHelper;
import com.taobao.acds.utils.AcdsLogger;

public class SubscribeDO extends BaseDO{
    private static final String TAG = "ACDS-SubscribeDO";

    /**初始状态*/
    public static final int SUB_STATUS_INIT = 0;

    /**成功订阅*/
    public static final int SUB_STATUS_SUBSCRIBE_SUCCESS = 1;

    /**正在订阅*/
    public static final int SUB_STATUS_SUBSCRIBE_DOING = 2;

    /**订阅失败*/
    public static final int SUB_STATUS_SUBSCRIBE_FAIL = 3;

    /**取消订阅*/
    public static final int SUB_STATUS_LOCAL_UNSUBSCRIBE = 4;

    /**
     * Local stop is accepted by subscribeValid like success, but canUnsubscribe rejects it.
     */
    public static final int SUB_STATUS_LOCAL_STOP = 5;

    /**订阅中断有效时间*/
    public static final long RESUBSCRIBE_VALID_TIME = 5L * 24 * 60 * 60 * 1000;

    /**订阅做GAP时间*/
    public static final long DOING_GAP_TIME = 1 * 60 * 1000;

    /**
     * Every new record starts at SUB_STATUS_INIT, which subscribeValid never accepts, so a fresh
     * record needs a subscribe.
     */
    public SubscribeDO(){
        this.status = SUB_STATUS_INIT;
    }

    public String getUserId(){
        return this.userId;
    }

    public boolean isSubscribed(){
        return this.status == SUB_STATUS_SUBSCRIBE_SUCCESS;
    }

    public boolean isUnSubscribed(){
        return this.status == SUB_STATUS_LOCAL_UNSUBSCRIBE;
    }

    public boolean isSubscribeStoped(){
        AcdsLogger.debug(TAG, "isSubscribeStoped called:" + this.status);
        return this.status == SUB_STATUS_LOCAL_STOP;
    }

    /**
     * 订阅是否有效
     * @return true：有效，false:无效，需要重新订阅
     */
    public boolean subscribeValid(){
        boolean isValid = false;
        // Init, in-progress, failed and unknown statuses fall through and leave false, so they
        // always call for a new subscription.
        switch (this.getStatus()){
            case SUB_STATUS_SUBSCRIBE_SUCCESS:
            case SUB_STATUS_LOCAL_UNSUBSCRIBE:
            case SUB_STATUS_LOCAL_STOP:
                isValid = timeValid();
                break;
            case SUB_STATUS_INIT:
            case SUB_STATUS_SUBSCRIBE_DOING:
            case SUB_STATUS_SUBSCRIBE_FAIL:
            default:
                break;
        }

        return isValid;
    }

    /**
     * 订阅时间是否有效
     * @return true:有效，false:无效(过期)
     */
    public boolean timeValid(){
        // A zero subscribetime means no time was recorded, and the subscription never expires by
        // time.
        if(this.subscribetime == 0){
            return true;
        }

        boolean isValid = true;
        // The default is 5 days = 432,000,000 ms; the config's userExpiredTime in seconds replaces
        // it when positive, e.g. 3600 gives 3,600,000 ms.
        long validTime = RESUBSCRIBE_VALID_TIME ;
        validTime = ExpiryHelper.getExpiredTime(dsName, validTime);
        long timeDiff = System.currentTimeMillis() - this.subscribetime;
        // Reaching the window exactly counts as expired; e.g. a record subscribed 6 days ago under
        // the default window is invalid, while a future subscribetime gives a negative difference
        // and stays valid.
        if(timeDiff >= validTime){
            isValid = false;
        }

        return isValid;
    }

    /**
     * 订阅是否可以退订
     * @return true：可以退订
     */
    public boolean canUnsubscribe(){
        boolean isValid = false;
        // Only SUCCESS returns true; local stop, which has no case of its own, falls to default.
        switch (this.status){
            case SUB_STATUS_SUBSCRIBE_SUCCESS:
                isValid = true;
                break;
            case SUB_STATUS_SUBSCRIBE_FAIL:
            case SUB_STATUS_SUBSCRIBE_DOING:
            case SUB_STATUS_LOCAL_UNSUBSCRIBE:
            case SUB_STATUS_INIT:
            default:
                break;
        }

        return isValid;
    }

    public String getDsName() {
        return dsName;
    }

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSuccesstime() {
        return successtime;
    }

    public void setSuccesstime(long successtime) {
        this.successtime = successtime;
    }

    public long getSubscribetime() {
        return subscribetime;
    }

    public void setSubscribetime(long subscribetime) {
        this.subscribetime = subscribetime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /** 订阅状态*/
    public int status;

    /** 最后一次订阅成功时间*/
    public long successtime;

    /**
     * Millisecond time compared with System.currentTimeMillis in timeValid; 0 turns off the time
     * check.
     */
    public long subscribetime;

    public long gmtModify;

    public String json;

}
