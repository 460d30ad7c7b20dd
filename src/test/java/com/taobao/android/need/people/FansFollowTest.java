/*
 * Tests FansFollowActivity's list types: recommendations, following, fans, load errors and likers
 * of an answer. Each test first resets the backend and signs in user ME through People. It then
 * seeds users and relations in the store. list starts the screen for a user and a type from the
 * application context, builds it from the started intent, and waits until a shown text equals the
 * given nick. Every controller is kept so close can destroy it before logging out.
 */
package com.taobao.android.need.people;

import static com.taobao.android.need.people.People.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.need.R;
import com.taobao.android.need.fansfollowing.FansFollowActivity;
import com.taobao.login4android.Login;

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
public class FansFollowTest {
    /**
     * Built in order by list, so opened.get(0) is the first screen a test opened.
     */
    private final List<ActivityController<FansFollowActivity>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<FansFollowActivity> c : opened) {
            c.destroy();
        }
        Login.logout();
    }

    /** The list of userId's users of this type, once it shows nick. */
    private View list(long userId, int type, String nick) {
        Application app = RuntimeEnvironment.getApplication();
        FansFollowActivity.Companion.startForUser(app, userId, type);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<FansFollowActivity> c = Robolectric.buildActivity(FansFollowActivity.class, started).setup();
        opened.add(c);
        View list = c.get().findViewById(R.id.recyclerview);
        People.until(() -> People.text(list, nick) != null);
        return list;
    }

    @Test
    public void followFromRecommendationsShowsInBothListsThenUnfollow() {
        Store store = People.signedIn();
        People.user(store, ME, "Me");
        People.user(store, 20001, "Ann");

        View rmd = list(ME, FansFollowActivity.VALUE_TYPE_RMD_TO_FOLLOW, "Ann");
        // Taps the follow button in Ann's row, then waits for the backend to record ME following
        // 20001.
        People.row(rmd, "Ann").findViewById(R.id.tv_has_followed).performClick();
        People.until(() -> store.follows(ME, 20001));

        View following = list(ME, FansFollowActivity.VALUE_TYPE_FOLLOWING, "Ann");
        // Kept from the following list so it can be tapped after a third screen has been opened.
        TextView follow = (TextView) People.row(following, "Ann").findViewById(R.id.tv_has_followed);
        assertEquals("已关注", follow.getText().toString());
        // Ann's fans list must show "Me", so the follow is seen from both sides.
        list(20001, FansFollowActivity.VALUE_TYPE_FANS, "Me");

        // Tapping the same button unfollows, turning its text back to "关注" and removing ME from
        // 20001's fans.
        follow.performClick();
        People.until(() -> !store.follows(ME, 20001));
        assertEquals("关注", follow.getText().toString());
        assertFalse(store.fansOf(20001).contains(ME));
    }

    @Test
    public void aListTheBackendRefusesShowsTheErrorRow() {
        // Because 20009 is not in the store, the fans request fails and the list shows the network
        // error string as its row.
        People.signedIn(); // user 20009 is not stored
        list(20009, FansFollowActivity.VALUE_TYPE_FANS,
                RuntimeEnvironment.getApplication().getString(R.string.need_network_error));
    }

    @Test
    public void likersOfAnAnswer() {
        Store store = People.signedIn();
        People.user(store, 20002, "Bob");
        // This likes key makes user 20002 a liker of answer 777, so Bob appears in that answer's
        // likers list.
        store.likes.add("useful:777:20002");
        list(777, FansFollowActivity.VALUE_TYPE_FROM_ANSWER_DETAIL, "Bob");
        // The title of this list type is fixed text, checked on the only screen opened.
        assertEquals("点赞的人", opened.get(0).get().getTitle().toString());
    }
}
