/*
 * Static helpers merge a diff JSON object into a source JSON object and convert between JSON text
 * and fastjson objects. Every merge type, including any unknown one, goes to the shared
 * NodeMergeProcessor instance. Conversion failures are logged through the logger that
 * LoggerFactory picks, and the method returns null instead of throwing.
 */
package com.taobao.wireless.trade.udp.delta;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.udp.NodeMergeProcessor;
import com.taobao.wireless.trade.udp.log.DeltaLogger;
import com.taobao.wireless.trade.udp.log.LoggerFactory;

/**
 * delta engine
 */
public final class DeltaEngine {
    public enum EngineType{NODE, GIT};
    
    private static DeltaLogger logger = LoggerFactory.getLogger();

    public static int DIFF_NODE_TYPE = 1001; // udp diff node
    public static int DIFF_GIT_TYPE = 1002; // udp diff git
    
    /**
     * Returns the result of mergeDictionaryWithDiff. A GIT request logs its own message and the
     * unknown-type message before running the same merge. A null type throws NullPointerException
     * at the switch.
     */
    public static boolean merge( JSONObject dataSource, JSONObject diff, EngineType type ) {
    	switch (type) {
    	case NODE:
    		logger.debug( "使用NODE方式进行数据合并" );
    		return NodeMergeProcessor.getInstance().mergeDictionaryWithDiff( dataSource, diff );
    	case GIT:
    		logger.debug( "使用GIT方式进行数据合并" );
    		// GIT merging falls through to the default NODE merge
    	default:
    	   logger.debug( "未知的合并类型，使用默认的Node方式进行数据合并" );
    	   return NodeMergeProcessor.getInstance().mergeDictionaryWithDiff( dataSource, diff );
    	}
    }
    
    public static JSONObject getJSONObject( String content ) {
    	JSONObject retObject = null;
    	try {
    		// Any parse exception, such as one from malformed text, is caught, so callers must
    		// check for null.
    		retObject = JSON.parseObject(content);
    	} catch (Exception e) {
    		logger.error("将JSON字符串转换为JSON对象失败", e );
    	}
    	return retObject;
    }
    
    public static String toJsonString( JSONObject jsonObject ) {
    	String retResult = null;
    	
    	try {
	    	// A null jsonObject throws here, is caught and logged, and the method returns null.
	    	retResult = jsonObject.toJSONString();
    	} catch ( Exception e ) {
    		logger.error( "将JSON对象转换为JOSN字符串失败", e );
    	}
    	
    	return retResult;
    }
}
