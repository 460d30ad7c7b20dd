/*
 * Need request carrying a brand id; Lombok equality compares only brandId, ignoring inherited
 * fields.
 */
package com.taobao.need.acds.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
public class BrandRequest extends AbsNeedRequest {

	private static final long serialVersionUID = 2312356610538313275L;
	private Long brandId;

}
