/*
 * Opens pages through UriRouter and checks that a weex address lands on WeexActivity, which
 * renders into a WXFrameLayout inside fragment_container. The pageInfo and event modules are
 * registered before each test so pages can call them. open routes a URL, checks that the intent
 * carries it under "url", builds the activity, records its controller and idles the main looper,
 * and the @After hook destroys every recorded controller. Tests then read the rendered instance's
 * bundle URL, call modules on it, or check that a failed render hands the original URL to
 * BrowserActivity.
 */
package com.taobao.android.need.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.android.need.R;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.browser.BrowserActivity;
import com.taobao.android.need.weex.module.WXEventModule;
import com.taobao.android.need.weex.module.WXPageInfoModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.view.WXFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {
    private Application app;
    /**
     * Holds every page that open builds, so leavePages can destroy each one even when a test opens
     * several.
     */
    private final List<ActivityController<WeexActivity>> opened = new ArrayList<>();

    @Before
    public void registerModules() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Binds the module names used by callModule below to the app's module classes.
        WXSDKEngine.registerModule("event", WXEventModule.class);
        WXSDKEngine.registerModule("pageInfo", WXPageInfoModule.class);
    }

    @After
    public void leavePages() {
        // the pages listen for sign-in broadcasts until they are destroyed
        for (ActivityController<WeexActivity> controller : opened) {
            controller.destroy();
        }
    }

    private WeexActivity open(String url) {
        // The router starts the target on the application, so the intent is read back from the
        // application shadow.
        UriRouter.invokeByUri(Uri.parse(url), app, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        ActivityController<WeexActivity> controller = Robolectric.buildActivity(WeexActivity.class, started).setup();
        opened.add(controller);
        WeexActivity activity = controller.get();
        // Idles the main looper so the render started during setup has completed, or fallen back
        // to the browser, before the test inspects the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void weexPageRendersAndItsModulesWork() {
        String url = "https://h5.need.app/wx/rank.html?wh_weex=true";
        WeexActivity activity = open(url);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_container);
        // The container's first child is the weex root layout, from which the running instance is
        // taken.
        WXSDKInstance instance = ((WXFrameLayout) container.getChildAt(0)).getInstance();
        assertEquals(url, instance.getBundleUrl());

        // setPageTitle takes a map with a pageTitle key, setTitle a bare string; both must end up
        // as the action bar title, the second replacing the first.
        instance.callModule("pageInfo", "setPageTitle", Collections.singletonMap("pageTitle", "Rank"));
        assertEquals("Rank", activity.getSupportActionBar().getTitle());
        instance.callModule("pageInfo", "setTitle", "Two");
        assertEquals("Two", activity.getSupportActionBar().getTitle());

        // A plain address without wh_weex opened through the event module is expected to start
        // BrowserActivity.
        instance.callModule("event", "openUrl", Collections.singletonMap("url", "https://h5.need.app/about.html"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anEncodedTemplateAddressRendersWithTheOtherParameters() {
        WeexActivity activity = open("https://h5.need.app/x?_wx_tpl=https%3A%2F%2Fh5.need.app%2Fwx%2Fpage.js&a=1");
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_container);
        WXSDKInstance instance = ((WXFrameLayout) container.getChildAt(0)).getInstance();
        assertEquals("https://h5.need.app/wx/page.js?&a=1", instance.getBundleUrl());
    }

    @Test
    public void renderErrorFallsBackToBrowser() {
        // The template points at a file that does not exist, so rendering fails.
        String url = "https://h5.need.app/x?_wx_tpl=file:///missing/page.js&a=1";
        WeexActivity activity = open(url);
        // On the render error the page forwards the original URL, not the template address, to the
        // browser and finishes itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
