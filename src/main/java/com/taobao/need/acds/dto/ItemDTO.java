/*
 * Serializable Lombok item record extending BaseDTO, with image, price, link, shop, origin and
 * brand fields.
 */
package com.taobao.need.acds.dto;

import com.taobao.need.acds.annotation.Highlight;

import java.io.Serializable;

import lombok.Data;

@Data
public class ItemDTO extends BaseDTO implements Serializable {
	
	private static final long serialVersionUID = -4710492875029145285L;
	
	private Long nid;
	private String imgUrl;
	@Highlight(isList = false)
	private String title;
	/**
	 * Both prices are kept as strings, not numbers.
	 */
	private String price;
	private String rawPrice;
	private String clickUrl;
	private String taokeUrl;
	private ShopDTO shopInfo;
	private Integer from;
	private String location;
	private Boolean isPostFree;
	private String brand;
	private Long brandId;

}
