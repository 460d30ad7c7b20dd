/*
 * WindVane plugin that handles only the pop action: inside a BrowserActivity it sets RESULT_OK,
 * finishes it and reports success, otherwise it reports an error.
 */
package com.taobao.android.need.browser;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class NeedJsBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = false;

        if ("pop".equals(action)){
            if (mContext instanceof BrowserActivity){
                ((BrowserActivity)mContext).setResult(BrowserActivity.RESULT_OK);
                ((BrowserActivity)mContext).finish();
                callback.success();
            }else{
                callback.error();
            }
            ret = true;
        }

        // True only for pop, even when pop reported an error; every other action returns false.
        return ret;
    }
}
