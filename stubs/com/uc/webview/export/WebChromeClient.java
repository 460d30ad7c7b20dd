// Stand-in for the UC browser kernel's chrome client (the UC kernel is not served and cannot run
// here): without a kernel, file choosers answer "nothing chosen".
package com.uc.webview.export;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient {

    public static class FileChooserParams {
        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;

        public int getMode() {
            return MODE_OPEN;
        }

        public String[] getAcceptTypes() {
            return new String[0];
        }
    }

    public void openFileChooser(ValueCallback<Uri> callback) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }
}
