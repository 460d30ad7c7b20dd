package com.taobao.android.need;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.Login;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import servicehost.HostSettings;

/** Test-side helpers: waiting for the backend's replies, a tap, screenshot of an activity and a dump of its view tree. */
public final class Screens {
    private Screens() {}

    /** Runs the main looper until done holds (the backend answers asynchronously), at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Assert.assertTrue(done.getAsBoolean());
    }

    /**
     * Signs in on the login page as a user would, with the sign-in stand-in's account
     * (servicehost/host.properties), then closes it. Unless the app shows the page already, asks for it
     * as a screen does (Login.login(true)); signed in already, no page shows.
     */
    public static void signIn() {
        try {
            // The app's start hands the sign-in client this application on a pool thread that onCreate
            // doesn't wait for (LoginInitJob); till then it would open the page from the last test's one.
            await(() -> DataProviderFactory.getApplicationContext() == RuntimeEnvironment.getApplication()
                    && AliUserLogin.mAppreanceExtentions != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (!loginPageShown()) {
            Login.login(true);
        }
        ActivityController<UserLoginActivity> page = loginPage();
        if (page == null) {
            return; // signed in already: no page
        }
        ((EditText) page.get().findViewById(R.id.et_account)).setText(HostSettings.get("login.nick", null));
        ((EditText) page.get().findViewById(R.id.et_pwd)).setText(HostSettings.get("login.password", null));
        page.get().findViewById(R.id.btn_login).performClick();
        try {
            await(Login::checkSessionValid);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Assert.assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    /** Whether the last screen the app started is the login page. */
    public static boolean loginPageShown() {
        Intent last = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return last != null && UserLoginActivity.class.getName().equals(last.getComponent().getClassName());
    }

    /** The login page that the app asked for last, opened as the host would; null when signed in (no page asked for). */
    public static ActivityController<UserLoginActivity> loginPage() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (Login.checkSessionValid()) {
            return null;
        }
        Intent page;
        while ((page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !UserLoginActivity.class.getName().equals(page.getComponent().getClassName())) {
            System.err.println("Screens.loginPage: started after the login page: " + page);
        }
        Assert.assertNotNull("no login page", page);
        return Robolectric.buildActivity(UserLoginActivity.class, page).setup();
    }

    /**
     * Taps the centre of what v shows, as a finger would: scrolls it into view, then sends a down and an up
     * touch at that point to its window's root view, so the tap lands on whatever the window shows there.
     */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        Assert.assertTrue("not shown: " + v, v.isShown() && v.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the navigation (back) button that a's toolbar shows, as a finger would. */
    public static void tapBack(Activity a) {
        tapBack((Toolbar) a.findViewById(R.id.toolbar));
    }

    /** Taps the navigation (back) button that bar shows, as a finger would. */
    public static void tapBack(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof ImageButton && bar.getNavigationIcon() != null && ((ImageButton) v).getDrawable() == bar.getNavigationIcon()) {
                tap(v);
                return;
            }
        }
        Assert.fail("no back button shows on " + bar);
    }

    /** Draws the decor view into a bitmap and writes it as PNG. Needs @GraphicsMode(NATIVE) for real pixels. */
    public static Bitmap capture(Activity a, File png) throws IOException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            int w = a.getResources().getDisplayMetrics().widthPixels;
            int h = a.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = png.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bmp;
    }

    /** One line per view: indentation, class, id name, size, and text for TextViews. */
    public static String viewTree(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof android.widget.TextView) {
            sb.append(" \"").append(((android.widget.TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /**
     * How many pixels of what v shows have exactly the given colour, once v has been drawn for a second and a half as
     * the screen would (an animation moves on only as its view is drawn). Needs @GraphicsMode(NATIVE).
     */
    public static int pixels(View v, int color) {
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 3; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            bmp.eraseColor(Color.TRANSPARENT);
            v.draw(new Canvas(bmp));
        }
        int n = 0;
        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                n += bmp.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }
}
