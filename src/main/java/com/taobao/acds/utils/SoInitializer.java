package com.taobao.acds.utils;

import android.content.Context;
import android.util.Log;

/**
 * Loads the SDK's native libraries. A library that is not shipped (as on a host without the
 * device's native code) reports false, and the caller runs without it.
 */
public class SoInitializer {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /** Loads lib<name>.so; false when it cannot be loaded. */
    public static boolean initSo(String name, int version) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            Log.w("SoInitializer", "native library " + name + " (v" + version + ") not available: " + t);
            return false;
        }
    }
}
