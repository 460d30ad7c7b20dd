/*
 * Exercises the message screens under Robolectric against the NeedServer store. The setup hook
 * signs in as ME with two comments and one follow waiting unread, each from its own sender. Tests
 * open the message list through the router or the main screen, and list waits until a fragment's
 * adapter has rows. click then lays out the RecyclerView itself and maps each row's Integer tag to
 * an adapter position. unread and the stored read flags show what leaving a group marks read, and
 * openGroup opens one group's secondary list directly, anchored on a stored message of that type.
 */
package com.taobao.android.need.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.answer.AnswerActivityTest;
import com.taobao.android.need.basic.business.interact.InteractApi;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.listcomponent.ListFragment;
import com.taobao.android.need.basic.component.BaseSingleFragmentActivity;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.databinding.ItemMsgAnswerBinding;
import com.taobao.android.need.main.MainActivity;
import com.taobao.android.need.main.MainActivityTest;
import com.taobao.android.need.msg.main.MsgActivity;
import com.taobao.android.need.msg.main.MsgMainListFragment;
import com.taobao.android.need.msg.main.vm.ItemMain;
import com.taobao.android.need.msg.secondary.MsgSecondaryActivity;
import com.taobao.android.need.msg.secondary.vm.ItemSecondary;
import com.taobao.login4android.Login;
import com.taobao.need.acds.answer.request.AnswerCommentListRequest;
import com.taobao.need.acds.answer.response.AnswerCommentResponse;
import com.taobao.need.acds.answer.service.IAnswerPublishService;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import needserver.NeedServer;
import needserver.NewMessageServiceHandler;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The signed-in user; the setup messages and the server records the tests check are addressed
     * to this id.
     */
    static final long ME = 10001L;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signInWithMessages() {
        app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        // Users 20002 to 20004 are the senders of the three messages below, so each must exist
        // first.
        for (long id = 20002; id <= 20004; id++) {
            NeedServer.store().user(id);
        }
        NewMessageServiceHandler.post(NeedServer.store(), ME, 20002, NewMessageServiceHandler.COMMENT, "Nice pick", null);
        NewMessageServiceHandler.post(NeedServer.store(), ME, 20003, NewMessageServiceHandler.COMMENT, "Where to buy?", null);
        // Posted last, so the follow is the newest message and its group sorts first in the list.
        NewMessageServiceHandler.post(NeedServer.store(), ME, 20004, NewMessageServiceHandler.FOLLOW, "关注了你", null);
        com.taobao.android.need.Screens.signIn();
        MemberTest.idleUntil(Login::checkSessionValid);
    }

    @After
    public void leave() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        Login.logout();
    }

    /**
     * Builds the screen from an intent the caller took off a started-activity queue, after
     * checking the intent targets the expected class, and records the controller for teardown.
     */
    private <T extends Activity> T open(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(screen, started).setup();
        opened.add(c);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private static <VM extends java.io.Serializable> ListFragment<VM, ?> list(Activity a) {
        // Assumes the activity hosts a ListFragment; VM is unchecked, so a wrong row type only
        // shows when an item is read.
        ListFragment<VM, ?> f = (ListFragment<VM, ?>) ((BaseSingleFragmentActivity) a).getCurrentFragment();
        // Waits for at least one row, so callers expecting an empty list must not use this.
        MemberTest.idleUntil(() -> f.getMListAdapter().getItemCount() > 0);
        return f;
    }

    /** Clicks the row whose item matches. */
    private static <VM extends java.io.Serializable> void click(ListFragment<VM, ?> f, Predicate<VM> which) {
        RecyclerView rv = f.getRecyclerView();
        // Without a window the RecyclerView has no size, so it is measured and laid out at 1080 by
        // 1920 here to attach its rows; only rows that fit in that height can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920); // lays out the rows the banner header pushed down
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Row tags hold the adapter position as an Integer; children without such a tag are
            // skipped.
            if (row.getTag() instanceof Integer && which.test(f.getMListAdapter().getDataList().get((Integer) row.getTag()))) {
                row.performClick();
                return;
            }
        }
        // Fails the test when no laid-out row matches, including when the matching item lies below
        // the laid-out height.
        throw new AssertionError("no such row");
    }

    /**
     * Counts stored messages whose read flag is false; each message needs a read field, or m.get
     * returns null and this throws.
     */
    private static long unread() {
        long n = 0;
        for (JsonObject m : NeedServer.store().messages.values()) {
            n += m.get("read").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    @Test
    public void groupsShowUnreadCountsAndBannerAndLeavingAGroupMarksItRead() {
        UriRouter.invokeByUri(Uri.parse("need://need.app/message"), app, true);
        MsgActivity a = open(shadowOf(app).getNextStartedActivity(), MsgActivity.class);
        ListFragment<ItemMain, ?> groups = list(a);
        // All three messages are unread before any group is opened.
        assertEquals("消息(3)", a.getTitle().toString());
        List<ItemMain> rows = groups.getMListAdapter().getDataList();
        // The two comments share one group and the follow has its own, so three messages make two
        // rows.
        assertEquals(2, rows.size());
        assertEquals(NewMessageServiceHandler.FOLLOW, (int) rows.get(0).getBizType()); // newest first
        assertEquals("等2人评论了你", rows.get(1).getDesc());
        // The comment group counts both of its comments.
        assertEquals(2, rows.get(1).getCount().get());
        // The banner binding is set separately from the list rows, so it gets its own wait.
        MemberTest.idleUntil(() -> ((MsgMainListFragment) groups).getMBannerBinding() != null);
        assertEquals("Never miss a message", ((MsgMainListFragment) groups).getMBannerBinding().getItem().getTextOne());

        click(groups, item -> item.getBizType() == NewMessageServiceHandler.COMMENT);
        // Opening the comment group takes its two messages out of the title count, leaving the
        // follow: 3 - 2 = 1.
        assertEquals("消息(1)", a.getTitle().toString());
        MsgSecondaryActivity comments = open(shadowOf(a).getNextStartedActivity(), MsgSecondaryActivity.class);
        ListFragment<ItemSecondary, ?> list = list(comments);
        assertEquals(2, list.getMListAdapter().getItemCount());
        // The later comment is listed first.
        assertEquals("Where to buy?", list.getMListAdapter().getDataList().get(0).getComment().getDesc());

        comments.onBackPressed();
        // Leaving the group marks its comments read on the server; the follow stays unread, so the
        // count falls to 1.
        MemberTest.idleUntil(() -> unread() == 1);
        assertTrue(NeedServer.store().messages.values().iterator().next().get("read").getAsBoolean());
        assertTrue(comments.isFinishing());
    }

    @Test
    public void aTapOnTheBannersCloseHidesIt() {
        UriRouter.invokeByUri(Uri.parse("need://need.app/message"), app, true);
        ListFragment<ItemMain, ?> groups = list(open(shadowOf(app).getNextStartedActivity(), MsgActivity.class));
        MsgMainListFragment f = (MsgMainListFragment) groups;
        // Waits until the banner is shown, not just bound, so the hide check below starts from a
        // visible banner.
        MemberTest.idleUntil(() -> f.getMBannerBinding() != null && f.getMBannerBinding().getRoot().isShown());
        View banner = f.getMBannerBinding().getRoot();
        ImageView close = f.getMBannerBinding().close;
        assertNotNull("the close shows no picture", close.getDrawable());
        Screens.tap(close);
        assertFalse(banner.isShown());
    }

    @Test
    public void anotherUsersAnswerCommentAndUsefulMarkReachTheOwnersBadgeAndGroups() throws Exception {
        // Drops the three setup messages so the three groups counted below come only from this
        // test's actions.
        NeedServer.store().messages.clear();
        long needId = MainActivityTest.postAnswered("lamp", "A paper lamp"); // the owner's need and answer
        // Read before user 20002 answers, so the second answer cannot be the one picked here.
        long answerId = NeedServer.store().answers.keySet().iterator().next();
        // The answer, the comment and the useful mark below are all made as 20002, so each reaches
        // ME as a message from that one sender.
        MainActivityTest.signInAs("20002");
        JsonObject brass = AnswerActivityTest.answerFromGallery(needId, ME, "Try a brass lamp");
        // Counts successful calls across both callbacks; the error paths leave it unchanged, so a
        // failed call stalls the matching await.
        AtomicInteger answered = new AtomicInteger();
        AnswerCommentListRequest comment = new AnswerCommentListRequest();
        comment.setAnswerId(answerId);
        comment.setCommentText("Where is it from?");
        NeedServiceUtils.instance(IAnswerPublishService.class).publishCommentAcds(comment,
                NeedServiceUtils.wrap(new ACDSRPCBizCallback<AnswerCommentResponse>() {
                    @Override public void onSuccess(AnswerCommentResponse r) { answered.incrementAndGet(); }
                    @Override public void onError(ACDSError e) { }
                }));
        Screens.await(() -> answered.get() == 1); // the comment first, then the mark; each call ends before the owner signs in
        new InteractApi(new IRemoteBaseListener() {
            @Override public void onSuccess(int type, MtopResponse r, BaseOutDo out, Object context) { answered.incrementAndGet(); }
            @Override public void onError(int type, MtopResponse r, Object context) { }
            @Override public void onSystemError(int type, MtopResponse r, Object context) { }
        }).addUseful(answerId, ME, 0);
        Screens.await(() -> answered.get() == 2);
        // Switching back to ME before the main screen opens makes the badge and groups the
        // owner's.
        MainActivityTest.signInAs(String.valueOf(ME));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        opened.add(main);
        TextView badge = (TextView) main.get().findViewById(R.id.msg_tip);
        // Three new messages: the answer, the comment and the useful mark.
        Screens.await(() -> badge.getVisibility() == View.VISIBLE && "3".contentEquals(badge.getText()));
        shadowOf(main.get()).clickMenuItem(R.id.action_msg);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Other screens may have been started before the message screen; their intents are skipped
        // until the message screen's turns up.
        while (!MsgActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main.get()).getNextStartedActivity();
        }
        MsgActivity a = open(next, MsgActivity.class);
        ListFragment<ItemMain, ?> groups = list(a);
        // The first row can show before the others, so this waits for all three groups.
        Screens.await(() -> groups.getMListAdapter().getItemCount() == 3);
        List<ItemMain> rows = groups.getMListAdapter().getDataList();
        String[] descs = {"赞了你", "评论了你", "为你推荐"}; // newest first
        for (int i = 0; i < 3; i++) {
            assertEquals(descs[i], rows.get(i).getDesc());
            // Every group names only 20002, the single sender in this test.
            assertEquals(NeedServer.store().findUser(20002).nick, rows.get(i).getNicks());
        }

        // The ANSWER group holds the gallery answer from 20002.
        click(groups, item -> item.getBizType() == NewMessageServiceHandler.ANSWER);
        ListFragment<ItemSecondary, ?> answers = list(open(shadowOf(a).getNextStartedActivity(), MsgSecondaryActivity.class));
        assertEquals("Try a brass lamp", answers.getMListAdapter().getDataList().get(0).getAnswer().getDesc());
        // Child 0 is the first laid-out row, bound with ItemMsgAnswerBinding.
        ItemMsgAnswerBinding row = DataBindingUtil.getBinding(answers.getRecyclerView().getChildAt(0));
        // This is the first path of the first picture in the answer the gallery helper returned;
        // the shown image's URL only has to begin with it, so anything appended after the path
        // still passes.
        String picked = brass.getAsJsonArray("pics").get(0).getAsJsonObject().getAsJsonArray("pathList").get(0).getAsString();
        assertTrue(row.picture.isShown() && String.valueOf(row.picture.getImageUrl()).startsWith(picked));
    }

    /**
     * Opens a group's secondary screen directly, anchored on the msgId of the last message of that
     * type in the store's iteration order, or 0 when there is none. With expectRows it waits for
     * rows; otherwise it waits until the server has received the new-message query, since list
     * would fail on an empty group.
     */
    private ListFragment<ItemSecondary, ?> openGroup(int bizType, boolean expectRows) {
        long anchor = 0;
        for (JsonObject m : NeedServer.store().messages.values()) {
            if (m.get("bizType").getAsInt() == bizType) {
                anchor = m.get("msgId").getAsLong();
            }
        }
        MsgSecondaryActivity.Companion.start(app, bizType, anchor);
        MsgSecondaryActivity a = open(shadowOf(app).getNextStartedActivity(), MsgSecondaryActivity.class);
        ListFragment<ItemSecondary, ?> f = (ListFragment<ItemSecondary, ?>) a.getCurrentFragment();
        if (expectRows) {
            return list(a);
        }
        MemberTest.idleUntil(() -> NeedServer.received().contains("accs need/queryNewMessages"));
        return f;
    }

    @Test
    public void followBackFromAFollowMessage() {
        // The only follow message comes from 20004, so the first row is that user's.
        ListFragment<ItemSecondary, ?> f = openGroup(NewMessageServiceHandler.FOLLOW, true);
        ItemSecondary row = f.getMListAdapter().getDataList().get(0);
        // The row starts unfollowed, so the tap below follows rather than unfollows.
        assertFalse(row.getFollow().getHasFollow().get());
        f.getRecyclerView().getChildAt(0).findViewById(R.id.msg_follow).performClick();
        // Waits on the server's follow record first, then checks that the row's own flag was
        // updated too.
        MemberTest.idleUntil(() -> NeedServer.store().follows(ME, 20004));
        assertTrue(row.getFollow().getHasFollow().get());
    }

    @Test
    public void readGroupShowsItsHistoryOnLoadHistory() {
        // With every message read, the group loads no new rows and shows only the history link.
        for (JsonObject m : NeedServer.store().messages.values()) {
            m.addProperty("read", true);
        }
        ListFragment<ItemSecondary, ?> f = openGroup(NewMessageServiceHandler.COMMENT, false);
        // The history link is a child of the RecyclerView that the list adapter does not count, so
        // children appear while the item count stays 0.
        MemberTest.idleUntil(() -> f.getRecyclerView().getChildCount() > 0);
        assertEquals(0, f.getMListAdapter().getItemCount());
        TextView history = null;
        for (int i = 0; i < f.getRecyclerView().getChildCount(); i++) {
            View v = f.getRecyclerView().getChildAt(i);
            // Matches by text; if several children match, the last one found is used.
            if (v instanceof TextView && "查看更早的评论".equals(((TextView) v).getText().toString())) {
                history = (TextView) v;
            }
        }
        history.performClick();
        // Loading history brings back both comments.
        MemberTest.idleUntil(() -> f.getMListAdapter().getItemCount() == 2);
        // The newer comment comes first, as in the unread list.
        assertEquals("Where to buy?", f.getMListAdapter().getDataList().get(0).getComment().getDesc());
    }
}
