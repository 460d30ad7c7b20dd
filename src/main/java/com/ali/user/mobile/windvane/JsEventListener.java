package com.ali.user.mobile.windvane;

import android.taobao.windvane.event.WVEventResult;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;

/**
 * JS发起的自定义事件监听器
 */
public class JsEventListener implements WVEventListener{
    /**
     * Only event 3004 is handled: objects[0] as a string goes to objects[1] when that is a WVCallBackContext. It
     * needs at least two arguments. It always returns null.
     */
    @Override
    public WVEventResult onEvent(int eventId, WVEventContext eventContext, Object... objects) {
        switch (eventId){
            // JS bridge call event
            case 3004:
                if(objects[1] instanceof WVCallBackContext){
                    ((WVCallBackContext) objects[1]).success(objects[0].toString());
                }


                break;
        }
        return null;
    }
}
