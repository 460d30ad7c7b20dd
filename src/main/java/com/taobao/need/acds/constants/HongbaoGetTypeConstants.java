/*
 * Integer codes 0, 1 and 2 for a hongbao's claim state.
 */
package com.taobao.need.acds.constants;

public interface HongbaoGetTypeConstants {
	/**
	 * 未领取
	 */
	int notReceive = 0;

	/**
	 * 已领取
	 */
	int receive = 1;

	/**
	 * 无效
	 */
	int invalid = 2;
}
