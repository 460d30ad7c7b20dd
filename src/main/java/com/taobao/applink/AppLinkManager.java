package com.taobao.applink;

import android.content.Context;

import com.taobao.applink.invoke.AppLinkInvoker;
import com.taobao.applink.usertrack.UserTrackRegistry;
import com.taobao.applink.tracker.AppLinkUserTrack;
import com.taobao.applink.exception.TBAppLinkException;
import com.taobao.applink.exception.TBAppLinkExceptionCode;
import com.taobao.applink.util.ApplicationHolder;
import com.taobao.applink.util.StringUtils;
import com.taobao.applink.param.H5Param;
import com.taobao.applink.param.JumpFailedMode;
import com.taobao.applink.secret.TBAppLinkSecret;

public class AppLinkManager {

    /**
     * volatile lets the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile AppLinkManager instance;

    public TBAppLinkSecret secret;
    public AppLinkConfig config;
    /**
     * Read by BaseJumper.jump on every jump where no app supports the intent.
     */
    public JumpFailedMode failedMode = JumpFailedMode.DOWNLOAD_TAOBAO;

    private AppLinkManager(){

    }

    public static AppLinkManager getInstance(){
        // Fast path with no lock once the instance exists.
        if(instance!=null){
            return instance;
        }
        synchronized (AppLinkManager.class){
            // Checked again under the lock so two racing threads create only one instance.
            if(instance==null){
                instance = new AppLinkManager();
            }
        }
        return instance;
    }

    /**
     * Set major information about SDK
     * @param config config information
     * @return an instance of AppLinkManager
     * @hide
     */
    public AppLinkManager configure(AppLinkConfig config){
        this.config = config;
        registerUserTrack();
        return instance;
    }

    private void registerUserTrack() {
        // A missing config or blank appKey still registers a tracker, just with an empty key.
        if(config != null && !StringUtils.isBlank(config.appKey)){
            UserTrackRegistry.registerUserTrack(new AppLinkUserTrack(ApplicationHolder.getApplication().getApplicationContext(), config.appKey));
        }else {
            UserTrackRegistry.registerUserTrack(new AppLinkUserTrack(ApplicationHolder.getApplication().getApplicationContext(), ""));
        }
    }

    /**
     * Jump to target page in 手机淘宝
     * @param context a Context to start the jump action
     * @param param details of the jump action
     * @throws TBAppLinkException if context or param is null, or the jump fails
     */
    public void jump(Context context, H5Param param) throws TBAppLinkException{
        if(param != null && context != null){
        	// No bridge callback is passed for a direct jump.
        	AppLinkInvoker.invoke(context, param, null);
        }else{
        	// A null context or param is reported as NULL_POINT, not as a NullPointerException.
        	throw new TBAppLinkException(TBAppLinkExceptionCode.NULL_POINT);
        }
    }
}
