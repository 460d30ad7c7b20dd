/*
 * Carries one user's push preferences: a permit flag, a do-not-disturb flag, and start and end
 * times split into hour and minute.
 */
package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户push设置信息
 */
@Data
public class UserPushSettingDTO implements Serializable {

    private static final long serialVersionUID = -6543091788468541553L;

    private Long userId;

    private Long startHour;

    private Long startMinute;

    private Long endHour;

    private Long endMinute;

    private Boolean allowPush;

    private Boolean openNotDisturb;
}
