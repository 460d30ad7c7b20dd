/*
 * Holds the publish result: a bpu tile, property, SKU and picture lists, price, quantity, topic
 * and item IDs, sync flags, recommendation and location. Lombok's @Data supplies the accessors.
 * Price, quantity and itemId use wrapper types, so unlike the request they can be null when unset.
 */
package com.taobao.need.acds.item.response;

import com.taobao.need.acds.answer.dto.AnswerTileDTO;
import com.taobao.need.acds.item.dto.PublishPropertyDTO;
import com.taobao.need.acds.item.dto.PublishSkuDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 寄卖品发布响应对象
 */
@Data
public class ItemPublishResponse implements Serializable {
	/**
	 * A fixed UID keeps serialized responses readable across sides; changing it breaks
	 * deserialization against the old value.
	 */
	private static final long serialVersionUID = -4027343700421154763L;
	
	/**
	 * This field and the lists default to null, so readers must null-check them before use.
	 */
	private AnswerTileDTO bpu;
	
	/**
	 * 属性列表
	 */
	private List<PublishPropertyDTO> propList;
	
	/**
	 * SKU列表
	 */
	private List<PublishSkuDTO> skuList;
	
	/**
	 * 图片列表
	 */
	private List<String> picList;
	
    /**
     * 寄卖品价格
     */
    private Double price;
    
    /**
     * 寄卖品数量
     */
    private Integer quantity;
	
    /**
     * 话题ID
     */
    private String topicId;
    
    /**
     * 寄卖品ID
     */
    private Long itemId;
    
    /**
     * 是否可以同步商品
     */
    private boolean allowSync;
    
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
