package com.alibaba.android.common;

import android.content.Context;

/**
 * Hands out named services and the application context.
 */
public interface ServiceProxy {
	Object getService(String serviceName);

	Context getApplicationContext();

	void setApplicationContext(Context context);
}
