/*
 * Robolectric tests drive the answer detail screen against the in-process NeedServer backend. Each
 * test seeds its Store and then reads it back to check what the screen sent. Before each test the
 * server is reset, a user is signed in and the session is given user ME, so likes, comments and
 * ownership checks are all made as ME. seedAnswer must run before open, because open waits until
 * the presenter's row list fills from the stored need and answer. The row helpers find rows in the
 * presenter's list and then scroll the RecyclerView to bind their views, and the controller field
 * lets leave destroy the activity after each test.
 */
package com.taobao.android.need.answerdetail;

import static com.taobao.android.need.Screens.await;
import static com.taobao.android.need.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.answer.AnswerActivity;
import com.taobao.android.need.answerdetail.vm.AnswerDetailItemData;
import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.databinding.AnswerDetailBinding;
import com.taobao.android.need.databinding.FragmentEasycommentBinding;
import com.taobao.android.need.easycomment.EasyCommentFragment;
import com.taobao.login4android.Login;
import com.taobao.need.acds.dto.BaseUserDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import needserver.NeedServer;
import needserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailActivityTest {
    static final long ME = 10001L;
    static final long ANSWER = 601L;
    private ActivityController<AnswerDetailActivity> controller;

    @Before
    public void signIn() {
        // Reset comes first so that likes, comments or answers from earlier tests do not leak into
        // the counts asserted below.
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        // Runs the work that sign-in queued on the main looper, so it finishes before the session
        // user is replaced below.
        shadowOf(Looper.getMainLooper()).idle();
        // the main screen loads the signed-in user into the session
        BaseUserDTO me = new BaseUserDTO();
        // ME (10001) is later expected as the liker in the like key, as the stored comment's
        // userId and as the answer's owner in ownerDeletesOrEditsTheAnswer.
        me.setUserId(ME);
        UserSession.INSTANCE.updateUser(me);
    }

    @After
    public void leave() {
        // The controller is null when a test failed before open built the activity.
        if (controller != null) {
            controller.destroy();
        }
    }

    /** A need of user 20002 and the answer ANSWER of `owner` to it, as the backend holds them. */
    static void seedAnswer(long owner) {
        // owner and 20002 are different users unless the test passes ME, which makes the session
        // user the answer's author.
        Store s = NeedServer.store();
        s.user(owner).nick = "Owner";
        s.user(20002L);
        JsonObject need = new JsonObject();
        need.addProperty("needId", 501L);
        need.addProperty("userId", 20002L);
        JsonArray words = new JsonArray();
        words.add("bag");
        need.add("keyWords", words);
        s.needs.put(501L, need);
        JsonObject tag = new JsonObject();
        tag.addProperty("brand", "Lumen");
        tag.addProperty("name", "Tote");
        JsonObject tile = new JsonObject();
        tile.addProperty("path", "https://img.need.app/tote.jpg");
        JsonArray paths = new JsonArray();
        paths.add("https://img.need.app/tote.jpg");
        tile.add("pathList", paths);
        tile.addProperty("content", "A roomy tote");
        tile.add("tagInfo", tag);
        JsonArray pics = new JsonArray();
        pics.add(tile);
        JsonObject answer = new JsonObject();
        answer.addProperty("answerId", ANSWER);
        // The answer carries ANSWER as both its answerId and its replyId, and the edit test reads
        // replyId back from the edit intent.
        answer.addProperty("replyId", ANSWER);
        answer.addProperty("needId", 501L);
        answer.addProperty("needUserId", 20002L);
        answer.addProperty("userId", owner);
        answer.addProperty("time", System.currentTimeMillis());
        answer.add("pics", pics);
        s.answers.put(ANSWER, answer);
    }

    private AnswerDetailActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // startFromNeed only starts an intent from the application. The intent is taken back from
        // the shadow and built into an activity here, with setup running create, start and resume.
        AnswerDetailActivity.Companion.startFromNeed(app, 501L, ANSWER, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(AnswerDetailActivity.class, started).setup();
        AnswerDetailActivity activity = controller.get();
        // Blocks until the presenter's rows are filled, which happens only once the need and
        // answer have loaded from the backend.
        await(() -> !activity.getPresenter().loadDataList().isEmpty());
        return activity;
    }

    static AnswerDetailBinding binding(AnswerDetailActivity activity) {
        // The binding is looked up on the first child of the content frame, the view the activity
        // set as its content.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /**
     * Returns the index of the first row of the given type, or -1 when there is none.
     */
    private static int rowOf(AnswerDetailActivity activity, AnswerDetailItemData.ItemDataType type) {
        List<AnswerDetailItemData> rows = activity.getPresenter().loadDataList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    private static View row(AnswerDetailActivity activity, int position) {
        RecyclerView list = binding(activity).recyclerView;
        // Only rows on screen have view holders, so the list scrolls to the row and the looper is
        // idled to lay it out before the holder is asked for.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the like button draws its heart itself
    public void showsAnswerAndLikeToggles() throws Exception {
        seedAnswer(20003L);
        AnswerDetailActivity activity = open();
        // Greater than zero means the row exists and is not the first one.
        assertTrue(rowOf(activity, AnswerDetailItemData.ItemDataType.AUCTION) > 0);
        assertTrue(rowOf(activity, AnswerDetailItemData.ItemDataType.COME) > 0);
        // The title is built from the nick "Owner" seeded for the answer's author.
        assertEquals("Owner 的推荐", activity.getTitle().toString());
        AnswerDetailBinding binding = binding(activity);

        // liking fills the button's pink heart; liking again empties it
        int pink = activity.getResources().getColor(R.color.need_color_pink);
        // Taken before any tap, as the baseline the checked state is compared with after each
        // toggle.
        int unliked = Screens.pixels(binding.likeButton, pink);
        tap(binding.likeButton);
        // A like is stored under "type:answer:user", here "useful:601:10001".
        await(() -> NeedServer.store().likes.contains("useful:" + ANSWER + ":" + ME));
        assertTrue(binding.likeButton.isChecked());
        assertEquals(1, NeedServer.store().likeCount("useful", ANSWER));
        assertTrue(Screens.pixels(binding.likeButton, pink) > unliked);

        tap(binding.likeButton);
        // Unliking removes the stored like, so the count goes from 1 back to 0.
        await(() -> NeedServer.store().likeCount("useful", ANSWER) == 0);
        assertFalse(binding.likeButton.isChecked());
        assertEquals(unliked, Screens.pixels(binding.likeButton, pink));
    }

    /** Sends the sheet's first suggestion as a comment and returns its id as the backend stored it. */
    private static long comment(AnswerDetailActivity activity) throws Exception {
        // The comment count before sending, used to wait for exactly one more and to find the new
        // key.
        int before = NeedServer.store().comments.size();
        tap(binding(activity).addCommentButton);
        EasyCommentFragment sheet = (EasyCommentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EasyCommentFragment.class.getSimpleName());
        assertNotNull(sheet);
        FragmentEasycommentBinding input = DataBindingUtil.getBinding(sheet.getView());
        // The sheet's suggestions load asynchronously, so the first label is tapped only once it
        // has text.
        await(() -> input.labelOne.getText().length() > 0);
        String suggestion = input.labelOne.getText().toString();
        tap(input.labelOne);
        await(() -> NeedServer.store().comments.size() == before + 1);
        // The new id is read as the key at position before, so this relies on the store's comments
        // map iterating in insertion order.
        long id = (Long) NeedServer.store().comments.keySet().toArray()[before];
        JsonObject stored = NeedServer.store().comments.get(id);
        assertEquals(suggestion, stored.get("commentContent").getAsString());
        assertEquals(ME, stored.get("userId").getAsLong());
        // Also waits for the screen: the id must show up as a comment row before the method
        // returns.
        await(() -> commentRow(activity, id) >= 0);
        return id;
    }

    private static int commentRow(AnswerDetailActivity activity, long id) {
        List<AnswerDetailItemData> rows = activity.getPresenter().loadDataList();
        for (int i = 0; i < rows.size(); i++) {
            // Comparing through Long.valueOf(id).equals keeps a row whose comment id is null from
            // matching or throwing.
            if (rows.get(i).getComment() != null && Long.valueOf(id).equals(rows.get(i).getComment().getCommentId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp") // every row on the screen at once
    public void commentTwiceThroughSheetThenDeleteTheOlder() throws Exception {
        seedAnswer(20003L);
        AnswerDetailActivity activity = open();
        long older = comment(activity);
        // Binds the older comment's row on screen before the second comment arrives.
        row(activity, commentRow(activity, older));

        // the newer comment goes in above the older one, which moves down a row
        long newer = comment(activity);
        assertEquals(commentRow(activity, newer) + 1, commentRow(activity, older));
        // The row is fetched again after the shift, since the older comment now sits one position
        // lower.
        View comment = row(activity, commentRow(activity, older));
        TextView delete = comment.findViewById(R.id.answerdetail_comment_delete);
        // The delete action is visible because ME, the signed-in user, wrote the comment.
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        // Deleting asks for confirmation, and its positive button sends the delete.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        // Two comments were stored, so one remaining means exactly one was deleted. The next line
        // checks that the newer one is kept.
        await(() -> NeedServer.store().comments.size() == 1);
        assertTrue(NeedServer.store().comments.containsKey(newer));
        await(() -> commentRow(activity, older) == -1);
        assertTrue(commentRow(activity, newer) >= 0);
    }

    @Test
    public void ownerDeletesOrEditsTheAnswer() throws Exception {
        seedAnswer(ME);
        AnswerDetailActivity activity = open();
        // The seeded answer's userId equals the session user ME, so the presenter treats the
        // answer as the viewer's own.
        assertTrue(activity.getPresenter().isMyAnswer());

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the answer to edit as the replyId query parameter of the
        // intent's data, here "601".
        assertEquals(String.valueOf(ANSWER), edit.getData().getQueryParameter("replyId"));

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // A confirmed delete finishes the screen, and the stored answer must be gone afterwards.
        await(activity::isFinishing);
        assertFalse(NeedServer.store().answers.containsKey(ANSWER));
    }
}
