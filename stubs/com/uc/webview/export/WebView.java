// Stand-in for the UC browser kernel's web view (the UC kernel is not served and cannot run here):
// the host's android.webkit.WebView.
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
