/*
 * Need request naming a seller and a coupon, with the coupon id held as text; equality compares
 * only these two.
 */
package com.taobao.need.acds.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
public class MemberCenterRequest extends AbsNeedRequest {

	private static final long serialVersionUID = -5683741821709586175L;
	private Long sellerId;
	private String couponId;

}
