/*
 * Deferred layout request: when executed, run calls requestLayout on the stored view; run does not
 * read the stored web view.
 */
package android.taobao.windvane.extra.uc;

import android.view.View;

class RequestLayoutTask
        implements Runnable
{
    final WVUCWebView webView;
    final View view;

    RequestLayoutTask(WVUCWebView webView, View view)
    {
        this.webView = webView;
        this.view = view;
    }

    @Override
    public void run()
    {
        view.requestLayout();
    }
}
