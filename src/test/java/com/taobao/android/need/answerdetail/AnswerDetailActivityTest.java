package com.taobao.android.need.answerdetail;

import static com.taobao.android.need.Screens.await;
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
        NeedServer.reset();
        Login.login(true);
        shadowOf(Looper.getMainLooper()).idle();
        // the main screen loads the signed-in user into the session
        BaseUserDTO me = new BaseUserDTO();
        me.setUserId(ME);
        UserSession.INSTANCE.updateUser(me);
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** A need of user 20002 and the answer ANSWER of `owner` to it, as the backend holds them. */
    static void seedAnswer(long owner) {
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
        AnswerDetailActivity.Companion.startFromNeed(app, 501L, ANSWER, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(AnswerDetailActivity.class, started).setup();
        AnswerDetailActivity activity = controller.get();
        await(() -> !activity.getPresenter().loadDataList().isEmpty());
        return activity;
    }

    static AnswerDetailBinding binding(AnswerDetailActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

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
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsAnswerAndLikeToggles() throws Exception {
        seedAnswer(20003L);
        AnswerDetailActivity activity = open();
        assertTrue(rowOf(activity, AnswerDetailItemData.ItemDataType.AUCTION) > 0);
        assertTrue(rowOf(activity, AnswerDetailItemData.ItemDataType.COME) > 0);
        assertEquals("Owner 的推荐", activity.getTitle().toString());
        AnswerDetailBinding binding = binding(activity);

        binding.likeButton.performClick();
        await(() -> NeedServer.store().likes.contains("useful:" + ANSWER + ":" + ME));
        assertTrue(binding.likeButton.isChecked());
        assertEquals(1, NeedServer.store().likeCount("useful", ANSWER));

        binding.likeButton.performClick();
        await(() -> NeedServer.store().likeCount("useful", ANSWER) == 0);
        assertFalse(binding.likeButton.isChecked());
    }

    /** Sends the sheet's suggestion `label` (1 or 2) as a comment; returns its text. */
    private static String comment(AnswerDetailActivity activity, int label, int stored) throws Exception {
        binding(activity).addCommentButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EasyCommentFragment sheet = (EasyCommentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EasyCommentFragment.class.getSimpleName());
        assertNotNull(sheet);
        FragmentEasycommentBinding input = DataBindingUtil.getBinding(sheet.getView());
        TextView suggestion = label == 1 ? input.labelOne : input.labelTwo;
        await(() -> suggestion.getText().length() > 0);
        String text = suggestion.getText().toString();
        suggestion.performClick();
        await(() -> NeedServer.store().comments.size() == stored);
        return text;
    }

    private static int commentRow(AnswerDetailActivity activity, String text) {
        List<AnswerDetailItemData> rows = activity.getPresenter().loadDataList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getComment() != null && text.equals(String.valueOf(rows.get(i).getComment().getDesc()))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void commentTwiceThroughSheetThenDeleteTheOlder() throws Exception {
        seedAnswer(20003L);
        AnswerDetailActivity activity = open();
        String older = comment(activity, 1, 1);
        JsonObject stored = NeedServer.store().comments.values().iterator().next();
        assertEquals(older, stored.get("commentContent").getAsString());
        assertEquals(ME, stored.get("userId").getAsLong());
        await(() -> commentRow(activity, older) >= 0);
        row(activity, commentRow(activity, older));

        // the newer comment goes in above the older one, which moves down a row
        String newer = comment(activity, 2, 2);
        await(() -> commentRow(activity, newer) >= 0);
        assertEquals(commentRow(activity, newer) + 1, commentRow(activity, older));
        View comment = row(activity, commentRow(activity, older));
        TextView delete = comment.findViewById(R.id.answerdetail_comment_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        await(() -> NeedServer.store().comments.size() == 1);
        assertEquals(newer, NeedServer.store().comments.values().iterator().next().get("commentContent").getAsString());
        assertEquals(-1, commentRow(activity, older));
        assertTrue(commentRow(activity, newer) >= 0);
    }

    @Test
    public void ownerDeletesOrEditsTheAnswer() throws Exception {
        seedAnswer(ME);
        AnswerDetailActivity activity = open();
        assertTrue(activity.getPresenter().isMyAnswer());

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(String.valueOf(ANSWER), edit.getData().getQueryParameter("replyId"));

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        await(activity::isFinishing);
        assertFalse(NeedServer.store().answers.containsKey(ANSWER));
    }
}
