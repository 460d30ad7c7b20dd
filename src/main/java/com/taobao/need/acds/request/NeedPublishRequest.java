/*
 * Request payload for publishing a need: description, keywords, picture list, mentioned users,
 * hidden flag, coordinates, location label and tags, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.taobao.need.acds.request;

import lombok.Data;

@Data
public class NeedPublishRequest extends AbsNeedRequest {
    /**
     * A fixed serialVersionUID keeps serialized requests compatible across recompiles.
     */
    private static final long serialVersionUID = 5952737722462504227L;
    /**
     * 需求描述
     */
    private String description;
    /**
     * 关键词
     */
    private String keywords;
    /**
     * 图片列表
     */
    private String refPics;
    /**
     * 提到用户昵称
     */
    private String atUsers;
    /**
     * 是否隐藏需求
     */
    private boolean hidden;
    /**
     * 经度
     */
    private double lon;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 地理位置标识
     */
    private String locationLabel;
    /**
     * 标签
     */
    private String tags;
}
