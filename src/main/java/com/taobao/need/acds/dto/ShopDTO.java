package com.taobao.need.acds.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates isTmall() and setTmall() for the boolean isTmall field, so bean property names
 * become tmall and goldSeller.
 */
@Data
public class ShopDTO implements Serializable {

    private static final long serialVersionUID = 3869978962024506014L;

    /** 店铺名称 **/
    private String shopName;

    /** 店铺 logo 地址 **/
    private String shopLogo;

    /** 如 true **/
    private boolean isTmall;

    /** 如 true **/
    private boolean isGoldSeller;

    /** 卖家信用标签 **/
    private int age;

    /** 物流服务推荐计数 **/
    private int deliveryLevel;

    /** 商品服务推荐计数 **/
    private int serviceLevel;

    /** 商品推荐计数 **/
    private int desMatchLevel;

    /** 淘宝卖家信用星级 **/
    private String rateLogo;

    /** 卖家id **/
    private Long sellerId;

    /** 上架时间 **/
    private String postTime;

}
