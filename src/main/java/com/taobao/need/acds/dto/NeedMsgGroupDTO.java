/*
 * Carries the summary of one message group shown in a message list, such as its counts, newest
 * message and whether anything is new. Lombok's @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 需求消息组
 */

@Data
public class NeedMsgGroupDTO implements Serializable {


    /**
     * Fixed serialization version, so serialized forms stay compatible only while this value is
     * unchanged.
     */
    private static final long serialVersionUID = -1361701570762783474L;

    /**
     * 组描述
     */
    private String groupDesc;


    /**
     * 组图标
     */
    private String groupPic;

    /**
     * 相关人员
     */
    private List<String> relateUsers;

    /**
     * 消息数量
     */
    private int count;

    /**
     * 消息未读数量
     */
    private int unReadCount;

    /**
     * 时间
     */
    private Long time;

    /**
     * 消息类型
     */
    private int bizType;

    /**
     * 消息组题目
     */
    private String groupTitle;

    /**是否有新消息*/
    private boolean hasNew;
    
    /**最新消息的ID*/
    private Long msgId;


}
