/*
 * Unpacks the FetchQlMessage carried in a Message's obj and passes its result to the stored
 * callback, logging a warning when the message or callback is null or the data fails
 * GraphQlData.isLegal.
 */
package com.taobao.android.tqlsdk.service.fetchql.fetch;

import android.os.Message;

import com.taobao.android.tqlsdk.util.handler.MainThreadHandler;
import com.taobao.android.tqlsdk.util.log.GraphQlLogger;
import com.taobao.android.tqlsdk.core.task.GraphQlData;

public class FetchQlHandler extends MainThreadHandler {
    public static final int MSG_POST_RESULT = 2016;

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            FetchQlMessage message = (FetchQlMessage) msg.obj;
            FetchQlCallback callback = message.getCallback();
            GraphQlData data = message.getResult();
            if (callback != null) {
                callback.onFetched(data);
            }else {
                GraphQlLogger.logW("FetchQlCallback is null!");
            }
            // The callback already got the data, even if it is illegal; this check only logs.
            if(!GraphQlData.isLegal(data)){
                GraphQlLogger.logW("Ql content is null or empty!");
            }
        }else {
            GraphQlLogger.logW("Msg in FetchQlHandler is null!");
        }
    }
}
