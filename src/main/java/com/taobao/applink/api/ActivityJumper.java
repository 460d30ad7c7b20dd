/*
 * Starts the gateway intent for an AuthParam with startActivityForResult, so the calling context
 * must be an Activity. buildIntent stores the AuthParam and startActivity needs it, so buildIntent
 * must run first; BaseJumper.jump keeps that order. A fallback intent is started plainly with
 * startActivity instead.
 */
package com.taobao.applink.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.TBAppLinkExceptionCode;
import com.taobao.applink.jsbridge.adapter.TBBridgeCallBackFunction;
import com.taobao.applink.param.AuthParam;
import com.taobao.applink.param.BaseParam;

public class ActivityJumper extends BaseJumper {
    private AuthParam requestParam;

    @Override
    public void attachCallback(Context context, TBBridgeCallBackFunction function) {
        // A callback is kept only when both context and function are non-null; otherwise any
        // earlier callback stays.
        if(context != null && function != null){
            callback = function;
        }
    }

    @Override
    public void prepare(Context context) {

    }

    @Override
    public Intent buildIntent(Context context, BaseParam param) throws TBAppLinkException {
        Intent intent = new Intent("com.taobao.open.intent.action.GETWAY");
        intent.setData(Uri.parse(param.getJumpUrl(context)));
        // A non-AuthParam leaves requestParam unchanged, so a later startActivity either reuses a
        // previous param or fails with NULL_POINT when none was ever set.
        if(param instanceof AuthParam){
            requestParam = (AuthParam) param;
        }
        return intent;
    }

    public void onStarted() {

    }

    public void onError(Exception e) {

    }

    @Override
    public void startActivity(Context context, Intent intent, boolean isFallBack) throws TBAppLinkException {
        //startActivityForResult needs an Activity
        if(!(context instanceof Activity)){
            throw new TBAppLinkException(TBAppLinkExceptionCode.PARAM_ILLEGAL);
        }
        if(context != null && intent != null && requestParam != null){
            try{
                if(!isFallBack)
                    ((Activity) context).startActivityForResult(intent, requestParam.timeout);
                else
                    context.startActivity(intent);
                onStarted();
            }catch(Exception e){
                onError(e);
                throw new TBAppLinkException(e.getMessage());
            }
        }else{
            throw new TBAppLinkException(TBAppLinkExceptionCode.NULL_POINT);
        }
    }
}
