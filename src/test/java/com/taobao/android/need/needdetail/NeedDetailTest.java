/*
 * Exercises the need detail screen against the in-process need server: the owner's invite and
 * delete actions, and a visitor's view of answers, avatars, likes, wants and follows. setUp resets
 * the server and signs in, keeping the user id in me. storeNeed writes a need JSON straight into
 * the server's store, and open starts the detail activity and waits until its title has text.
 * Other users are derived as me + 1 and me + 2. Results are checked both on screen and in the
 * store's likes and follows, after waiting for them to arrive.
 */
package com.taobao.android.need.needdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.detail.need.NeedDetailActivity;
import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.android.need.invite.InviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import needserver.NeedServer;
import needserver.Store;

@RunWith(RobolectricTestRunner.class)
public class NeedDetailTest {
    private Application app;
    private ActivityController<NeedDetailActivity> controller;
    /**
     * Id of the user signed in by setUp; other users are made as me + 1 and me + 2, so they never
     * equal it.
     */
    private long me;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        me = Waits.signIn();
    }

    @After
    public void tearDown() {
        // controller stays null when a test ends before open runs, and then there is nothing to
        // destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        com.taobao.login4android.Login.logout();
    }

    /**
     * Stores a need for owner under the store's next id, with a fixed description and words as its
     * keyWords in order; storeNeed(me, "red", "bag") stores keyWords ["red","bag"] and returns the
     * new id.
     */
    private long storeNeed(long owner, String... words) {
        Store store = NeedServer.store();
        long needId = store.nextId();
        JsonObject need = new JsonObject();
        need.addProperty("needId", needId);
        need.addProperty("userId", owner);
        need.addProperty("desc", "for the road");
        JsonArray keyWords = new JsonArray();
        for (String w : words) {
            keyWords.add(w);
        }
        need.add("keyWords", keyWords);
        store.needs.put(needId, need);
        return needId;
    }

    /**
     * Starts the detail screen through its static start with both ids, then waits for a non-empty
     * title, the sign that the need is shown.
     */
    private NeedDetailActivity open(long needId, long owner) {
        NeedDetailActivity.start(app, needId, owner);
        controller = Robolectric.buildActivity(NeedDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        NeedDetailActivity detail = controller.get();
        TextView title = (TextView) detail.findViewById(R.id.need_detail_title);
        Waits.until("detail shown", () -> title.getText().length() > 0);
        return detail;
    }

    @Test
    public void ownerInvitesAnswerersThenDeletesTheNeed() {
        long needId = storeNeed(me, "red", "bag");
        NeedDetailActivity detail = open(needId, me);
        // The title puts the adjectives first, then 的, a space and the last word as the noun:
        // keywords red and bag read "red的 bag".
        assertEquals("red的 bag", ((TextView) detail.findViewById(R.id.need_detail_title)).getText().toString());
        detail.findViewById(R.id.need_detail_invite).performClick();
        Intent invite = shadowOf(detail).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen is opened for this need, carried as the needId query parameter.
        assertEquals(String.valueOf(needId), invite.getData().getQueryParameter("needId"));

        View delete = detail.findViewById(R.id.need_detail_delete);
        // The owner sees the delete button; the visitor test checks that it is GONE for others.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation; only the positive button goes on to remove the need.
        confirm.findViewById(R.id.btn_dialog_positive).performClick();

        Waits.until("need deleted", detail::isFinishing);
        // The need is gone from the server's store, not just from the screen.
        assertFalse(NeedServer.store().needs.containsKey(needId));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the like button draws its heart itself
    public void othersSeeTheAnswersAndWantTheNeed() {
        // The owner is another user, so the signed-in user views the need as a visitor.
        long owner = me + 1;
        long needId = storeNeed(owner, "blue", "hat");
        Store store = NeedServer.store();
        store.user(me + 2).nick = "ana";
        JsonObject answer = new JsonObject();
        long answerId = store.nextId();
        answer.addProperty("answerId", answerId);
        // Each answer uses its own id as its replyId too.
        answer.addProperty("replyId", answerId);
        answer.addProperty("userId", me + 2);
        answer.addProperty("needId", needId);
        store.answers.put(answerId, answer);
        NeedDetailActivity detail = open(needId, owner);
        // Waits until the view-tree text contains the nick in quotes, that is, until ana's answer
        // is on screen.
        Waits.until("answer shown", () -> Screens.viewTree(detail.getWindow().getDecorView()).contains("\"ana\""));
        assertEquals(View.GONE, detail.findViewById(R.id.need_detail_delete).getVisibility());

        // neither the need's owner nor ana has a picture: their avatars show the placeholder; a tap on ana's opens her homepage
        assertNotNull(((ImageView) detail.findViewById(R.id.need_detail_avatar)).getDrawable());
        ImageView avatar = (ImageView) detail.findViewById(R.id.info_avatar);
        assertNotNull(avatar.getDrawable());
        Screens.tap(avatar);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(me + 2), home.getData().getQueryParameter("userId"));

        // liking ana's answer fills its pink heart; liking it again empties it
        int pink = app.getResources().getColor(R.color.need_color_pink);
        // Pink pixels in the like button before the tap give the baseline for both later checks.
        int unliked = Screens.pixels(detail.findViewById(R.id.answer_useful), pink);
        Screens.tap(detail.findViewById(R.id.answer_useful));
        // A like on an answer is stored as "useful:" + answerId + ":" + userId in the store's
        // likes.
        Waits.until("like stored", () -> store.likes.contains("useful:" + answerId + ":" + me));
        // A filled heart must draw more pink than the empty one.
        assertTrue(Screens.pixels(detail.findViewById(R.id.answer_useful), pink) > unliked);
        Screens.tap(detail.findViewById(R.id.answer_useful));
        Waits.until("like removed", () -> !store.likes.contains("useful:" + answerId + ":" + me));
        // Unliking must bring the pink count back to exactly the baseline.
        assertEquals(unliked, Screens.pixels(detail.findViewById(R.id.answer_useful), pink));

        detail.findViewById(R.id.need_detail_want).performClick();
        // Wanting a need is stored in the same likes set, under "need:" + needId + ":" + userId.
        Waits.until("want stored", () -> store.likes.contains("need:" + needId + ":" + me));
        assertTrue(detail.findViewById(R.id.need_detail_want).isSelected());
    }

    /**
     * Counts occurrences of part by splitting text on it as a literal; limit -1 keeps trailing
     * empty pieces, so "a,b," with "," gives 3 pieces and a count of 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void followingAnAnswererFromOneAnswerShowsEachOfHisAnswersAsMutual() {
        long owner = me + 1;
        long ana = me + 2;
        long needId = storeNeed(owner, "green", "scarf");
        Store store = NeedServer.store();
        store.user(ana).nick = "ana";
        // ana already follows me, so once me follows ana the two follow each other.
        store.follow(ana, me);
        // ana gives two answers, so the follow state must change in two places on screen.
        for (int i = 0; i < 2; i++) {
            JsonObject answer = new JsonObject();
            long answerId = store.nextId();
            answer.addProperty("answerId", answerId);
            answer.addProperty("replyId", answerId);
            answer.addProperty("userId", ana);
            answer.addProperty("needId", needId);
            store.answers.put(answerId, answer);
        }
        NeedDetailActivity detail = open(needId, owner);
        View screen = detail.getWindow().getDecorView();
        Waits.until("both answers shown", () -> count(Screens.viewTree(screen), "\"ana\"") == 2);

        // The follow button tapped belongs to the first answer's user info.
        Screens.tap(detail.findViewById(R.id.info_follow));
        Waits.until("follow stored", () -> store.follows(me, ana));
        String mutual = "\"" + app.getString(R.string.follow_each_other) + "\"";
        // Both of ana's answers, not only the tapped one, must switch to the follow_each_other
        // label.
        Waits.until("both answers show 互相关注", () -> count(Screens.viewTree(screen), mutual) == 2);
    }
}
