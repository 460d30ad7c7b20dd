/*
 * Exercises the home screen as a signed-in user: the feed with its paging and refresh, want and
 * useful marks, tab switching, the entries on my page, deep links, the message badge and the
 * publish chooser. Data goes in through the app's own publish services (postAnswered, answer) or
 * straight into the NeedServer store. Each test then opens MainActivity, with or without a deep
 * link, and waits on the window's view tree. signInAs, postAnswered and answer are public and
 * static so other screen tests can reuse them. Every controller opened is recorded and torn down,
 * and then the session is signed out.
 */
package com.taobao.android.need.main;

import static com.taobao.android.need.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.login.LoginBusiness;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.google.gson.JsonObject;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.answerdetail.AnswerDetailActivity;
import com.taobao.android.need.basic.listmvvm.BaseListNoSwipeFragment;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.bpu.BpuActivity;
import com.taobao.android.need.databinding.FragmentHomepageSelfBinding;
import com.taobao.android.need.goods.GoodsListFragment;
import com.taobao.android.need.goods.TopicShowAllActivity;
import com.taobao.android.need.homepage.HomepageActivity;
import com.taobao.android.need.homepage.SelfHomepageFragment;
import com.taobao.android.need.tawants.TaWantsMoreActivity;
import com.taobao.android.need.tawants.view.TaWantsFragment;
import com.taobao.android.need.tawants.view.TaWantsFragmentPagerAdapter;
import com.taobao.android.need.weex.WeexActivity;
import com.taobao.login4android.Login;
import com.taobao.need.acds.answer.request.AnswerCommentListRequest;
import com.taobao.need.acds.answer.request.AnswerPublishRequest;
import com.taobao.need.acds.answer.response.AnswerCommentResponse;
import com.taobao.need.acds.response.AnswerPublishResponse;
import com.taobao.need.acds.answer.service.IAnswerPublishService;
import com.taobao.need.acds.request.NeedPublishRequest;
import com.taobao.need.acds.response.NeedPublishResponse;
import com.taobao.need.acds.service.INeedPublishService;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import needserver.NeedServer;
import needserver.NewMessageServiceHandler;
import servicehost.HostSettings;

