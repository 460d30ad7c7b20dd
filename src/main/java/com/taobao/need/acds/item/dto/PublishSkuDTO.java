/*
 * One published sku: a primitive price and quantity that default to 0, plus the property values
 * that identify it.
 */
package com.taobao.need.acds.item.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PublishSkuDTO implements Serializable {

    private static final long serialVersionUID = 2936512284324403095L;
    private double skuPrice;
    private int skuQuantity;
    private List<PublishPropertyValueDTO> propList;
}
