/*
 * Need request that adds an activity id; Lombok equality ignores inherited fields.
 */
package com.taobao.need.acds.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
public class ActivityRequest extends AbsNeedRequest {

	private static final long serialVersionUID = -6488160688134240577L;
	
	/**
	 * Package-private, yet Lombok still generates public accessors for it.
	 */
	Long activityId;
}
