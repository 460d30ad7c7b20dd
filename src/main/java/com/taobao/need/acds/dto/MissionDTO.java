/*
 * Serializable data for one mission: name, description, icon, counts, and the urls behind its
 * button and the mission itself.
 */
package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * A member-center mission: progress is currentCnt of wholeCnt.
 */
@Data
public class MissionDTO implements Serializable {
    private static final long serialVersionUID = 4471263090851622396L;
    private String missionName;
    private String description;
    private String baseIconUrl;
    /**
     * The counts are boxed, so either may be null.
     */
    private Long currentCnt;
    private Long wholeCnt;
    private String buttonText;
    private String buttonClickUrl;
    private String missionClickUrl;
}
