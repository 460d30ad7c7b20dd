package com.taobao.phenix.compat;

import android.content.Context;

import com.taobao.phenix.intf.Phenix;

/**
 * Start-up set-up of Phenix for the app: binds the loader to the application context and sets its
 * network timeouts.
 */
public class PhenixInitializer {
    private static boolean sInitialized;

    public static synchronized void onCreate(Context context) {
        if (sInitialized) {
            return;
        }
        Phenix.instance().with(context).connectTimeout(15000).readTimeout(20000);
        sInitialized = true;
    }
}
