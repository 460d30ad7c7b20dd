/*
 * Receives a typed result or an ACDSError, each with its action.
 */
package com.taobao.acds.api.tql;

import com.taobao.acds.provider.aidl.ACDSError;

public interface SyncCallback<T> {
	
	void onSuccess(String action, T t);
	
	void onError(String action, ACDSError error);
}
