/*
 * Serializable banner: pictures picUrl and bakPicUrl, the actionUrl it opens, its desc and its
 * index.
 */
package com.taobao.need.acds.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BannerDTO implements Serializable {
    private static final long serialVersionUID = 8120456399025153713L;
    private String picUrl;
    private String bakPicUrl;
    private String actionUrl;
    private String desc;
    private int index;
}
