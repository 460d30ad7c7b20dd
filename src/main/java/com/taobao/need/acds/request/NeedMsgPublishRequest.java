/*
 * Need request for publishing a message, with in-app text, push text, a separate title and content
 * pair, two flags, and related users.
 */
package com.taobao.need.acds.request;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NeedMsgPublishRequest extends AbsNeedRequest {

	private static final long serialVersionUID = -2107353204329135270L;
	private String content;
	private String pushContent;
	private String wmcTitle;
	private String wmcContent;
	private boolean needWmcMessage;
	private boolean needWmcPush;
	/**
	 * The string and set forms of related users are held independently; nothing here keeps them in
	 * step.
	 */
	private String relateUserStr;
	private Set<Long> relateUsers;

}