/** The home screen: feed, tabs, want, deep links, as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers opened by a test, including login pages, for close to tear down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        NeedServer.reset();
        signInAs("10001");
    }

    @After
    public void close() {
        // the home screen and its tabs listen for sign-in broadcasts until destroyed
        for (ActivityController<?> c : opened) {
            // Runs the full lifecycle down to destroy, which is where those listeners end.
            c.pause().stop().destroy();
        }
        // Signs out so that no session carries into the next test.
        Login.logout();
    }

    /** Posts a need and (unless answer is null) answers it through the app's own publish calls; returns the need id. */
    public static long postAnswered(String keyword, String answer) throws InterruptedException {
        // Holds either the new need id or the ACDSError, so an error also ends the wait; the cast
        // to Long below then fails the test.
        AtomicReference<Object> got = new AtomicReference<>();
        NeedPublishRequest need = new NeedPublishRequest();
        // Keywords go as a JSON array holding one name object. The description is the keyword plus
        // " wanted", which tests match later (for example "lamp wanted").
        need.setKeywords("[{\"name\":\"" + keyword + "\"}]");
        need.setDescription(keyword + " wanted");
        // The atomic reference carries the callback's result to the test thread, which polls it
        // with await.
        NeedServiceUtils.instance(INeedPublishService.class).publishNeedDetailAcds(need,
                NeedServiceUtils.wrap(new ACDSRPCBizCallback<NeedPublishResponse>() {
                    @Override public void onSuccess(NeedPublishResponse r) { got.set(r.getNeedId()); }
                    @Override public void onError(ACDSError e) { got.set(e); }
                }));
        await(() -> got.get() != null);
        long needId = (Long) got.get();
        if (answer != null) {
            answer(needId, answer);
        }
        return needId;
    }

    /** Answers the need through the app's own publish call, as the signed-in user. */
    public static void answer(long needId, String answer) throws InterruptedException {
        // Waits only until a response or an error arrives; the result is not inspected afterwards.
        AtomicReference<Object> got = new AtomicReference<>();
        AnswerPublishRequest reply = new AnswerPublishRequest();
        reply.setNeedId(needId);
        reply.setDesc(answer);
        // One picture whose path is a file URI built from the need id, with the answer text as
        // both its content and its tag name and a fixed tag brand. The topic test expects that
        // brand in front of the text.
        reply.setPics("[{\"path\":\"file:///pic_" + needId + ".jpg\",\"content\":\"" + answer
                + "\",\"tagInfo\":{\"brand\":\"Northwind\",\"name\":\"" + answer + "\"}}]");
        NeedServiceUtils.instance(IAnswerPublishService.class).publishAnswerAcds(reply,
                NeedServiceUtils.wrap(new ACDSRPCBizCallback<AnswerPublishResponse>() {
                    @Override public void onSuccess(AnswerPublishResponse r) { got.set(r); }
                    @Override public void onError(ACDSError e) { got.set(e); }
                }));
        await(() -> got.get() != null);
    }

    /** Another user (20002) answers a need on Fashion and posts three needs nobody has answered. */
    private static void anotherUserPosts() throws InterruptedException {
        // The test ends up signed in as 10001, the viewer.
        signInAs("20002");
        postAnswered("Fashion", "Linen shirt");
        for (String k : new String[] {"tent", "stove", "lamp"}) {
            postAnswered(k, null);
        }
        signInAs("10001");
    }

    /** Signs out whoever is signed in (the session outlives a test), then signs userId in. */
    public static void signInAs(String userId) {
        // Sets the user id in HostSettings before Screens.signIn runs, then idles the main looper
        // so the posted sign-in work completes.
        Login.logout();
        HostSettings.put("login.userId", userId);
        Screens.signIn();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity open(Uri deepLink) {
        // A null deep link gives a plain launch intent; otherwise the URI chooses a tab or a
        // route.
        Intent intent = new Intent(app, MainActivity.class).setData(deepLink);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(MainActivity a) {
        return Screens.viewTree(a.getWindow().getDecorView());
    }

    @Test
    public void feedShowsStoredAnswersAndWantIsStored() throws Exception {
        long needId = postAnswered("sneakers", "Try the white ones");
        AtomicReference<Object> commented = new AtomicReference<>();
        AnswerCommentListRequest comment = new AnswerCommentListRequest();
        // Only one answer exists at this point, so the first key is the answer just posted.
        comment.setAnswerId(NeedServer.store().answers.keySet().iterator().next());
        comment.setCommentText("Which size?");
        NeedServiceUtils.instance(IAnswerPublishService.class).publishCommentAcds(comment,
                NeedServiceUtils.wrap(new ACDSRPCBizCallback<AnswerCommentResponse>() {
                    @Override public void onSuccess(AnswerCommentResponse r) { commented.set(r); }
                    @Override public void onError(ACDSError e) { commented.set(e); }
                }));
        // Waits for a response specifically, so a comment error makes the wait time out.
        await(() -> commented.get() instanceof AnswerCommentResponse);
        MainActivity a = open(null);
        await(() -> text(a).contains("Try the white ones"));
        // The feed is tab 0.
        assertEquals(0, a.currIndex);
        View card = a.findViewById(R.id.feed_cardview);
        assertEquals(((View) card.getParent()).getWidth(), card.getWidth()); // the card takes the list's width
        assertTrue(((TextView) a.findViewById(R.id.tv_cmt_cnt)).getText().toString().startsWith("1")); // the answer's comment

        TextView want = (TextView) a.findViewById(R.id.info_need_btn);
        want.performClick();
        // A want is stored as a like with the key need:<needId>:<userId>.
        await(() -> NeedServer.store().likes.contains("need:" + needId + ":" + Login.getUserId()));
        shadowOf(Looper.getMainLooper()).idle(); // the changed row is bound again on the next frame
        assertEquals(app.getString(R.string.follow_yes), want.getText().toString());
    }

    @Test
    public void wantRefusedByTheBackendIsRolledBack() throws Exception {
        long needId = postAnswered("scarf", "A wool scarf");
        MainActivity a = open(null);
        await(() -> text(a).contains("A wool scarf"));
        TextView want = (TextView) a.findViewById(R.id.info_need_btn);
        synchronized (NeedServer.store()) { // holds the backend's answer back while the row flips
            NeedServer.store().needs.remove(needId); // deleted meanwhile: the backend refuses the want
            want.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // While the lock is held, the row already shows the wanted text, before the backend
            // has answered.
            assertEquals(app.getString(R.string.follow_yes), want.getText().toString());
        }
        // Once the lock is released the refusal arrives and the button falls back to the
        // not-wanted text.
        await(() -> app.getString(R.string.follow_no).equals(want.getText().toString()));
    }

    @Test
    public void feedLoadsItsNextPageAtTheEndAndReloadsOnPull() throws Exception {
        // Eleven answers are one more than a page of ten, so reaching the end loads a second page
        // with the one remaining.
        for (int i = 0; i < 11; i++) {
            postAnswered("shoe" + i, "Pick " + i);
        }
        MainActivity a = open(null);
        RecyclerView feed = (RecyclerView) a.findViewById(R.id.recyclerview);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 10); // a page
        // Position 9 is the last row of the first page; reaching it starts the next load.
        feed.scrollToPosition(9);
        await(() -> feed.getAdapter().getItemCount() == 11);

        // Posted after the first load, so it can only appear if the refresh fetches again.
        postAnswered("hat", "A straw hat");
        // the end of a pull: the layout calls its refresh listener
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(a.findViewById(R.id.swiperefreshlayout))).onRefresh();
        await(() -> text(a).contains("A straw hat"));
    }

    @Test
    @Config(qualifiers = "w320dp-h2000dp") // room for every card of the feed
    public void followSuggestedAccountAndTagFromFeed() throws Exception {
        // 20002's answered need gives the feed an account to follow and a tag to show interest in.
        anotherUserPosts();
        MainActivity a = open(null);
        // Both views exist only after the feed has loaded, so the test waits for them.
        await(() -> a.findViewById(R.id.info_follow) != null && a.findViewById(R.id.tv_is_interested) != null);
        a.findViewById(R.id.info_follow).performClick();
        await(() -> NeedServer.store().follows(10001, 20002));
        a.findViewById(R.id.tv_is_interested).performClick();
        // The interest is stored on user 10001 in the store.
        await(() -> !NeedServer.store().findUser(10001).interests.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.follow_yes), ((TextView) a.findViewById(R.id.tv_is_interested)).getText().toString());
    }

    @Test
    public void othersNeedsTabShowsItsListsAndAllOpensTheMoreScreen() throws Exception {
        anotherUserPosts();
        MainActivity a = open(Uri.parse("need://need.app/taNeeds"));
        await(() -> text(a).contains("lamp wanted")); // the task header
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        int[] sizes = {3, 1, 3}; // help: others' unanswered needs; recommended: answered; no reply
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            // The pager's adapter keeps its fragments, so each list comes from the fragment at the
            // same index.
            RecyclerView list = ((BaseListNoSwipeFragment<?>) ((TaWantsFragmentPagerAdapter) pager.getAdapter()).getFragment(i)).getRecyclerView();
            // Copied into a local so the lambda captures an effectively final value.
            int n = sizes[i];
            await(() -> list.getAdapter().getItemCount() == n);
        }
        a.findViewById(R.id.tv_more).performClick();
        // Only the class of the started intent is checked; the more screen itself is not built.
        assertEquals(TaWantsMoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndMyPageNeedsSignIn() throws Exception {
        postAnswered("lamp", "A paper lamp");
        // Posting needs a session, so the logout comes afterwards and the home screen opens signed
        // out.
        Login.logout();
        MainActivity a = open(null);
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.bottom_bar);
        // Bottom bar tags 1 to 3 correspond to fragment indices 1 to 3 in the checks below.
        bar.findViewWithTag(1).performClick();
        assertTrue(a.fragments.get(1) instanceof GoodsListFragment && a.fragments.get(1).isVisible());
        bar.findViewWithTag(2).performClick();
        assertTrue(a.fragments.get(2) instanceof TaWantsFragment && a.fragments.get(2).isVisible());

        bar.findViewWithTag(3).performClick(); // my page: the login page shows; back leaves me signed out
        ActivityController<UserLoginActivity> page = Screens.loginPage();
        opened.add(page);
        page.get().findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // currIndex stays 2, the tab shown before the login page opened.
        assertTrue(page.get().isFinishing() && !Login.checkSessionValid() && a.currIndex == 2);

        bar.findViewWithTag(3).performClick();
        page = Screens.loginPage();
        opened.add(page);
        ((TextView) page.get().findViewById(R.id.et_account)).setText("need_user");
        ((TextView) page.get().findViewById(R.id.et_pwd)).setText("wrong");
        page.get().findViewById(R.id.btn_login).performClick();
        // A wrong password shows the password-error toast and leaves the page open and the session
        // invalid.
        assertEquals(LoginBusiness.MSG_PASSWORD_ERROR, ShadowToast.getTextOfLatestToast());
        assertTrue(!page.get().isFinishing() && !Login.checkSessionValid());
        ((TextView) page.get().findViewById(R.id.et_pwd)).setText(HostSettings.get("login.password", null));
        page.get().findViewById(R.id.btn_login).performClick();
        // After sign-in the screen moves to tab 3 and shows the nick the store holds.
        await(() -> a.currIndex == 3 && text(a).contains(NeedServer.store().findUser(10001).nick));
        Fragment mine = a.fragments.get(3);
        assertTrue(mine instanceof SelfHomepageFragment && mine.isVisible() && Login.checkSessionValid() && page.get().isFinishing());
        String nick = HostSettings.get("login.nick", null); // the sign-in nick, sent with checkNeedUser
        // The nick is matched with quotes around it, as viewTree writes text, so only a whole text
        // equal to the nick matches.
        await(() -> text(a).contains("\"" + nick + "\""));
        assertEquals(nick, NeedServer.store().findUser(10001).nick);
    }

    @Test
    public void myPageShowsMyProfileAndItsEntriesOpenTheirScreens() throws Exception {
        postAnswered("lamp", "A paper lamp");
        // Waits until OrangeConfig holds the wishlist URL, because the wishlist label checked at
        // the end depends on it.
        await(() -> !OrangeConfig.getInstance().getConfig("Need_android", "my_wishlist_url", "").isEmpty());
        MainActivity a = open(Uri.parse("need://need.app/selfHomepage"));
        await(() -> text(a).contains(NeedServer.store().findUser(10001).nick));
        assertFalse(a.findViewById(R.id.rl_i_offer).isShown() || a.findViewById(R.id.rl_offer_manager).isShown()); // not a seller
        // entries and screens are parallel arrays: the view at position i must start an activity
        // whose class name ends with the name at position i.
        int[] entries = {R.id.ll_following, R.id.ll_fans, R.id.ll_want, R.id.ll_rmd, R.id.imgv_qrcode, R.id.tv_member,
                R.id.fl_iwant, R.id.fl_rmd, R.id.fl_ilike, R.id.fl_interests, R.id.fl_setting};
        String[] screens = {"FansFollowActivity type=0", "FansFollowActivity type=1", "INeedActivity", "IRecommendActivity",
                "EncodeQrActivity", "MemberCenterActivity", "INeedActivity", "IRecommendActivity", "ILikeActivity",
                "EditInterestsActivity", "SettingActivity"};
        for (int i = 0; i < entries.length; i++) {
            Screens.tap(a.findViewById(entries[i]));
            Intent next = shadowOf(a).getNextStartedActivity();
            String started = next.getComponent().getClassName();
            // Both follow entries open FansFollowActivity, so the type query parameter is appended
            // to tell them apart (0 for following, 1 for fans).
            if (started.endsWith(".FansFollowActivity")) {
                started += " type=" + next.getData().getQueryParameter("type");
            }
            assertTrue(started, started.endsWith("." + screens[i]));
        }
        // The self page's binding is recovered from the root view of fragment 3.
        FragmentHomepageSelfBinding mine = DataBindingUtil.getBinding(a.fragments.get(3).getView());
        await(() -> mine.wishlistLabel.isShown());
        mine.wishlistContainer.performClick();
        assertEquals(WeexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinksSelectTabsOrRoute() throws Exception {
        MainActivity a = open(Uri.parse("need://need.app/taNeeds"));
        // taNeeds selects tab 2 and goods selects tab 1; user is not a tab and routes to
        // HomepageActivity.
        assertEquals(2, a.currIndex);
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("need://need.app/goods")));
        assertEquals(1, a.currIndex);
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("need://need.app/user?userId=10001")));
        Intent next = shadowOf(a).getNextStartedActivity();
        // Skips any other started activities until the homepage's intent, which must carry the
        // original URI as its data.
        while (next != null && !HomepageActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(Uri.parse("need://need.app/user?userId=10001"), next.getData());
    }

    @Test
    public void goodsTopicOpensItsItems() throws Exception {
        long shirt = postAnswered("Fashion", "Linen shirt");
        long lamp = postAnswered("Fashion", "Desk lamp");
        for (JsonObject answer : NeedServer.store().answers.values()) { // the lamp's picture shows a catalogue product
            if (answer.get("needId").getAsLong() == lamp) {
                // Product 3007 on the lamp's picture makes its item open the product page instead
                // of the answer.
                answer.getAsJsonArray("pics").get(0).getAsJsonObject().addProperty("bpuId", "3007");
            }
        }
        MainActivity a = open(null);
        Screens.tap(a.bottomBar.getChildAt(1)); // 好物
        await(() -> a.findViewById(R.id.rl_topic_pic) != null);
        assertTrue(text(a).contains("Fashion"));
        // the row's items, newest first: the lamp opens its product, the shirt its answer
        ViewGroup items = (ViewGroup) ((ViewGroup) a.findViewById(R.id.scrollview_topic)).getChildAt(0);
        // Newest first, so child 0 is the lamp, posted second.
        Screens.tap(items.getChildAt(0));
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(BpuActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3007", product.getData().getQueryParameter("bpuId"));
        // userId is the answering user, 10001.
        assertEquals("10001", product.getData().getQueryParameter("userId"));
        ActivityController<BpuActivity> p = Robolectric.buildActivity(BpuActivity.class, product).setup();
        opened.add(p);
        View page = p.get().getWindow().getDecorView(); // the picture tapped, on its product (made in Berlin)
        await(() -> Screens.viewTree(page).contains("\"Desk lamp\"") && Screens.viewTree(page).contains("Berlin"));
        Screens.tap(items.getChildAt(1));
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(String.valueOf(shirt), reply.getData().getQueryParameter("needId"));
        ActivityController<AnswerDetailActivity> r = Robolectric.buildActivity(AnswerDetailActivity.class, reply).setup();
        opened.add(r);
        await(() -> Screens.viewTree(r.get().getWindow().getDecorView()).contains("Linen shirt"));
        // The topic picture opens TopicShowAllActivity, titled with the topic, with one row per
        // answer: two here.
        a.findViewById(R.id.rl_topic_pic).performClick();
        Intent topic = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicShowAllActivity.class.getName(), topic.getComponent().getClassName());
        ActivityController<TopicShowAllActivity> c = Robolectric.buildActivity(TopicShowAllActivity.class, topic).setup();
        opened.add(c);
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the picture opens the page under the topic's subtitle; each row shows brand and text
        assertEquals("Fashion", c.get().getTitle().toString());
        assertTrue(Screens.viewTree(list).contains("\"Northwind Linen shirt\""));
    }

    @Test
    public void emptyGoodsTabShowsItsEmptyRow() throws Exception {
        MainActivity a = open(Uri.parse("need://need.app/goods"));
        // With nothing posted, the goods tab shows the empty-network string.
        await(() -> text(a).contains(app.getString(R.string.need_network_empty)));
    }

    @Test
    public void messageBadgeShowsStoredUnreadCount() throws Exception {
        // Writes a follow message from 20002 to the signed-in user straight into the store, so the
        // badge must read 1.
        NewMessageServiceHandler.post(NeedServer.store(), Long.parseLong(Login.getUserId()), 20002,
                NewMessageServiceHandler.FOLLOW, "关注了你", null);
        MainActivity a = open(null);
        await(() -> a.msgTipView.getVisibility() == View.VISIBLE);
        assertEquals("1", a.msgTipView.getText().toString());
    }

    @Test
    public void usefulMarkOnTheGoodsTabIsStored() throws Exception {
        postAnswered("mug", "A blue mug");
        MainActivity a = open(Uri.parse("need://need.app/goods"));
        await(() -> a.findViewById(R.id.btn_like) != null);
        a.findViewById(R.id.btn_like).performClick();
        // A useful mark is stored as a like whose key starts with "useful:".
        await(() -> NeedServer.store().likes.stream().anyMatch(l -> l.startsWith("useful:")));
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle the rebound button must read as checked.
        assertTrue(((android.widget.Checkable) a.findViewById(R.id.btn_like)).isChecked());
    }

    @Test
    public void publishChooserRoutesToCheckStation() {
        MainActivity a = open(null);
        // entries and paths are parallel: each chooser entry must resolve to CheckStationActivity
        // with the matching URI path.
        int[] entries = {R.id.tv_post_need, R.id.tv_share_item};
        String[] paths = {"/post", "/shareItem"};
        for (int i = 0; i < entries.length; i++) {
            Screens.tap(a.bottomBar.getChildAt(2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the entries move up into place
            Screens.tap(a.publishDialog.findViewById(entries[i]));
            Intent next = shadowOf(a).getNextStartedActivity();
            // The intent is resolved through the package manager, so the check holds for implicit
            // intents too.
            assertEquals(a.getPackageName() + ".checkstation.CheckStationActivity",
                    app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            assertEquals(paths[i], next.getData().getPath());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the dialog closes
        }
    }
}
