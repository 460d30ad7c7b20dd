package com.taobao.android.need.browser;

import android.taobao.windvane.jsbridge.a_2;
import android.taobao.windvane.jsbridge.c;

public class NeedJsBridge extends a_2 {

    @Override
    public boolean execute(String action, String params, c callback) {
        boolean ret = false;

        // Only "pop" is handled. It returns true even when the context is not a BrowserActivity;
        // every other action returns false.
        if ("pop".equals(action)){
            if (mContext instanceof BrowserActivity){
                ((BrowserActivity)mContext).setResult(BrowserActivity.RESULT_OK);
                ((BrowserActivity)mContext).finish();
                callback.b();
            }else{
                callback.c();
            }
            ret = true;
        }

        return ret;
    }
}
