package com.ali.user.mobile.windvane;

import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.a;
import android.taobao.windvane.service.b;

/**
 * JS发起的自定义事件监听器
 */
public class JsEventListener implements WVEventListener{
    /**
     * Only event 3004 is handled: objects[0] as a string goes to objects[1] when that is a c. It
     * needs at least two arguments. It always returns null.
     */
    @Override
    public b onEvent(int i, a eventContext, Object... objects) {
        switch (i){
            // JS bridge call event
            case 3004:
                if(objects[1] instanceof c){
                    ((c) objects[1]).a(objects[0].toString());
                }


                break;
        }
        return null;
    }
}
