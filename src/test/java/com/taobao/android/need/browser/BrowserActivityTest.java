/*
 * Checks the browser screen under Robolectric with a plain Application. open starts the screen
 * through its public start method, takes the started intent from the application's shadow and
 * builds the activity from it. One test checks that the page loads, that the title reaches the
 * action bar and that back finishes the screen. The other test registers a JS bridge plugin and
 * calls it the way page script would, expecting the screen to close with RESULT_OK.
 */
package com.taobao.android.need.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.WVWebView;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserActivityTest {
    /**
     * Both the start call and the web view's last loaded URL are checked against this single
     * value.
     */
    private static final String URL = "https://h5.need.app/help.html";

    private BrowserActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserActivity.start(app, URL);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
    }

    @Test
    public void showsPageAndTitleAndBackLeaves() {
        BrowserActivity activity = open();
        ShadowWebView web = shadowOf(activity.getWebView());
        assertEquals(URL, web.getLastLoadedUrl());
        // Robolectric does not load pages, so the test fires the chrome client's title callback
        // itself and then expects the same text in the action bar.
        web.getWebChromeClient().onReceivedTitle(activity.getWebView(), "Help");
        assertEquals("Help", activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgePopClosesWithResultOk() {
        // Registered before the activity is built, so the bridge that the web view exposes can
        // resolve this plugin name on the first call.
        WVPluginManager.registerPlugin("WebAppInterface", NeedJsBridge.class);
        BrowserActivity activity = open();
        WVJsBridge bridge = (WVJsBridge) shadowOf(activity.getWebView()).getJavascriptInterface(WVWebView.BRIDGE_NAME);
        // Calls the plugin's pop action with empty JSON parameters and a callback id; the main
        // looper is idled afterwards so that any work the call posted runs before the result is
        // read.
        bridge.call("WebAppInterface", "pop", "{}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
