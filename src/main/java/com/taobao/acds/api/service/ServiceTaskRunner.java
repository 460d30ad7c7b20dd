/*
 * Runs a connection's task with the static service as read when the runnable executes.
 */
package com.taobao.acds.api.service;

class ServiceTaskRunner implements Runnable {

	final ACDSServiceConnection connection;
	
	ServiceTaskRunner(ACDSServiceConnection connection) {
		this.connection = connection;
	}
	
	@Override
	public void run() {
		connection.task.run(ACDSServiceConnection.mService);
	}

}
