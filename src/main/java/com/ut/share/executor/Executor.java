/*
 * Base for share executors: a subclass supplies doShare, with or without a handler, and share runs
 * it, turning any exception into a false result. Context and platform are fixed at construction,
 * and the data is set beforehand with setData. After every share attempt, whether it succeeds or
 * fails, mContext is set to null.
 */
package com.ut.share.executor;

import android.content.Context;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.component.IShareHandler;
import com.ut.share.data.ShareData;

public abstract class Executor {
    protected Context mContext;
    protected ShareData mShareData;
    protected SharePlatform mSpt;
    
	public Executor(Context context,SharePlatform spt){
		mContext = context;
		mSpt = spt;
	}
	
	public SharePlatform getSharePlatform(){
		return mSpt;
	}
	
	public abstract boolean isDirectly();
	
	/**
	 * 分享数据内容
	 * @param data
	 */
	public void setData(ShareData data){
		mShareData = data;
	}
	
	public boolean share(){
		boolean ok = false;
		beforeShare();
		try{
			ok = doShare();
			mContext = null;
		} catch (Exception e)
		{
			Log.e("Executor","doShare fail",e);
			mContext = null;
		}
		
		return ok;
	}
	
	public boolean share(IShareHandler handler) {
		boolean ok = false;
		beforeShare();
		if (handler != null) {
			try {
				ok = doShare(handler);
				mContext = null;
			} catch (Exception e) {
				Log.e("Executor", "doShare fail", e);
				mContext = null;
			}
		} else {
			// A null handler falls back to the handler-less path.
			ok = share();
		}

		return ok;
	}
	
	private void beforeShare(){
	}
	
	
	protected abstract boolean doShare();
	protected abstract boolean doShare(IShareHandler handler);
}
