/*
 * Holds one entry of a user's timeline as a plain data carrier: its kind, time, related accounts,
 * sort keys and an invalid flag. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.taobao.need.acds.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 用户时间轴
 */
@Data
public class TimeLineDTO extends BaseDTO implements Serializable {

    /**
     * This is the fixed version id for Java serialization. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 3919538214602542661L;

    /**
     * 类型
     */
    private int type;

    /**
     * 推荐类型
     */
    private int recommendType;

    /**
     * 时间
     */
    private long time;

    /**
     * 相关联的账户列表信息
     */
    private List<BaseUserDTO> relatedAccounts;

    /**
     * 用于排序的id
     */
    private Long sortId;

    /**
     * 排序时间戳
     */
    private long sortTimeStamp;

    /**
     * 是否已失效
     */
    private boolean invalid;

}
