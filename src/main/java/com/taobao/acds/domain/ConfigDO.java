/*
 * Metadata for one data source, whose dsName comes from BaseDO. It describes whether the data is
 * list- or account-type, how it is initialized, expired, paged and synced, and which message types
 * skip traffic counting. Most fields are public and read directly. getPageSize caps the stored
 * size, needFlow checks a message type against the exclusion list, and hashCode depends only on
 * dsName.
 */
package com.taobao.acds.domain;

import com.taobao.acds.constants.MessageType;

import java.util.List;
import java.util.Map;

/**
 * 元数据信息
 */
public class ConfigDO extends BaseDO implements Cloneable {
    /**
     * 是否开启广播
     */
    public boolean broadcast;

    @Override
    public ConfigDO clone() {
        return (ConfigDO) super.clone();
    }

    @Override
    public int hashCode() {
        // Two configs for the same data source hash alike; a null dsName hashes to 0.
        return dsName == null ? 0 : dsName.hashCode();
    }

    /**
     * 是否是列表型数据
     * @return true-列表型，false-账户型
     */
    public boolean isList(String dsName) {
        // dsName is not used; the result comes from the config-wide isList flag.
        return isList;
    }

    /**
     * 是否需要强制过期
     */
    public boolean needExpireWhenUpdate;

    /**
     * 该BIZ的过期时间
     */
    public Long expireTime;

    /**
     * 用户级过期时间（秒）
     */
    public int userExpiredTime;

    /**
     * 是否是列表型数据
     */
    public boolean isList;

    /**
     * 是否初始化
     */
    public boolean init;

    /**
     * 初始化模式
     */
    public int initMode;

    /**
     * 初始化前是否需要登录
     */
    public boolean needLoginBeforeInit;

    /** 查询的最大数 */
    public int pageMax;

    /**
     * 回源策略
     */
    public int backSourceStrategy;

    /** 不需要流量统计的消息事件类型*/
    public List<String> notNeedFlow;

    /**
     * Raw stored value; read it through getPageSize so the cap applies.
     */
    private int pageSize;

    public int getPageSize(){
        // Caps at 400: a stored 500 returns 400, and 100 returns 100.
        return pageSize < 400 ? pageSize : 400;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 是否需要统计流量
     */
    public boolean needFlow(MessageType messageType){
        // With no exclusion list, every message type is counted.
        if(notNeedFlow == null) {
            return true;
        }

        // Matches by enum constant name, so list entries must equal MessageType names exactly.
        return !notNeedFlow.contains(messageType.name());
    }

    /**
     * 是否默认订阅
     */
    public boolean defaultSubscribe;

    /**
     * 初始化类型
     */
    public int initType = 2;

    /**
    * accs单个key最大订阅数目限制
     */
    public Map<String,Integer> maxSubKeyCount;

    /**
     * accs数据组名
     */
    public String group;

    /**
     * 是否需要同步数据
     */
    public boolean syncSource = true;

    /**
     * The subKey is ignored; every key maps to this config's own dsName.
     */
    public String getDsName(String subKey){
        return dsName;
    }

    /**
     * Returns syncSource, which defaults to true.
     */
    public boolean syncDataSource(){
        return syncSource;
    }
}
