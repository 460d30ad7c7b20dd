/*
 * Serializable response for the member center: base user info, privilege and mission lists, the
 * cumulative award count, and a success flag with a message.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.dto.MissionDTO;
import com.taobao.need.acds.dto.PrivilegeDTO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class NeedMemberCenterResponse implements Serializable {

    private static final long serialVersionUID = 6075489324642350259L;
    /**
     * 包含基本信息：昵称，头像，性别
     */
    private BaseUserDTO baseUserDTO;

    /**
     * 会员权益列表
     */
    private List<PrivilegeDTO> privilegeList;

    /**
     * 任务列表
     */
    private List<MissionDTO> missionList;

    /**
     * 累积领取的权益数量
     */
    private Integer awardCnt;

    /**
     * Defaults to true, so only an explicit set marks the response failed.
     */
    private boolean success = true;

    private String msg;
}
