/*
 * Loads a URL taken from the url extra or, failing that, from the intent's data into a WindVane
 * web view under a toolbar. The toolbar's up button and the back key share onBackPressed, so both
 * step back through the page history before leaving, and TitleChromeClient copies each non-empty
 * page title to the toolbar.
 */
package com.taobao.android.need.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taobao.android.need.R;

/**
 * A web page screen: the toolbar shows the page title, back goes back in the page history and then
 * leaves; pages reach the app's JS plugins through the WindVane bridge of the web view.
 */
public class BrowserActivity extends AppCompatActivity {

    public static final String KEY_URL = "url";

    private WVWebView webView;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires to
     * start an activity from such a context.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Clears the app name from the toolbar until the page reports its own title.
        setTitle("");

        webView = (WVWebView) findViewById(R.id.browser_web_view);
        webView.setWebChromeClient(new TitleChromeClient());

        String url = getIntent().getStringExtra(KEY_URL);
        Uri data = getIntent().getData();
        // The extra wins over the data, so an intent with both loads the extra's URL; with
        // neither, the screen closes before loading anything.
        if (TextUtils.isEmpty(url) && data != null) {
            url = data.toString();
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow enabled above.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is hidden, then destroyed, and the field cleared so onBackPressed and
        // getWebView after this point see null instead of a destroyed view.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped, so the previous title stays.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }
}
