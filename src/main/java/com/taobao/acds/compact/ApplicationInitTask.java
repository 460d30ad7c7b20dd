/*
 * Runnable that runs AcdsManager.initApplication with the captured context on whatever executor it
 * is given, keeping the requesting service alongside.
 */
package com.taobao.acds.compact;

import android.content.Context;

import com.taobao.acds.AcdsManager;

class ApplicationInitTask implements Runnable {

	final Context context;
	final AccsACDSService service;

	ApplicationInitTask(AccsACDSService service, Context context) {
		this.service = service;
		this.context = context;

	}

	@Override
	public void run() {
		AcdsManager.initApplication(this.context);
	}
}
