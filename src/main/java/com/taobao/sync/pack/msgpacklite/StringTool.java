package com.taobao.sync.pack.msgpacklite;

/**
 * String checks for the schema cache.
 */
class StringTool {

	static boolean isNotBlank(String s) {
		return s != null && s.trim().length() > 0;
	}
}
