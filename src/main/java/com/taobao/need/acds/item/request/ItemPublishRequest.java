/*
 * Carries the inputs for publishing a consignment item: price, quantity, a SKU attribute string,
 * expiry type and time, pictures, stock placement type, sync flag, recommendation and location.
 * Lombok's @Data generates the accessors, equals, hashCode and toString. Numeric and boolean
 * fields are primitives, so unset values read as 0 or false.
 */
package com.taobao.need.acds.item.request;

import com.taobao.need.acds.answer.request.AbsAnswerRequest;

import lombok.Data;

/**
 * 寄卖品发布请求对象
 */
@Data
public class ItemPublishRequest extends AbsAnswerRequest {

	/**
	 * A fixed UID keeps serialized instances compatible; changing it makes peers holding the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = -6536931021335126847L;
	
	/**
     * 寄卖品价格
     */
    private double price;
    
    /**
     * 寄卖品数量
     */
    private int quantity;
    
    /**
     * 寄卖品属性
     */
    private String skus;
    
    /**
     * 备选商品有效期类型
     */
    private int expireType;
    
    /**
     * 有效期
     */
    private int expireTime;
    
    /**
     * 备选商品图片
     */
    private String pics;
    
    /**
     * 库存投放方式
     */
    private int stockType;
    
    /**
     * 是否同步商品
     */
    private boolean currentSync;
    
    /**
     * 卖家推荐语
     */
    private String recommendReason;
    
    /**
     * 备选商品国家
     */
    private String country;
    
    /**
     * 备选商品城市
     */
    private String city;

}
