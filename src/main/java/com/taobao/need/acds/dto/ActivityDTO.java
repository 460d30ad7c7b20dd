/*
 * Activity data: banner, text, an interest value id and its needs.
 */
package com.taobao.need.acds.dto;

import lombok.Data;

import java.util.List;

@Data
public class ActivityDTO extends BaseDTO{
	private static final long serialVersionUID = -2484684997023975280L;
	String banner;

	String title;

	String content;

	Long interestValueId;

	List<ActivityNeedDTO> needList;

	/**
	 * Defaults to true. Lombok names its accessors isInterested and setInterested.
	 */
	boolean isInterested = true;

}
