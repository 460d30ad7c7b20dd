/*
 * Captures a file-chooser request so it can run later: run forwards the web view, callback and
 * chooser parameters unchanged to the handler's superShowFileChooser.
 */
package android.taobao.windvane.extra.uc;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

class ShowFileChooserTask
        implements Runnable
{
    final UCFileChooserHandler owner;
    final WebView webView;
    final ValueCallback callback;
    /**
     * Chooser options from the UC WebChromeClient, stored as given and handed on without
     * inspection.
     */
    final WebChromeClient.FileChooserParams params;

    ShowFileChooserTask(UCFileChooserHandler handler, WebView webView, ValueCallback callback, WebChromeClient.FileChooserParams params)
    {
        owner = handler;
        this.webView = webView;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run()
    {
        owner.superShowFileChooser(webView, callback, params);
    }
}
