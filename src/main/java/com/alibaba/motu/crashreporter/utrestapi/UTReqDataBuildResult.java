/*
 * Holds what one request needs: the target URL and the key-value pairs to post.
 */
package com.alibaba.motu.crashreporter.utrestapi;

import java.util.LinkedList;
import java.util.List;

public class UTReqDataBuildResult {
	String mPostUrl;
	List<UTRestPostKVPair> mKVPairs;
	
	public UTReqDataBuildResult(){
	}
	
	public void setReqUrl(String url){
		mPostUrl = url;
	}
	
	public String getReqUrl(){
		return mPostUrl;
	}
	
	public void addReqKVPair(UTRestPostKVPair kv){
		if(kv != null){
			if(mKVPairs == null){
				mKVPairs = new LinkedList<UTRestPostKVPair>();
			}
			mKVPairs.add(kv);
		}
	}
	
	/**
	 * Null until the first non-null pair is added.
	 */
	public List<UTRestPostKVPair> getReqKVPairs(){
		return this.mKVPairs;
	}
	
}
