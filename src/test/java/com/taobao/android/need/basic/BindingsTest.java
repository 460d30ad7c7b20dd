/*
 * Robolectric checks, run with native graphics, cover the app's data-bound layouts. One test
 * reaches DataBinderMapperImpl by reflection, inflates every layout it maps, checks that each
 * binding field holding a view or nested binding was filled, and then checks the number of mapped
 * layouts. The other test inflates the layouts named in the CLICKED, LABELLED and WHOLE tables,
 * where each row is a layout name followed by view ids or binding_N tags. It lays them out at a
 * phone's width and checks three things: clicked views have size and content, labels carry their
 * own word or picture, and side-by-side views show whole without overlapping. Failures from every
 * row are gathered into one list, so a single run reports every broken layout, and the static
 * helpers find views by name and walk view trees to test or change visibility and text.
 */
package com.taobao.android.need.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.basic.widget.LikeButton;
import com.taobao.android.need.main.publish.PublishDialog;
import com.taobao.android.need.member.widget.MemberLevelImageView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Every layout that DataBinderMapperImpl maps inflates and binds, its binding's views found. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindingsTest {

    @Test
    public void everyMappedLayoutBindsItsViews() throws Exception {
        // The mapper's constructor and getLayoutId are reached by reflection, with setAccessible,
        // rather than called directly.
        Class<?> mapperClass = Class.forName("android.databinding.DataBinderMapperImpl");
        Constructor<?> make = mapperClass.getDeclaredConstructor();
        make.setAccessible(true);
        Object mapper = make.newInstance();
        Method layoutOf = mapperClass.getDeclaredMethod("getLayoutId", String.class);
        layoutOf.setAccessible(true);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> failed = new ArrayList<>();
        int mapped = 0;
        // Every public static field of R.layout is tried, and getInt(null) reads the static
        // field's value.
        for (Field layout : R.layout.class.getFields()) {
            int id = layout.getInt(null);
            // A layout counts only when the mapper returns that layout's own id for the tag
            // "layout/<name>_0". For example, activity_bonus is asked as
            // "layout/activity_bonus_0". Any other answer skips the layout.
            if ((Integer) layoutOf.invoke(mapper, "layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            mapped++;
            try {
                // Inflates against a throwaway FrameLayout parent without attaching, so layout
                // params resolve as they would inside a container.
                ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity), id, new FrameLayout(activity), false);
                // Each public field of the binding whose type is a View or a nested
                // ViewDataBinding must be non-null. A null field means inflation did not find that
                // view.
                for (Field slot : b.getClass().getFields()) {
                    boolean isView = View.class.isAssignableFrom(slot.getType()) || ViewDataBinding.class.isAssignableFrom(slot.getType());
                    if (isView && slot.get(b) == null) {
                        failed.add(layout.getName() + ": " + slot.getName() + " not found");
                    }
                }
            } catch (Throwable e) {
                // Unwraps to the deepest cause and records it with its first stack frame, so the
                // report names the underlying exception rather than a wrapper.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(layout.getName() + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
        // Comparing with "" prints every failure line in the assertion message.
        assertEquals("", String.join("\n", failed));
        // The exact count makes the test fail when a layout drops out of the mapper or a new one
        // is mapped, until the number is updated.
        assertEquals(119, mapped);
    }

    /**
     * Layouts and the groups in them that the code sets a click listener on (ids, or binding_N tags). A text or
     * image view that is clicked itself shows its own content and is left out.
     */
    private static final String[] CLICKED = {
            "activity_about_need fl_license fl_welcome binding_3 toolbar",
            "activity_answer_detail answerdetail_add_comment toolbar",
            "activity_base_single_fragment toolbar",
            "activity_bonus toolbar",
            "activity_bpu binding_8",
            "activity_brand_list toolbar error_icon",
            "activity_fans_following toolbar",
            "activity_i_need toolbar",
            "activity_i_rmd toolbar",
            "activity_member_center rl_level rl_task binding_4",
            "activity_member_center toolbar",
            "activity_member_right toolbar",
            "activity_offer rl_delivery rl_expiration rl_spec binding_12",
            "activity_offer_list toolbar",
            "activity_post_need step_0_similar_bar",
            "activity_qrcode_encode toolbar",
            "activity_search toolbar",
            "activity_setting fl_about fl_buyer fl_exit fl_feedback fl_help fl_info fl_market fl_msg_setting fl_wechat toolbar",
            "activity_setting_info rl_avatar rl_location rl_nickname rl_qrcode rl_signature toolbar",
            "activity_setting_msg binding_4 binding_6",
            "activity_tag_detail brief_head toolbar",
            "fragment_homepage ll_following ll_fans ll_want ll_rmd",
            "fragment_homepage_self fl_ilike fl_interests fl_iwant fl_right fl_rmd fl_scan fl_setting rl_i_offer rl_offer_manager binding_16 binding_6"
                    + " ll_following ll_fans ll_want ll_rmd",
            "item_answer_need answer_comment_content answer_comment",
            "item_answerdetail_comment answerdetail_comment_delete",
            "item_answerdetail_likers answerdetail_more_liker",
            "item_buyer_bpu_offer_hint binding_2",
            "item_feeds_answer_double rl_answer_0 rl_answer_1",
            "item_goods_rmd ll_rmd",
            "item_goods_super_activity rl_act_left rl_act_right",
            "item_goods_topic rl_topic_pic",
            "item_offer_batch_property binding_2",
            "item_reply_publish_good ll_delete rl_answer",
            "item_store_matching_list store_matching_item_layout binding_4",
            "segment_reply_step_fill_info rl_brand rl_category rl_name rl_region",
            "segment_reply_step_pick fl_search ll_from_gallery ll_from_history",
            "segment_reply_step_publish rl_add rl_detail",
            "segment_tag_banner_info tag_answer_banner_see",
            "stub_binding_error error_icon",
            "widget_dlg_publish fl_close fl_layout",
            "widget_feeds_mission_tips feed_cardview",
            "widget_homepage_head ll_fans ll_following ll_rmd ll_want rl_header"
    };

    /**
     * Clicked views, counts and badges whose word or picture (an image, a text's compound drawable, a badge's background) the
     * layout gives itself (no code fills it), shown as the layout has them.
     */
    private static final String[] LABELLED = {
            "activity_answer_detail answerdetail_add_comment binding_1",
            "activity_base_single_fragment toolbar",
            "activity_bonus toolbar",
            "activity_brand_list error_icon",
            "activity_fans_following toolbar",
            "activity_i_need toolbar",
            "activity_i_rmd toolbar",
            "activity_member_center toolbar",
            "activity_member_center rl_task",
            "activity_offer_list toolbar",
            "activity_qrcode_encode toolbar",
            "activity_search toolbar",
            "activity_tag_detail toolbar",
            "fragment_homepage ll_following ll_fans ll_want ll_rmd",
            "fragment_homepage_self ll_following ll_fans ll_want ll_rmd imgv_qrcode tv_member rl_i_offer rl_offer_manager",
            "item_answer_need answer_comment answer_useful",
            "item_answerdetail_comment answerdetail_comment_delete",
            "item_answerdetail_comment_hint binding_1",
            "item_answerdetail_likers answerdetail_more_liker answerdetail_likers_count",
            "item_feeds_and_homepage_answer ll_cnt",
            "stub_binding_error error_icon"
    };

    /**
     * Views that show beside each other, laid out at a phone's width: each text (an empty one given a six-letter
     * stand-in) shows whole on one line, each level badge (given the first level's where the layout has none) at its
     * picture's size, and no two of them overlap or touch (2dp around each one's content).
     * "layout:WxH" lays the layout out at the size in dp that the code gives it instead (0: as much as it asks, as in a
     * scrolling row).
     */
    private static final String[] WHOLE = {
            "activity_bpu tv_exclusive binding_3",
            "item_answer_need answer_comment answer_useful",
            "item_bpu_answer binding_3",
            "item_bpu_answer_detail binding_3",
            "item_fans_follow binding_3",
            "item_feeds_and_homepage_answer tv_useful_cnt tv_cmt_cnt",
            "item_goods_topic binding_2 binding_3 binding_4",
            "item_goods_topic_item:0x0 binding_1 binding_2 binding_3",
            "item_goods_rmd:180x0 binding_1 binding_6 binding_7 binding_8 binding_9",
            "item_invite_following binding_4",
            "item_invite_recommend binding_4",
            "item_msg_banner binding_1 binding_2 msg_banner_close",
            "item_buyer_bpu_heat binding_1 tv_heat_beg binding_2 tv_heat_offer binding_3 tv_heat_sell",
            "segment_reply_step_fill_info tv_pics_tips tv_brand_tips binding_2 tv_name_tips binding_3 tv_region_tips binding_4"
                    + " tv_category_tips binding_5",
    };

    @Test
    public void everyClickedViewHasASizeAndHoldsWhatShowsIt() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // 360dp is converted to pixels with the display density and rounded. At density 2.0 this
        // would be 720.
        int phone = Math.round(360 * activity.getResources().getDisplayMetrics().density);
        List<String> failed = new ArrayList<>();
        for (String row : CLICKED) {
            String[] names = row.split(" ");
            int layout = activity.getResources().getIdentifier(names[0], "layout", activity.getPackageName());
            for (int i = 1; i < names.length; i++) {
                // A fresh copy of the layout is inflated for each named view, so visibility and
                // text changed for one view do not carry over to the next.
                View root = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), true);
                View clicked = find(root, names[i]);
                // The code shows what it clicks and fills its texts: make the view, its parents and what it holds
                // visible, give empty texts a stand-in, then lay out at a phone's width (scrolling down as far as needed):
                // the view lies within that width.
                for (View v = clicked; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    v.setVisibility(View.VISIBLE);
                }
                show(clicked);
                fillTexts(root);
                // The width is exactly the phone's and the height is UNSPECIFIED, so the layout
                // grows downward as a scrolled view would.
                root.measure(View.MeasureSpec.makeMeasureSpec(phone, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
                // The view's own bounds are moved into root coordinates on the next line, so its
                // right edge can be compared with the phone width.
                Rect at = new Rect(0, 0, clicked.getWidth(), clicked.getHeight());
                ((ViewGroup) root).offsetDescendantRectToMyCoords(clicked, at);
                // Each failure records the size and left offset, showing whether the view
                // collapsed or was pushed past the right edge.
                if (clicked.getWidth() == 0 || clicked.getHeight() == 0 || !showsSomething(clicked) || at.right > phone) {
                    failed.add(names[0] + " " + names[i] + " " + clicked.getWidth() + "x" + clicked.getHeight() + " at " + at.left);
                }
            }
        }
        for (String row : LABELLED) {
            String[] names = row.split(" ");
            int layout = activity.getResources().getIdentifier(names[0], "layout", activity.getPackageName());
            // Here the layout is inflated once and left unchanged, so only the visibility and
            // content the layout gives itself count.
            View root = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), true);
            for (int i = 1; i < names.length; i++) {
                if (!holdsLabel(find(root, names[i]))) {
                    failed.add(names[0] + " " + names[i] + " holds no word or picture");
                }
            }
        }
        // Two dp in pixels, added on every side of each content box before the overlap test.
        int margin = Math.round(2 * activity.getResources().getDisplayMetrics().density);
        for (String row : WHOLE) {
            String[] names = row.split(" ");
            // Splitting on ':' and 'x' turns "item_goods_rmd:180x0" into ["item_goods_rmd", "180",
            // "0"], and a row with no size gives a one-element array. size[0] is the full layout
            // name only while that name contains neither character.
            String[] size = names[0].split("[:x]");
            int layout = activity.getResources().getIdentifier(size[0], "layout", activity.getPackageName());
            View root = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), true);
            List<Rect> shown = new ArrayList<>();
            for (int i = 1; i < names.length; i++) {
                View v = find(root, names[i]);
                show(v);
                // Only the listed empty texts get the six-character text. fillTexts below sets
                // every other empty text in the layout to "0".
                if (v instanceof TextView && ((TextView) v).getText().length() == 0) {
                    ((TextView) v).setText("名字名字名字");
                }
                // A level badge draws its level as its background, so a badge without one is given
                // the default level to have a size to check.
                if (v instanceof MemberLevelImageView && v.getBackground() == null) {
                    ((MemberLevelImageView) v).setLevel(MemberLevelImageView.defaultLevel());
                }
            }
            fillTexts(root);
            // For "item_goods_rmd:180x0", w is 180dp in pixels and h is 0. Without a size, w is
            // the phone width and h is 0.
            int w = size.length > 1 ? Math.round(Integer.parseInt(size[1]) * activity.getResources().getDisplayMetrics().density) : phone;
            int h = size.length > 1 ? Math.round(Integer.parseInt(size[2]) * activity.getResources().getDisplayMetrics().density) : 0;
            // A zero dimension is measured UNSPECIFIED, letting the view take what it asks for, as
            // in a scrolling row.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, w > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(h, h > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            for (int i = 1; i < names.length; i++) {
                // The view is looked up again because the earlier pass that set it up kept no
                // reference.
                View v = find(root, names[i]);
                Rect at = new Rect(0, 0, v.getWidth(), v.getHeight());
                if (v instanceof TextView) {
                    TextView t = (TextView) v;
                    android.text.Layout text = t.getLayout();
                    int width = t.getWidth() - t.getCompoundPaddingLeft() - t.getCompoundPaddingRight();
                    // A text fails if it has no layout yet, wraps to more than one line, is
                    // ellipsized, or its line width or height overflows the box inside its
                    // compound padding.
                    if (text == null || text.getLineCount() != 1 || text.getEllipsisCount(0) > 0 || text.getLineWidth(0) > width
                            || text.getHeight() > t.getHeight() - t.getCompoundPaddingTop() - t.getCompoundPaddingBottom()) {
                        failed.add(names[0] + " " + names[i] + " \"" + t.getText() + "\" not whole in " + t.getWidth() + "x" + t.getHeight());
                    }
                    // For a text, the overlap box is its content area inside the compound padding
                    // and drawables, not the whole view.
                    at.set(t.getCompoundPaddingLeft(), t.getCompoundPaddingTop(),
                            t.getWidth() - t.getCompoundPaddingRight(), t.getHeight() - t.getCompoundPaddingBottom());
                }
                // A badge must be laid out at exactly its background picture's intrinsic size,
                // neither stretched nor cut.
                if (v instanceof MemberLevelImageView && (v.getWidth() != v.getBackground().getIntrinsicWidth()
                        || v.getHeight() != v.getBackground().getIntrinsicHeight())) {
                    failed.add(names[0] + " " + names[i] + " badge " + v.getWidth() + "x" + v.getHeight() + " not at its picture's size");
                }
                ((ViewGroup) root).offsetDescendantRectToMyCoords(v, at);
                // Growing each box by 2dp on every side makes Rect.intersects reject contents
                // closer than 4dp. Boxes 4dp apart stay clear, while boxes 3dp apart count as
                // overlapping.
                at.inset(-margin, -margin);
                for (int j = 0; j < shown.size(); j++) {
                    if (Rect.intersects(at, shown.get(j))) {
                        // Boxes in shown follow the order of names from index 1, so box j belongs
                        // to names[j + 1].
                        failed.add(names[0] + " " + names[i] + " overlaps " + names[j + 1]);
                    }
                }
                shown.add(at);
            }
        }
        // The publish chooser's entries, once its show animation has moved them up: whole on screen, each with its word.
        PublishDialog chooser = new PublishDialog(activity);
        chooser.show();
        // Advances the main looper by one second, so the show animation has ended before the
        // entries are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[] {R.id.tv_post_need, R.id.tv_share_item}) {
            TextView entry = chooser.findViewById(id);
            Rect shown = new Rect();
            // An entry passes only when its whole view is visible on screen, it is fully opaque
            // and its text is not empty.
            if (!entry.getGlobalVisibleRect(shown) || shown.width() < entry.getWidth() || shown.height() < entry.getHeight()
                    || entry.getAlpha() < 1 || entry.getText().length() == 0) {
                failed.add("widget_dlg_publish " + activity.getResources().getResourceEntryName(id) + " shows " + shown.toShortString());
            }
        }
        // All collected failures, from the three tables and the chooser, are reported together.
        assertEquals("", String.join("\n", failed));
    }

    private static View find(View root, String name) {
        // Names starting with "binding_" are matched against view tags, and all others are
        // resolved as id resource names in the app's package.
        return name.startsWith("binding_") ? root.findViewWithTag(name)
                : root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    private static boolean holdsLabel(View v) {
        // An invisible or gone view carries no label, and its children are not searched.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A text with text, an image with a drawable, or a level badge with a background carries
        // its own label.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v instanceof ImageView && ((ImageView) v).getDrawable() != null
                || v instanceof MemberLevelImageView && v.getBackground() != null) {
            return true;
        }
        if (v instanceof LikeButton) { // draws its like picture itself, in its like colour
            // A measure spec of 0 means UNSPECIFIED in both dimensions, so the button takes its
            // own size and is laid out before its pink pixels are looked for.
            v.measure(0, 0);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            if (Screens.pixels(v, v.getResources().getColor(R.color.need_color_pink)) > 0) {
                return true;
            }
        }
        // Any compound drawable on a text counts as a picture. Views that are not texts yield an
        // empty array and skip this loop.
        for (Drawable picture : v instanceof TextView ? ((TextView) v).getCompoundDrawables() : new Drawable[0]) {
            if (picture != null) {
                return true;
            }
        }
        // Otherwise the label may sit in any visible descendant.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holdsLabel(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean showsSomething(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Any laid-out text or image with a non-zero size counts, even an empty one.
        if ((v instanceof TextView || v instanceof ImageView) && v.getWidth() > 0 && v.getHeight() > 0) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the view and every descendant visible, so views the code shows at run time take up
     * their space.
     */
    private static void show(View v) {
        v.setVisibility(View.VISIBLE);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            show(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void fillTexts(View v) {
        // Each empty text gets "0", so it takes a line's height and some width in the layout.
        if (v instanceof TextView && ((TextView) v).getText().length() == 0) {
            ((TextView) v).setText("0");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            fillTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
