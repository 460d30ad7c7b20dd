/*
 * Each call returns the next value of a shared counter as a decimal string: "1", then "2", and so
 * on.
 */
package com.taobao.acds.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * DataId生成器
 *
 */
public class DataIdGenerator {

	private static volatile AtomicLong counter = new AtomicLong(0);
	
	public synchronized static String getDataId() {
		long value =  counter.incrementAndGet();
		if(value <= Long.MAX_VALUE){
			return String.valueOf(value);
		}else{
			counter = new AtomicLong(0);
			return String.valueOf(counter.incrementAndGet());
		}
	}
	
}
