/*
 * Defines the jump sequence shared by the jumpers: bind or skip the bridge callback, let the
 * subclass build an intent, then start it if ApplicationHolder reports the target can handle it,
 * else follow the manager's failedMode. Subclasses supply the callback hooks, intent building and
 * the actual launch; startIntent and jumpOnFailure differ only in the fallback flag they pass.
 * Usage events are sent only when a mini user-track is registered.
 */
package com.taobao.applink.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.applink.AppLinkManager;
import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.TBAppLinkExceptionCode;
import com.taobao.applink.usertrack.UserTrackRegistry;
import com.taobao.applink.util.ApplicationHolder;
import com.taobao.applink.util.StringUtils;
import com.taobao.applink.jsbridge.adapter.TBBridgeCallBackFunction;
import com.taobao.applink.param.BaseParam;
import com.taobao.applink.param.JumpFailedMode;

public abstract class BaseJumper {

    /**
     * Subclasses store it in attachCallback; BrowserJumper reports launch results through it.
     */
    public TBBridgeCallBackFunction callback;

    /**
     * check if the callback we must attach
     */
    protected void bindCallback(Context context, TBBridgeCallBackFunction function) {
        // A non-null function goes to attachCallback and a null one to prepare, so exactly one
        // hook runs per jump.
        if(function != null){
            //not null
            attachCallback(context, function);
        }else{
            //null
            prepare(context);
        }
    }

    /**
     * attach callback according to a specified context if function is not null
     */
    public abstract void attachCallback(Context context, TBBridgeCallBackFunction function);

    /**
     * called before jump when no callback is given
     */
    public abstract void prepare(Context context);

    /**
     * build a standard intent, with a parameter
     * @return A full formed intent.
     */
    protected abstract Intent buildIntent(Context context, BaseParam params) throws TBAppLinkException;


    /**
     * start activity for the given intent
     * @param fallback whether as fallback
     */
    public abstract void startActivity(Context context, Intent intent, boolean fallback) throws TBAppLinkException;

    /**
     * Exceptions from buildIntent, startActivity or jumpOnFailure propagate to the caller; the
     * success event is sent only after startIntent returns without throwing.
     */
    public void jump(final Context context, BaseParam param, TBBridgeCallBackFunction function) throws TBAppLinkException{
        //step 1, check callback
        bindCallback(context, function);

        //step 2, build intent
        final Intent intent = buildIntent(context, param);

        //step 3, check if it is support
        if(ApplicationHolder.isSupportAppLinkSDK(context, intent)){
            //true, then startIntent it
            startIntent(context, intent);
            if (UserTrackRegistry.getTBMiniUserTrack() != null) {
                UserTrackRegistry.getTBMiniUserTrack().sendEvent("http://wgo.mmstat" +
                        ".com/applink.1" +
                        ".3", "0");
            }
        }else{
            //false, then do jump on failiure
            jumpOnFailure(context, param, AppLinkManager.getInstance().failedMode);
        }
    }

    protected void startIntent(Context context, Intent intent) throws TBAppLinkException {
        startActivity(context, intent, false);
    }

    /**
     * Builds a VIEW intent by mode and starts it as a fallback: DOWNLOAD_TAOBAO opens a fixed
     * download page, OPEN_H5 opens the param's H5 URL or throws NULL_POINT if it is blank, and
     * NONE sends its event and always throws, so nothing starts.
     */
    protected void jumpOnFailure(Context context, BaseParam param, JumpFailedMode mode) throws TBAppLinkException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch(mode){
            case DOWNLOAD_TAOBAO:
                intent.setData(Uri.parse("http://huodong.m.taobao.com/go/2085.html"));
                // The second argument tags which failure mode ran, "0" download, "1" H5 and "2"
                // none, under one shared event name.
                if (UserTrackRegistry.getTBMiniUserTrack() != null) {
                    UserTrackRegistry.getTBMiniUserTrack().sendEvent("http://wgo.mmstat" +
                            ".com/applink.1" +
                            ".1", "0");
                }
                break;
            case OPEN_H5:
                if (UserTrackRegistry.getTBMiniUserTrack() != null) {
                    UserTrackRegistry.getTBMiniUserTrack().sendEvent("http://wgo.mmstat" +
                            ".com/applink.1" +
                            ".1", "1");
                }
                if(!StringUtils.isBlank(param.getH5Url())){
                    intent.setData(Uri.parse(param.getH5Url()));
                }else{
                    throw new TBAppLinkException(TBAppLinkExceptionCode.NULL_POINT);
                }
                break;
            case NONE:
                if (UserTrackRegistry.getTBMiniUserTrack() != null) {
                    UserTrackRegistry.getTBMiniUserTrack().sendEvent("http://wgo.mmstat" +
                            ".com/applink.1" +
                            ".1", "2");
                }
                throw new TBAppLinkException(TBAppLinkExceptionCode.NULL_POINT);
        }
        // Reached only by DOWNLOAD_TAOBAO and OPEN_H5; true tells subclasses this is a fallback,
        // which ActivityJumper starts without a result request.
        startActivity(context, intent, true);
    }
}
