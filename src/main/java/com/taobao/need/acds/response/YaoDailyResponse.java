/*
 * Serializable result with a list of YaoDailyDTO items, one single item, a string, a time value
 * and two flags.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.YaoDailyDTO;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YaoDailyResponse implements Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = -5637355763134804092L;

	private List<YaoDailyDTO> list;
	
	private String dataStr;
	
	private long dateTime;
	
	/**
	 * Both flags read false when never set.
	 */
	private boolean hasNext;
	
	private boolean hasNew;

	private YaoDailyDTO yaoDailyDTO;
}
