/*
 * Launches the gateway intent as a new, cleared task and reports the outcome to an optional bridge
 * callback as a JSON string: result true once startActivity returns, false when it throws. Unlike
 * ActivityJumper it needs no Activity and treats fallback intents the same as primary ones.
 */
package com.taobao.applink.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.TBAppLinkExceptionCode;
import com.taobao.applink.jsbridge.adapter.TBBridgeCallBackFunction;
import com.taobao.applink.param.BaseParam;

public class BrowserJumper extends BaseJumper {
    @Override
    public void attachCallback(Context context, TBBridgeCallBackFunction function) {
        // A null function would also replace the stored callback, though BaseJumper calls this
        // only with a non-null one.
        this.callback = function;
    }

    @Override
    public void prepare(Context context) {

    }

    @Override
    public Intent buildIntent(Context context, BaseParam param) throws TBAppLinkException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(param.getJumpUrl(context)));
        // This action replaces ACTION_VIEW from the constructor, so the intent carries the gateway
        // action.
        intent.setAction("com.taobao.open.intent.action.GETWAY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public void onStarted() {
        if(callback != null){
            callback.onCallBack("{\"result\":true}");
        }
    }

    public void onError(Exception e) {
        if(callback!=null){
            callback.onCallBack("{\"result\":false}");
        }
    }

    @Override
    public void startActivity(Context context, Intent intent, boolean isFallBack) throws TBAppLinkException{
        if(context != null && intent != null){
            try{
                if(context instanceof Application){
                    //if the context is a application, then should add the new task flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                onStarted();
            }catch(Exception e){
                // The callback hears false before the failure is rethrown as TBAppLinkException
                // with the same message.
                onError(e);
                throw new TBAppLinkException(e.getMessage());
            }
        }else{
            throw new TBAppLinkException(TBAppLinkExceptionCode.NULL_POINT);
        }
    }
}
