/*
 * Serializable record of one sync update; its getters parse the string ids into longs.
 */
package com.taobao.acds.api.process.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class ACDSSyncDataItem implements Serializable{
	public String updatelogId;
	public String operate;
	public String value;
	public String userId;
	public long acds_v;
	public long subVersion;
	public String dsName;
	public String serializeType;
	/**
	 * Returns 0 when updatelogId is null, empty or has any non-digit character, so "-5" and "12a"
	 * both give 0; getUserId uses the same rule, and digit strings too long for a long throw
	 * NumberFormatException.
	 */
	public long getId() {
		return !TextUtils.isEmpty(updatelogId) && TextUtils.isDigitsOnly(updatelogId) ? Long.valueOf(updatelogId) : 0;
	}
	public long getUserId() {
		return !TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId) ? Long.valueOf(userId) : 0;
	}
}
