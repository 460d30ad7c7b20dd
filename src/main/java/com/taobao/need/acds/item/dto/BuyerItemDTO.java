/*
 * Data for a buyer's wanted-item post, adding a description, an expiry Date, a string property map
 * and an isOnline flag to the PublishItemDTO fields; Lombok @Data supplies the accessors.
 */
package com.taobao.need.acds.item.dto;

import java.util.Date;
import java.util.Map;

import lombok.Data;

/**
 * 求购货品
 *
*/
@Data
public class BuyerItemDTO extends PublishItemDTO {

    private static final long serialVersionUID = -3714650936672500367L;
    /**
     * 求购说明
     */
    private String description;
    /**
     * 过期时间
     */
    private Date gmtExpired;
    /**
     * 属性MAP
     */
    private Map<String, String> propertyMap;
    /**
     * 在线即可见
     */
    private boolean isOnline = true;

    /**
     * 构造函数
     */
    public BuyerItemDTO() {
    }

    /**
     * 构造函数
     *
     * @param itemId
     */
    public BuyerItemDTO(Long itemId) {
        // Calls the setter inherited from PublishItemDTO, so only itemId is set and isOnline keeps
        // its true default.
        setItemId(itemId);
    }

}
