package com.taobao.acds.constants;

/**
 * 数据策略
 */
public interface DataStrategy {
	
	/**
	 * 从本地获取数据，本地没有再与服务器交互
	 */
	public static final int localFirst = 0;
	
	/**
	 * 只从本地获取数据
	 */
	public static final int localOnly = 1;
	
	/**
	 * 从服务器获取数据
	 */
	public static final int remoteOnly = 2;
	
}
