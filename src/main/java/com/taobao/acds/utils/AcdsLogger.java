/*
 * Formats log messages that use {} placeholders and sends them to the LoggerAdapter under tags
 * prefixed with ACDS. Debug and warn messages that reach formatting are also appended to an
 * in-memory monitor buffer while monitoring is enabled. openMonitor clears the buffer and enables
 * collection, and readMonitor disables collection and returns what was gathered.
 */
package com.taobao.acds.utils;

import java.util.regex.Matcher;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.LoggerAdapter;

/**
 * 日志工具类
 *
 */
public class AcdsLogger {

	public static final String MODULE = "ACDS";
	
	public static final String TAG_INIT = "INIT"; //初始化
	public static final String TAG_DB = "DB"; //数据库相关
	public static final String TAG_ACCS = "ACCS"; //ACCS相关
	public static final String TAG_PROCESS = "PROCESS"; //处理相关
	
	private static LoggerAdapter logger = ServiceLocator.getInstance(LoggerAdapter.class);
	
	private static StringBuilder monitorBuffer  = new StringBuilder();
	private static boolean monitorEnabled =false;
	
	public static synchronized boolean openMonitor(){
		monitorEnabled = true;
		monitorBuffer.delete(0, monitorBuffer.length());
		return monitorEnabled;
	}
	
	public static synchronized void collectLog(String log){
		if(monitorEnabled){
			monitorBuffer.append(log).append("\n");
		}
	}
	
	public static synchronized String readMonitor(){
		if(monitorEnabled){
			monitorEnabled = false;
		}
		return monitorBuffer.toString();
	}
	
	public static void debug(String category, String msg, Object...params) {
		String tag = MODULE+"."+category;
		// The message is formatted only when debug is enabled for the tag, so params are not
		// converted to strings otherwise.
		if(logger != null && logger.isDebugEnable(tag)){
			String content = formatMessage(msg, params);
			logger.logd(tag, content);
		}
	}

	private static String formatMessage(String msg, Object... params) {
		// Example: msg "a {} b" with params "x" and 5 gives "a x b|5". Each param fills the next
		// {}, or, when none remain, is appended after a pipe. Outside develop mode the result is
		// cut to 200 characters before it is collected.
		if(params == null || params.length == 0) return msg;
		String result = msg;
		for(Object param : params){
			String paramValue = toLogString(param);

			if(result.contains("{}")){
				// quoteReplacement stops $ and backslashes in a value from being read as group
				// references.
				result = result.replaceFirst("\\{\\}", Matcher.quoteReplacement(paramValue));
			}else{
				result = result +"|"+ paramValue;
			}
		}
		//日志截断
		if(!AcdsManager.developMode && result.length() > 200)result = result.substring(0, 200);
		
		//收集日志
		
		collectLog(result);
		return result;
	}
	
	private static String toLogString(Object object){
		String result = "";
		// A byte array is decoded with the platform default charset and other objects become JSON;
		// if the JSON conversion throws, the param is logged as an empty string.
		if(object instanceof byte[])result = new  String((byte[])object);
		else if(object instanceof String)result = (String)object;
		else{
			try{
				result = JSON.toJSONString(object);
			}catch(Throwable t){}
		}
		return result;
	}
	
	public static void warn(String module, String msg,Object...params) {
		String tag = MODULE+"."+module;
		if(logger != null && logger.isWarnEnable(tag)){
			String content = formatMessage(msg, params);
			logger.logw(tag, content);
		}
	}

	public static void error(String module, String msg, Throwable t) {
		String tag = MODULE+"."+module;
		// Errors skip the level check and formatting, so they are never collected into the monitor
		// buffer.
		if(logger != null)logger.loge(tag, msg, t);
	}
}
