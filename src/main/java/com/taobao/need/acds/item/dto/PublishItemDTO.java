/*
 * Serializable base data for publishing an item: ids, price, quantity, pictures, an
 * ItemExpireDate, a stock type and a list of PublishSkuDTO, each with its own price, quantity and
 * property values.
 */
package com.taobao.need.acds.item.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PublishItemDTO implements Serializable {

    private static final long serialVersionUID = 716067884893134610L;
    /**
     * 帖子ID
     */
    private Long itemId;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 供需id
     */
    private Long bpuId;
    /**
     * sku列表
     */
    private List<PublishSkuDTO> skus;
    /**
     * 过期时间
     */
    private ItemExpireDate expireDate;
    /**
     * 图片列表
     */
    private List<String> pics;
    /**
     * 发布价格
     */
    private Double price;
    /**
     * 发布数量
     */
    private Integer quantity;
    /**
     * 库存类型：直邮\现货\保税
     */
    private int stockType;

    /**
     * 库存类型
     *
     *
    */
    public interface StockType {

        /**
         * stockType is a primitive int with no initializer, so an unset value reads as 0, which is
         * ZHIYOU.
         */
        public static final int ZHIYOU = 0;
        public static final int XIANHUO = 1;
        public static final int BAOSHUI = 2;

    }
}
