/*
 * Runnable that moves a task off the main thread into ServiceTaskExecutor.runTask.
 */
package com.taobao.acds.api.service;

final class MainThreadTaskRunner implements Runnable {

	final ACDSServiceTask task;

	MainThreadTaskRunner(ACDSServiceTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ServiceTaskExecutor.runTask(task);
	}

}
