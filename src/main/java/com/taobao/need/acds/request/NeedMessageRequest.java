/*
 * Need request for querying messages and setting push preferences; only accessors are generated,
 * so equals and hashCode come from the parent and ignore these fields.
 */
package com.taobao.need.acds.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NeedMessageRequest extends AbsNeedRequest {

	private static final long serialVersionUID = -5109507177181393836L;

	private Long msgId;
	// hides the inherited answerId; the generated accessors override the parent's
	private Long answerId;
	private String answerUsers;
	private String userTags;
	/**
	 * A string of types, kept apart from the single Integer bizType below.
	 */
	private String bizTypes;
	private boolean queryNew;
	private Integer bizType;

	/**
	 * The quiet window is split into hour and minute parts; the Boolean flags stay null when
	 * unsent.
	 */
	private Long startHour;
	private Long startMinute;
	private Long endHour;
	private Long endMinute;
	private Boolean allowPush;
	private Boolean openNotDisturb;

}
