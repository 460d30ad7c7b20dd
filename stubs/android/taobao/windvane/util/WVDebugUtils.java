// Stand-in for WindVane's debug check (the WindVane web engine is not served): the app's debuggable flag.
package android.taobao.windvane.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.taobao.windvane.WindVaneSDK;

public class WVDebugUtils {
    public static boolean isAppDebug() {
        Context context = WindVaneSDK.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
