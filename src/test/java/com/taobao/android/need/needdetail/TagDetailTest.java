/*
 * Robolectric tests that drive the tag detail screen against the in-process NeedServer backend,
 * which each test resets first. The first test has another user answer two needs on Fashion, opens
 * the main feed and taps the tag card's name. It then starts TagDetailActivity from the intent the
 * tap produced and checks the answer cards, the header counts and the follow button. The second
 * opens a pictured tag directly and checks that its banner dialog opens and that its close icon
 * dismisses it. Every controller built is kept in opened so tearDown can destroy it, and
 * Waits.until pumps the main looper while backend replies arrive.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.answer.AnswerActivityTest;
import com.taobao.android.need.basic.widget.RatioPicView;
import com.taobao.android.need.databinding.AnswerTagBinding;
import com.taobao.android.need.databinding.SegmentTagBannerInfoBinding;
import com.taobao.android.need.databinding.SegmentTagDetailInfoBinding;
import com.taobao.android.need.detail.tag.TagDetailActivity;
import com.taobao.android.need.detail.tag.ui.TagAnswerListFragment;
import com.taobao.android.need.main.MainActivity;
import com.taobao.android.need.main.MainActivityTest;
import com.taobao.login4android.Login;

import android.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import needserver.NeedServer;
import needserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TagDetailTest {
    /**
     * Tag id of Fashion: the feed card's link must carry it as tagId, and following the tag must
     * add it to user 10001's interests.
     */
    private static final long FASHION = 101L;
    /**
     * Controllers in the order they were built; tearDown pauses, stops and destroys each one so no
     * activity outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Signs out after the activities are gone, so the next test does not start under this
        // test's user.
        Login.logout();
    }

    @Test
    @Config(qualifiers = "w320dp-h2000dp") // room for every card of the feed
    public void feedTagCardOpensTheTagPageWithItsAnswersAndFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reset comes before any sign-in or post, so the counts asserted below hold only this
        // test's two answers.
        NeedServer.reset();
        // Start-up must finish before signing in, because the backend client only listens for
        // sign-ins once the start-up flows are done.
        Waits.started();
        MainActivityTest.signInAs("20002"); // another user answers two needs on Fashion
        MainActivityTest.postAnswered("Fashion", "linen shirt");
        // The reply is kept so that the path of the coat's gallery picture can be compared with
        // what the cards show.
        JsonObject coat = AnswerActivityTest.answerFromGallery(MainActivityTest.postAnswered("Fashion", null), 20002L, "wool coat");
        // The viewer is switched to 10001, who answered nothing, so the follow below is made by a
        // user other than the answerer.
        MainActivityTest.signInAs("10001");
        Store store = NeedServer.store();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        // One-element array so the lambda below can hand the found view back out.
        ViewGroup[] pictures = new ViewGroup[1]; // the tag card: the tag's name, counts and its answers' pictures
        // Two children means both answers' pictures are in place, and a non-zero height means the
        // card is laid out, so the tap below lands on a drawn view.
        Waits.until("the feed's Fashion card", () -> (pictures[0] = (ViewGroup) main.get().findViewById(R.id.ll_imgvs_tag)) != null
                && pictures[0].getChildCount() == 2 && pictures[0].getHeight() > 0);
        // The card's tag name sits two levels above the picture row, so it is looked up from the
        // grandparent.
        Screens.tap(((View) pictures[0].getParent().getParent()).findViewById(R.id.tv_tag)); // the card's tag name
        Intent page;
        // Pops started intents, dropping those for other screens, until one names
        // TagDetailActivity; if none does, page ends null and the next line throws.
        while ((page = shadowOf(app).getNextStartedActivity()) != null
                && !TagDetailActivity.class.getName().equals(page.getComponent().getClassName())) {
        }
        // The tag id travels as the tagId query parameter of the intent's data URI.
        assertEquals(FASHION, Long.parseLong(page.getData().getQueryParameter("tagId")));

        ActivityController<TagDetailActivity> controller = Robolectric.buildActivity(TagDetailActivity.class, page).setup();
        opened.add(controller);
        TagAnswerListFragment list = (TagAnswerListFragment) controller.get().getCurrentFragment();
        RecyclerView recycler = list.getRecyclerView();
        // Adapter position 0 holds the header, so the two answers sit at positions 1 and 2.
        Waits.until("answers shown", () -> list.getMListAdapter().getItemCount() == 2);
        AnswerTagBinding first = DataBindingUtil.getBinding(recycler.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(store.findUser(20002).nick, first.nickView.getText().toString());
        // The picture URL shown on each of the two answer cards, in adapter order.
        String[] shown = {picture(first.getRoot()), picture(recycler.findViewHolderForAdapterPosition(2).itemView)};
        // First path in the first picture of the coat answer: pics[0].pathList[0].
        String picked = coat.getAsJsonArray("pics").get(0).getAsJsonObject().getAsJsonArray("pathList").get(0).getAsString();
        // Comparing the two booleans with != requires exactly one of the cards to show the gallery
        // path, whatever order the answers come in.
        assertTrue(shown[0] + " " + shown[1], shown[0].startsWith(picked) != shown[1].startsWith(picked)); // the other card shows its path
        assertTrue(shown[0].startsWith("file:///pic_") != shown[1].startsWith("file:///pic_"));
        SegmentTagDetailInfoBinding header = DataBindingUtil.getBinding(recycler.findViewHolderForAdapterPosition(0).itemView);
        // Before the follow the header formats two answers and zero followers into the counts
        // string.
        assertEquals(app.getString(R.string.tag_info_counts, "2", "0"), header.countsText.getText().toString());
        assertEquals(app.getString(R.string.follow_no), header.followButton.getText().toString());

        Screens.tap(header.followButton);
        // The follow is confirmed in the backend's store before the button text is read.
        Waits.until("tag followed", () -> store.user(10001).interests.contains(FASHION));
        assertEquals(app.getString(R.string.follow_yes), header.followButton.getText().toString());
        // Following raises the follower figure from "0" to "1" while the answer count stays at
        // "2".
        assertEquals(app.getString(R.string.tag_info_counts, "2", "1"), header.countsText.getText().toString());
    }

    /** The URL of the picture that a card shows. */
    private static String picture(View v) {
        // Searches depth first, children before the view itself, and returns the first
        // RatioPicView's URL; String.valueOf turns a null URL into "null", and the method returns
        // null when the tree has no RatioPicView.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = picture(((ViewGroup) v).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return v instanceof RatioPicView ? String.valueOf(((RatioPicView) v).getImageUrl()) : null;
    }

    @Test
    public void seeMoreOnAPicturedTagOpensItsBannerThatItsCloseDismisses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        Waits.started();
        // Launches through the application, so the started intent is taken from the application's
        // shadow just below.
        TagDetailActivity.Companion.startWithTagId(app, 107L); // Travel: the seed gives it a picture
        ActivityController<TagDetailActivity> controller =
                Robolectric.buildActivity(TagDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(controller);
        RecyclerView recycler = ((TagAnswerListFragment) controller.get().getCurrentFragment()).getRecyclerView();
        // The header row exists once adapter position 0 has a view holder.
        Waits.until("the tag's banner header", () -> recycler.findViewHolderForAdapterPosition(0) != null);
        // A pictured tag binds its header with the banner layout, not the detail-info layout used
        // for Fashion.
        SegmentTagBannerInfoBinding header = DataBindingUtil.getBinding(recycler.findViewHolderForAdapterPosition(0).itemView);

        Screens.tap(header.seeLayout);
        // Tapping see-more shows a dialog; the latest dialog is the banner.
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        ImageView close = banner.findViewById(R.id.tag_answer_banner_close);
        // The close icon must carry a drawable, so the tap below hits something visible.
        assertNotNull("the close shows nothing", close.getDrawable());
        Screens.tap(close);
        assertFalse(banner.isShowing());
    }
}
