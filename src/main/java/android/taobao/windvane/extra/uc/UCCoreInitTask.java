/*
 * Background task that selects the UC core URL and then initializes the UC library, logging the
 * final URL.
 */
package android.taobao.windvane.extra.uc;

import android.os.AsyncTask;

import android.taobao.windvane.config.WVConfigManager;
import android.taobao.windvane.util.WVDebugUtils;
import android.taobao.windvane.util.WVLogUtils;

/**
 * 初始化UC内核
 * Initialize the UC core
 */
final class UCCoreInitTask extends AsyncTask<Object, Void, Object> {

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // x86 ABI
            if (UCArchUtils.isArchContains("x86")) {
                WVUCWebView.UC_CORE_URL = WVUCWebView.UC_CORE_URL_DEBUG_X86;
                WVLogUtils.i("WVUCWebView", "UCCore use x86 core");
            } else if (WVDebugUtils.isAppDebug()) {
                WVUCWebView.UC_CORE_URL = WVUCWebView.UC_CORE_URL_DEBUG;
                WVLogUtils.i("WVUCWebView", "UCCore use debug core");
            }
        } catch (Exception e) {

        }

        // A failure while choosing the URL is ignored, so initialization below still runs with
        // whichever URL was already set.
        try {
            WVConfigManager manager = WVConfigManager.getInstance();
            if (manager != null) {
                WVUCWebView.initUCLIb(manager.getUCLibInitArg(), WVConfigManager.context);
            } else {
                WVUCWebView.initUCLIb(null, WVConfigManager.context);
            }
        } catch (Throwable e) {
            // Any throwable from the config lookup or the first initialization falls back to the
            // overload that takes only the context.
            WVUCWebView.initUCLIb(WVConfigManager.context);
        }

        WVLogUtils.i("WVUCWebView", "static UCCore:" + WVUCWebView.UC_CORE_URL);
        return null;
    }
}
