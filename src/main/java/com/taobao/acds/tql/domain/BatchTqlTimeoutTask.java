/*
 * Runnable that, when run, reports its key to the dispatcher as timed out.
 */
package com.taobao.acds.tql.domain;

final class BatchTqlTimeoutTask implements Runnable{
	final String key;
	BatchTqlTimeoutTask(String key){
		this.key = key;
	}
	
	public void run() {
		BatchTqlDispatcher.handleTimeout(key);
	}
	
}
