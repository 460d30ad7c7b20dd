/*
 * User profile submission carrying nicknames, description, icon, tags, location given as strings,
 * feedback, interests and edit/new flags. For the boolean fields isEdit and isNew, Lombok drops
 * the is prefix, giving isEdit()/setEdit() and isNew()/setNew().
 */
package com.taobao.need.acds.request;

import lombok.Data;

/**
 * 用户画像提交
 */
@Data
public class NeedUserRequest extends AbsNeedRequest {

    private static final long serialVersionUID = 6480147249787982460L;

    private String keywords;

    private String userNicks;

    /**
     * Boxed so an absent page number stays null instead of 0.
     */
    private Integer pageNum;

    private String userNick;

    private String description;

    private String userIcon;

    private String tags;

    /**
     * Coordinates are text here, unlike the double lon/lat of the publish request.
     */
    private String latitude;

    private String longitude;

    private String address;

    private String country;

    private long recommendTimeStamp;
    /**
     * 推荐反馈
     */
    private String feedback;
    /**
     * 是否为编辑
     */
    private boolean isEdit;
    /**
     * 是否是新的
     */
    private boolean isNew;

    private String interests;

    private String city;
}
