/*
 * Launches SplashActivity with the launcher's intent and checks both start paths. On a first
 * launch the init scheduler must bring both flows to INITED and log the finish of every listed
 * job, and the splash shows a three-page guide whose login button leads, after sign-in, to
 * MainActivity. Once the default preferences hold false under the installed version name, the
 * splash forwards straight to MainActivity and finishes. launch keeps the controller in a field so
 * the @After hook can destroy the splash, and finishedJobs recovers job names from the scheduler's
 * log lines captured by ShadowLog.
 */
package com.taobao.android.need.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import com.alibaba.android.initscheduler.InitFlowRegistry;
import com.alibaba.android.initscheduler.InitStatus;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.main.MainActivity;
import com.taobao.login4android.Login;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Set by launch and destroyed by close after each test.
     */
    private ActivityController<SplashActivity> controller;

    @After
    public void close() {
        // the splash listens for init_done until it is destroyed
        controller.destroy();
    }

    private SplashActivity launch() {
        // Uses the package manager's launch intent so the splash receives the same intent the
        // launcher would send.
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(SplashActivity.class, i).setup();
        SplashActivity a = controller.get();
        // Advances the main looper's clock by 300 ms so posts the splash delayed during startup
        // run before the test inspects it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return a;
    }

    /** Jobs whose finish the init scheduler logged. */
    private static List<String> finishedJobs() {
        List<String> done = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("INIT_SCHEDULER")) {
            // For a line containing "finish ", the name is the text between the first colon and
            // the first comma after that word; a message such as "finish job:MtopInitJob,cost 12"
            // yields "MtopInitJob".
            int at = item.msg.indexOf("finish ");
            if (at >= 0) {
                done.add(item.msg.substring(item.msg.indexOf(":", at) + 1, item.msg.indexOf(",", at)));
            }
        }
        return done;
    }

    @Test
    public void firstLaunchRunsBothFlowsAndShowsGuide() throws Exception {
        SplashActivity splash = launch();
        // Waits up to 50 rounds of 100 ms for the second flow to report INITED, then sleeps a
        // further 1.5 s before the log is read, leaving room for finish lines written after the
        // status change.
        for (int i = 0; i < 50 && InitFlowRegistry.getStatus("app_init_other_action") != InitStatus.INITED; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(1500);
        assertEquals(InitStatus.INITED, InitFlowRegistry.getStatus("app_init_action"));
        assertEquals(InitStatus.INITED, InitFlowRegistry.getStatus("app_init_other_action"));
        List<String> done = finishedJobs();
        for (String job : new String[] {"UtAnalyticsInitializer", "FileSystemInitJob", "MtopInitJob",
                "LoginInitJob", "ImageInitJob", "AppMonitorInitJob", "OrangeInitJob", "DownloaderInitJob",
                "HotPatchInitJob", "Update4mtlInitializer", "AccsInitializer", "AcdsInitializer", "TqlInitJob",
                "init_broadcast", "CrashReporterInitJob", "TLogInitJob", "WindVaneInitializer",
                "ShareInitializer", "GalleryInitJob", "AppLinkInitJob", "MaInitializer", "WeexInitializer",
                "MessageKitInitJob"}) {
            // The failure message prints the whole finished list, so a missing job can be spotted
            // among those that did finish.
            assertTrue(job + " did not finish: " + done, done.contains(job));
        }
        ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_viewpager);
        // A first launch shows the guide pager with three pages.
        assertEquals(3, pager.getAdapter().getCount());
        splash.findViewById(R.id.guide_login).performClick();
        // The login click's effects are posted to the main looper, so it is idled before checking
        // that the login page is up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.loginPageShown()); // "Log in" shows the login page
        Screens.signIn();
        // After sign-in the start of MainActivity is recorded on the splash's own shadow, not on
        // the application.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Login.checkSessionValid());
    }

    @Test
    public void laterLaunchGoesToMain() throws Exception {
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // Storing false under the current version name makes the splash treat this version as
        // already launched; commit writes synchronously, so the value is in place before launch
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(version, false).commit();
        SplashActivity splash = launch();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
