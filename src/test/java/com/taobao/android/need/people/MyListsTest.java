/*
 * Tests the user's own lists (needs, liked answers and recommended answers) against the NeedServer
 * store. need and answer seed store entries in the shape the screens read. Each screen is launched
 * through its start helper from the application context. open builds the screen from the
 * application's next started intent, so it must follow that start call, and it waits until the
 * window shows the given text. Every controller is kept so close can destroy it and log out.
 */
package com.taobao.android.need.people;

import static com.taobao.android.need.people.People.ME;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.ilike.ILikeActivity;
import com.taobao.android.need.ineed.INeedActivity;
import com.taobao.android.need.irecommend.IRecommendActivity;
import com.taobao.login4android.Login;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

import needserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MyListsTest {
    /**
     * Holds controllers of different activity types, all destroyed in close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        Login.logout();
    }

    /**
     * Stores a need whose keyWords are [adj, noun]; the screens render it as "adj 的 noun", e.g.
     * red and bag give "red 的 bag".
     */
    private static void need(Store store, long needId, long owner, String adj, String noun) {
        JsonObject need = new JsonObject();
        need.addProperty("needId", needId);
        need.addProperty("userId", owner);
        JsonArray words = new JsonArray();
        words.add(adj);
        words.add(noun);
        need.add("keyWords", words);
        store.needs.put(needId, need);
    }

    private static void answer(Store store, long answerId, long owner, long needId, String content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("answerId", answerId);
        answer.addProperty("userId", owner);
        answer.addProperty("needId", needId);
        answer.addProperty("content", content);
        // One picture object whose pathList holds a URL built from the answerId, e.g. 6001 gives
        // pic_6001.jpg, which shows later looks for.
        JsonObject pic = new JsonObject(); // as the app publishes it: the pictures in pathList
        JsonArray paths = new JsonArray();
        paths.add("https://img.need.app/pic_" + answerId + ".jpg");
        pic.add("pathList", paths);
        JsonArray pics = new JsonArray();
        pics.add(pic);
        answer.add("pics", pics);
        store.answers.put(answerId, answer);
    }

    /** The started screen's view, once it shows text. */
    private <T extends Activity> T open(Class<T> type, String text) {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the application's next started intent, so whichever start helper ran last decides
        // the screen.
        ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(c);
        View root = c.get().getWindow().getDecorView();
        People.until(() -> Screens.viewTree(root).contains(text));
        return c.get();
    }

    @Test
    public void myNeedsLikesAndRecommendations() {
        Store store = People.signedIn();
        People.user(store, 20001, "Ann");
        need(store, 5001, ME, "red", "bag");
        need(store, 5002, 20001, "blue", "hat");
        // ME likes need 5002, so "blue 的 hat" is the text the needs screen is waited on.
        store.likes.add("need:5002:" + ME);
        answer(store, 6001, ME, 5002, "my pick");
        answer(store, 6002, 20001, 5001, "her pick");
        // ME marks answer 6002 useful, which puts "her pick" on ME's likes screen.
        store.likes.add("useful:6002:" + ME);
        Application app = RuntimeEnvironment.getApplication();

        INeedActivity.Companion.startWithUser(app, ME, null);
        INeedActivity needs = open(INeedActivity.class, "blue 的 hat");
        // Pager pages are found by the tag FragmentPagerAdapter gives them: view pager id plus
        // position, 0 and 1 here.
        View followed = needs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        View posted = needs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertTrue(Screens.viewTree(followed).contains("red 的 bag"));
        ((TabLayout) needs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        People.until(() -> Screens.viewTree(posted).contains("red 的 bag"));
        assertFalse(Screens.viewTree(posted).contains("blue 的 hat"));
        Screens.tapBack(needs);
        assertTrue(needs.isFinishing());

        ILikeActivity.Companion.startWithUserId(app, ME);
        // The likes screen must show the answer ME marked useful and not ME's own answer.
        assertFalse(Screens.viewTree(open(ILikeActivity.class, "her pick").getWindow().getDecorView()).contains("my pick"));

        IRecommendActivity.Companion.launchWithUserId(app, ME, null);
        // The recommendations screen must show ME's own answer 6001 with its picture URL, and not
        // Ann's answer.
        IRecommendActivity mine = open(IRecommendActivity.class, "my pick");
        View recommended = mine.getWindow().getDecorView();
        assertFalse(Screens.viewTree(recommended).contains("her pick"));
        assertTrue(shows(recommended, "https://img.need.app/pic_6001.jpg"));
        Screens.tapBack(mine);
        assertTrue(mine.isFinishing());
    }

    private static boolean shows(View v, String url) {
        // String.valueOf turns a null URL into "null" instead of throwing. startsWith lets a URL
        // with anything appended still match.
        if (v instanceof TUrlImageView && String.valueOf(((TUrlImageView) v).getImageUrl()).startsWith(url)) {
            return true;
        }
        // Depth-first over children; for a view that is not a group, the loop condition fails at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), url)) {
                return true;
            }
        }
        return false;
    }
}
