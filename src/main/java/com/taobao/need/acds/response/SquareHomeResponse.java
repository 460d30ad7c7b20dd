/*
 * Serializable home screen result combining banners, activity items, topics and recommended answer
 * cards with an offset, a single topic and a URL prefix; Lombok generates getters and setters.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.activity.dto.ActivityItemDTO;
import com.taobao.need.acds.activity.dto.ActivityTopicDTO;
import com.taobao.need.acds.answer.dto.AnswerCardDTO;
import com.taobao.need.acds.dto.BannerDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SquareHomeResponse implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 5732000506673556935L;

	private List<BannerDTO> banners;
	
	/** 活动banner */
	private BannerDTO activityBanner;
	
	/** 超级会场 */
	private ActivityItemDTO superActivity;
	
	/** 今日大会场 */
	private ActivityItemDTO todayActivity;
	
	/** 话题 */
	private List<ActivityTopicDTO> topics;
	
	/** 推荐列表 */
	private List<AnswerCardDTO> recommendItems;
	
	/**
	 * Primitive, so it reads 0 when never set, while the object fields read null.
	 */
	private int offset;
	
	private ActivityTopicDTO topic;
	
	private String prefixUrl;
}
