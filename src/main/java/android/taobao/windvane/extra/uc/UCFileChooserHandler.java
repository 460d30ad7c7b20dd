/*
 * Defers both WebChromeClient file-chooser entry points by posting a task to a handler bound to
 * the main looper, so the override itself returns at once. The package-private super* methods give
 * code in this package access to the base WebChromeClient behaviour, which the overrides hide from
 * everyone else.
 */
package android.taobao.windvane.extra.uc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * File choosers asked for by a page run on a later turn of the main thread.
 */
public class UCFileChooserHandler extends WebChromeClient {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void openFileChooser(ValueCallback<Uri> callback) {
        handler.post(new OpenFileChooserTask(this, callback));
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        handler.post(new ShowFileChooserTask(this, webView, callback, params));
        // Returning true tells the web view that the chooser is being handled, so the callback is
        // expected to be answered later rather than cancelled now.
        return true;
    }

    @SuppressWarnings("unchecked")
    void superOpenFileChooser(ValueCallback callback) {
        super.openFileChooser(callback);
    }

    @SuppressWarnings("unchecked")
    void superShowFileChooser(WebView webView, ValueCallback callback, FileChooserParams params) {
        super.onShowFileChooser(webView, callback, params);
    }
}
