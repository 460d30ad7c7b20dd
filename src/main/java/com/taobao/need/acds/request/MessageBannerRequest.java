/*
 * Need request describing a message banner by id, text, link and start and end values; only
 * getters and setters are generated, so equality stays the inherited one.
 */
package com.taobao.need.acds.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MessageBannerRequest extends AbsNeedRequest {

	private static final long serialVersionUID = -7873109644385653506L;

	private Long msgBannerId;
	private String msgBannerContent;
	private String msgBannerLinkURL;
	/**
	 * Start and end are plain Long numbers, not date objects.
	 */
	private Long msgBannerStartDate;
	private Long msgBannerEndDate;

}
