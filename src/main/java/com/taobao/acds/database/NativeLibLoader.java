/*
 * Loads the native database library once and publishes the result in
 * AcdsManager.isDatabaseInService; the method is synchronized so concurrent callers share one
 * attempt.
 */
package com.taobao.acds.database;

import android.content.Context;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.api.ACDSApi;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.SoInitializer;

public class NativeLibLoader {

	private static boolean soLoaded = false;

	public synchronized static void loadSo(Context context) {
		if (context == null) {
			return;
		} 
		if (soLoaded) {
			AcdsLogger.debug(ACDS_SO, "begin LOAD so skiped");
			return;
		}
		AcdsLogger.debug(ACDS_SO, "begin LOAD so");
		// Set before loading, so a failed or skipped load is not retried by later calls.
		soLoaded = true;
		boolean success = false;
		SoInitializer.init(context);
		// With ACDSApi.needSo false nothing is loaded, success stays false, and the database is
		// marked out of service.
		if (ACDSApi.needSo) {
			AcdsLogger.debug(ACDS_SO, "ACDS.needSo ");
			success = SoInitializer.initSo("acds-database",1);
		}
		AcdsLogger.debug(ACDS_SO, "LOAD so {}", success);
		if (!success) {
			AcdsMonitor.monitorUndegree("dDbi", "soload a:"+success);
		}
		AcdsManager.isDatabaseInService = success;
	}

	private final static String ACDS_SO = "ACDS_SO";

}
