/*
 * Opens AboutNeedActivity twice around storing a newer release on the local server, checking that
 * the update check first reports the current version and then offers 1.1.0 with a download dialog.
 * Each opening runs the check again; AsyncTasks run inline, so one looper idle delivers the
 * answer. Every opened screen is kept for destruction after the test.
 */
package com.taobao.android.need.basic.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.initscheduler.InitFlowRegistry;
import com.alibaba.android.initscheduler.InitStatus;
import com.google.gson.JsonObject;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.Screens;
import com.taobao.android.need.setting.aboutneed.AboutNeedActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final List<ActivityController<AboutNeedActivity>> screens = new ArrayList<>();

    @After
    public void close() {
        // Destroys every About screen opened, not only the last.
        for (ActivityController<AboutNeedActivity> c : screens) {
            c.destroy();
        }
    }

    private AboutNeedActivity openAbout() {
        ActivityController<AboutNeedActivity> c = Robolectric.buildActivity(AboutNeedActivity.class).setup();
        screens.add(c);
        // The idle delivers the update check's answer to the screen before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void upToDateThenTheNewerStoredReleaseIsOffered() throws Exception {
        // Waits up to 100 × 50 ms, about 5 seconds, for app init, which the update check relies
        // on.
        for (int i = 0; i < 100 && InitFlowRegistry.getStatus(NeedApplication.APP_INIT_ACTION) != InitStatus.INITED; i++) {
            Thread.sleep(50);
        }
        // the check's background part runs at once, so its answer is in after one idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        AboutNeedActivity about = openAbout();
        assertTrue(Screens.viewTree(about.getMBinding().getRoot()).contains("\"1.0.0\""));
        // With no newer release stored, the update entry stays hidden.
        assertEquals(View.GONE, about.getMBinding().flBuyerInfo.getVisibility());

        JsonObject release = new JsonObject();
        // Group and version are what make this release newer than the installed 1.0.0; info
        // becomes the dialog text.
        release.addProperty("group", "Need_Android");
        release.addProperty("version", "1.1.0");
        release.addProperty("priority", "normal");
        release.addProperty("info", "1.1.0: faster search");
        release.addProperty("url", "https://need.local/need-1.1.0.apk");
        // The add holds the store's monitor, so it does not interleave with code that locks the
        // same store.
        synchronized (NeedServer.store()) {
            NeedServer.store().releases.add(release);
        }
        // A fresh screen is needed because the check runs when the screen is set up.
        about = openAbout();
        assertEquals(View.VISIBLE, about.getMBinding().flBuyerInfo.getVisibility());
        assertTrue(Screens.viewTree(about.getMBinding().getRoot()).contains("\"1.1.0\""));

        about.getMBinding().flBuyerInfo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.1.0: faster search", shadowOf(dialog).getMessage().toString());
        // The positive button is the download action.
        assertEquals("立即下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
