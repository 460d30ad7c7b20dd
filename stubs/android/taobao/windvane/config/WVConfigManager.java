// Stand-in for WindVane's config center client (the WindVane web engine and its config server are not
// available here).
package android.taobao.windvane.config;

import android.content.Context;

public class WVConfigManager {
    public static Context context;
    private static final WVConfigManager sInstance = new WVConfigManager();

    public static WVConfigManager getInstance() {
        return sInstance;
    }

    /** The UC kernel's init argument from the config server; there is none here. */
    public String getUCLibInitArg() {
        return null;
    }
}
