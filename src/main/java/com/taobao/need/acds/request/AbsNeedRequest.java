/*
 * Serializable fields shared by the need-related requests; Lombok generates accessors, and
 * equality compares only the fields declared here, not the inherited client fields.
 */
package com.taobao.need.acds.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
public class AbsNeedRequest extends AbsRequest {
	
	private static final long serialVersionUID = 706781873711516583L;
	private boolean fromPush;
	private String pushDate;

	/**
	 * userId is a primitive, so it reads 0 when unset, while the Long ids stay null.
	 */
	protected long userId;
	protected Long needId;
	protected Long filterAnswerId;
	protected Long answerId;
	
	protected long timeStamp;
	protected int offset;
	
	protected boolean supper;
	protected String graphqlQueryDataId;
	
}
