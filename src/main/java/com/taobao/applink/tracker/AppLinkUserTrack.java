package com.taobao.applink.tracker;

import android.content.Context;
import android.util.Log;

/**
 * Reports jump outcomes (an event url and its argument) under the app key.
 */
public class AppLinkUserTrack {
    private final Context context;
    private final String appKey;

    public AppLinkUserTrack(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void sendEvent(String eventUrl, String arg) {
        Log.i("AppLink", "track " + eventUrl + " arg=" + arg + " appKey=" + appKey);
    }
}
