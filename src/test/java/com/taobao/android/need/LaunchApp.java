package com.taobao.android.need;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (the name matches no Surefire include pattern, so `mvn test` skips it).
 * "Starts the app": mvn -q test -Dtest=LaunchApp [-Dlaunch.uri=need://host/path]
 * Launches the launcher activity, follows the activities it starts (splash, its first-launch guide
 * skipped, then home), hands the optional URI to the app as a deep link and follows the screen it
 * opens, prints the visible screen's text and saves target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        String uri = System.getProperty("launch.uri", "");
        if (!uri.isEmpty()) {
            // A deep link opens the app past its first-launch guide.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean(app.getPackageManager().getPackageInfo(pkg, 0).versionName, false).commit();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest of " + pkg);
        }
        Activity a = follow(start(launch));
        if (!uri.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg);
            ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
            if (info != null && info.activityInfo != null) {
                view.setClassName(pkg, info.activityInfo.name);
            } else {
                view.setComponent(a.getComponentName());
            }
            a = follow(start(view)); // the screen that the link opens (need page, browser, ...)
        }

        File png = new File(System.getProperty("launch.png", "target/screenshots/launch.png"));
        Screens.capture(a, png);
        System.out.println("== launched " + a.getClass().getName() + " (application "
                + app.getClass().getName() + ")");
        System.out.print(Screens.viewTree(a.getWindow().getDecorView()));
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /** Follows the activities that a starts, one after another; answers the last. */
    private static Activity follow(Activity a) throws Exception {
        for (int hops = 0; hops < 5; hops++) {
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            View skip = a.findViewById(R.id.guide_cancel);
            if (next == null && skip != null && skip.isShown()) {
                // First launch: the guide shows; skip it as a user would.
                skip.performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = Shadows.shadowOf(a).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            a = start(next);
        }
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }
}
