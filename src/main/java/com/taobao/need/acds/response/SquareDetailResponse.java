/*
 * Serializable result holding banners, keyword, location and brand interests and a feed list, plus
 * paging values.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.AllTimeLineDTO;
import com.taobao.need.acds.dto.BannerDTO;
import com.taobao.need.acds.dto.InterestDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SquareDetailResponse implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 2950000028392553538L;
	
	private List<BannerDTO> banners;

	private List<InterestDTO> keywords;
	
	private List<InterestDTO> location;
	
	private List<InterestDTO> brand;
	
	private List<AllTimeLineDTO> feeds;
	
	/**
	 * These primitive fields read false or zero when never set, while the list fields read null.
	 */
	private boolean hasMore;
	
	private long tagId;
	
	private long timestamp;
	
	private int offset;
	
	/** 偏移量 */
	private int offset3;
}
