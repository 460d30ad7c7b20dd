/*
 * Carries the result of a user-related call: a success flag, message and error code, plus optional
 * user, interest, tag, category and mission lists. The success field starts as true while twoway
 * and canPublish start as false, so a new instance reports success until a caller sets it
 * otherwise. Every list and object field stays null unless assigned.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.InterestDTO;
import com.taobao.need.acds.dto.MissionDTO;
import com.taobao.need.acds.dto.TagGroupScoreDTO;
import com.taobao.need.acds.dto.UserGroupDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters and setters for all fields, with is-prefixed getters for the boolean
 * ones such as isSuccess(). It also generates equals and hashCode over every field, and toString.
 */
@Data
public class NeedUserResponse implements Serializable {

    /**
     * Pinned so serialized forms stay readable after compatible field changes; altering the value
     * breaks deserialization of older payloads.
     */
    private static final long serialVersionUID = 3392725743969161510L;

    /**
     *结果成功与否
     */
    private boolean success = true;

    /**
     *是否双向关注
     */
    private boolean twoway = false;

    /**
     *是否可以发布
     */
    private boolean canPublish = false;

    /**
     *结果信息
     */
    private String resultMessage;

    /**
     *左侧按钮文案
     */
    private String leftButtonText;

    /**
     *左侧按钮点击链接
     */
    private String leftButtonClickUrl;

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 用户列表
     */
    private List<BaseUserDTO> userList;

    /**
     * 推荐用户列表
     */
    private List<BaseUserDTO> recommendUsers;

    /**
     * 时间戳
     */
    private long timeStamp;

    /**
     * 偏移
     */
    private int offset;

    /**
     * 周期
     */
    private int period;

    /**
     * 标签列表
     */
    private List<TagGroupScoreDTO> tagList;

    /**
     * 兴趣列表
     */
    private List<InterestDTO> interestList;

    /**
     * 用户兴趣列表
     */
    private List<InterestDTO> userInterestList;

    /**
     * 推荐分类列表
     */
    private List<UserGroupDTO> recommendCats;

    /**
     * 推荐分类
     */
    private UserGroupDTO recommendCat;

    /**
     * 基础用户信息
     */
    private BaseUserDTO baseUserDTO;

    /**
     * 任务列表
     */
    private List<MissionDTO> missionList;

    /**
     * 会员权益文案
     */
    private String memberRightsText;
}
