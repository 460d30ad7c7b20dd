/*
 * Drives the member screens under Robolectric against the NeedServer store. Each test puts need
 * and answer records, opens a screen through the URI router or a start helper, and waits with
 * idleUntil until the screen's binding has data. It then checks the bound text, the laid-out
 * widgets and where taps lead. The signIn and leave hooks bracket every test, and every controller
 * a test builds goes into opened so that leave can pause, stop and destroy it before logging out.
 */
package com.taobao.android.need.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.databinding.MemberCenterBinding;
import com.taobao.android.need.databinding.MemberRightBinding;
import com.taobao.android.need.databinding.MemberSpecialtyBinding;
import com.taobao.android.need.member.membercenter.MemberCenterActivity;
import com.taobao.android.need.member.membercenter.widget.MemberPrivilegesLayout;
import com.taobao.android.need.member.memberright.MemberRightActivity;
import com.taobao.android.need.member.memberright.widget.MemberMissionsLayout;
import com.taobao.android.need.member.memberspecialty.MemberSpecialtyActivity;
import com.taobao.android.need.member.widget.MemberRatingBar;
import com.taobao.login4android.Login;
import com.taobao.need.acds.dto.SmallTowerDTO;
import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private Application app;
    /**
     * Holds the controllers built by route or directly by a test; leave walks them in the order
     * they were built.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Reset runs before sign-in, so sign-in and all records a test puts afterwards go to the
        // reset server.
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        // The session is established through main-looper work, so no test body starts until the
        // session check passes.
        idleUntil(Login::checkSessionValid);
    }

    @After
    public void leave() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        Login.logout();
    }

    /**
     * Alternates running queued main-looper work with 10 ms sleeps, for at most 1000 rounds (about
     * 10 seconds plus the work itself), so results posted from other threads get picked up. The
     * final idle and assertion run even when the loop stops early, so an unmet condition fails the
     * test here rather than at a later check. Package-private and static so MessagesTest can reuse
     * it.
     */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed and letting the loop
                // continue.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Gson's JsonParser parses leniently, which is why the records can use unquoted keys and
     * single quotes; putting an id that is already present replaces its record.
     */
    private static void put(Map<Long, JsonObject> records, long id, String json) {
        records.put(id, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Opens the screen the router started for the uri. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T route(String uri, Class<T> screen) {
        // The router is given the application context, so the started intent is read from the
        // application's shadow; getNextStartedActivity also removes it from the queue, so a later
        // call sees the next intent.
        UriRouter.invokeByUri(Uri.parse(uri), app, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the router's intent, so
        // it sees the same extras the app would.
        ActivityController<T> c = Robolectric.buildActivity(screen, started).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, the start view
     * included, or null when there is none; on a privilege or mission row it finds that row's
     * first TextView or rating bar.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The binding of the activity's content view. */
    private static <T extends ViewDataBinding> T binding(Activity a) {
        // The activity's layout root is child 0 of the content frame; getBinding returns null for
        // a view not inflated through data binding, and the tests would then fail on their first
        // getData call.
        return DataBindingUtil.getBinding(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void memberCentreShowsLevelTagsAndPrivilegesAndItsRowsOpenTheirScreens() {
        // 2 needs (10 each) about beauty, 5 answers (20 each) to a digital need: 120, level 2
        put(NeedServer.store().needs, 1, "{needId:1,userId:10001,desc:'Beauty serum for dry skin'}");
        put(NeedServer.store().needs, 2, "{needId:2,userId:10001,desc:'Beauty cream'}");
        put(NeedServer.store().needs, 3, "{needId:3,userId:20002,desc:'Digital camera'}");
        for (long i = 11; i <= 15; i++) {
            put(NeedServer.store().answers, i, "{answerId:" + i + ",needId:3,userId:10001}");
        }
        MemberCenterActivity a = route("need://need.app/memberCenter", MemberCenterActivity.class);
        MemberCenterBinding b = binding(a);
        // The member data arrives asynchronously, so every check below waits for it first.
        idleUntil(() -> b.getData() != null);

        assertEquals(2, b.getData().getCurrLevel());
        assertEquals("经验值120", b.tvCurrExp.getText().toString());
        // 120 plus the 180 in this text puts the next level at 300 experience points.
        assertEquals("还需180经验值升级", b.tvNeedExp.getText().toString());
        assertEquals(3, b.tagsLayout.getChildCount()); // Digital and Beauty, then the arrow
        MemberPrivilegesLayout privileges = find(b.getRoot(), MemberPrivilegesLayout.class);
        assertEquals(4, privileges.getChildCount());
        assertEquals("Priority answers", ((TextView) find(privileges.getChildAt(1), TextView.class)).getText().toString());
        // The layout holds one child per privilege in the data, so a change in the server's
        // privilege list also changes the count of 4 checked above.
        assertEquals(b.getData().getPrivilegeList().size(), privileges.getChildCount());
        int screen = a.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < privileges.getChildCount(); i++) { // each privilege served shows whole in the screen's width, one under another
            View row = privileges.getChildAt(i);
            int[] at = new int[2];
            row.getLocationOnScreen(at);
            assertTrue(row.getWidth() > 0 && row.getHeight() > 0 && at[0] >= 0 && at[0] + row.getWidth() <= screen);
            assertTrue(i == 0 || row.getTop() >= privileges.getChildAt(i - 1).getBottom());
        }
        assertTrue(b.ratingBar.getHeight() > 0); // the progress towards the next level shows
        assertTrue(((LayerDrawable) b.ratingBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress) instanceof ClipDrawable); // filled to its progress only

        b.rlTask.performClick();
        // The task row's intent is read from the application's started intents, and the level
        // row's from the activity's, so each click is checked against the shadow that recorded its
        // intent.
        assertEquals(MemberRightActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        b.rlLevel.performClick();
        assertEquals(MemberSpecialtyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Tapping back must finish the member centre rather than leave it on the stack.
        com.taobao.android.need.Screens.tapBack(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void memberRightsShowMissionsAndApplyingACouponSpendsAnAward() {
        put(NeedServer.store().needs, 1, "{needId:1,userId:10001,desc:'A scarf'}"); // "Post a need" done
        MemberRightActivity a = route("need://need.app/equities", MemberRightActivity.class);
        MemberRightBinding b = binding(a);
        idleUntil(() -> b.getData() != null);
        // The count reads one before any coupon is applied.
        assertEquals("现有奖券1张", b.tvCouponCount.getText().toString());
        MemberMissionsLayout missions = find(b.getRoot(), MemberMissionsLayout.class);
        // Three missions are served, and the loop below checks each of them.
        assertEquals(3, missions.getChildCount());
        for (int i = 0; i < missions.getChildCount(); i++) { // one mission a row, each as wide as the list
            assertEquals(missions.getWidth(), missions.getChildAt(i).getWidth());
            assertTrue(find(missions.getChildAt(i), MemberRatingBar.class).getHeight() > 0); // its progress shows
        }

        // the member-right page asks for a coupon through its "coupon" module
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("sellerId", "7");
        coupon.put("couponId", "spring-10");
        // A Weex instance bound to the activity routes the call to the registered coupon module,
        // the same path a page script would use.
        new WXSDKInstance(a).callModule("coupon", "applyCoupon", coupon);
        // Applying a coupon first asks for confirmation; the positive button of the latest dialog
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // The coupon count is an observable field in the bound data, so the text follows when it
        // drops from 1 to 0.
        idleUntil(() -> b.getData().getCouponCnt().get() == 0);

        assertEquals("现有奖券0张", b.tvCouponCount.getText().toString());
        // The store should hold only this coupon, so its first value is the one just applied.
        JsonObject stored = NeedServer.store().coupons.values().iterator().next();
        assertEquals("spring-10", stored.get("couponId").getAsString());
        // getAsLong accepts either the number 7 or the string "7", so this checks the value sent,
        // not its JSON type.
        assertEquals(7L, stored.get("sellerId").getAsLong());
    }

    @Test
    public void specialtyRadarShowsAnotherUsersSpecialties() {
        // The other user must exist in the store before their needs are put and their page opens.
        NeedServer.store().user(20002);
        put(NeedServer.store().needs, 1, "{needId:1,userId:20002,desc:'Digital camera'}");
        put(NeedServer.store().needs, 2, "{needId:2,userId:20002,desc:'Digital watch'}");
        // The page opens through the start helper rather than the router, so the controller is
        // built here and added to opened by hand.
        MemberSpecialtyActivity.Companion.startByUserId(app, 20002L);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<MemberSpecialtyActivity> c = Robolectric.buildActivity(MemberSpecialtyActivity.class, started).setup();
        opened.add(c);
        MemberSpecialtyBinding b = binding(c.get());
        idleUntil(() -> b.getData() != null);

        List<SmallTowerDTO> axes = b.getData().getSpecialtyList();
        // Eight radar axes are served; only the Digital axis has a level, 2 from the two Digital
        // needs, and every other axis is at 0.
        assertEquals(8, axes.size());
        for (SmallTowerDTO axis : axes) {
            assertEquals("Digital".equals(axis.getBaseName()) ? 2 : 0, (int) axis.getLevel());
        }
        assertFalse(b.getData().isNeedExpVisible()); // someone else's page
        // each character of "N 当前经验" stands out from the purple radar drawn behind it
        Spanned exp = (Spanned) b.tvCurrExp.getText();
        // The radar's background must be a ColorDrawable for this cast, and calculateContrast
        // needs that colour to be opaque.
        int behind = ((ColorDrawable) b.radarView.getBackground()).getColor();
        for (int i = 0; i < exp.length(); i++) {
            ForegroundColorSpan[] spans = exp.getSpans(i, i + 1, ForegroundColorSpan.class);
            // A character without a colour span falls back to the view's current text colour;
            // where spans overlap, only the first one is checked.
            int color = spans.length > 0 ? spans[0].getForegroundColor() : b.tvCurrExp.getCurrentTextColor();
            assertTrue(exp + " at " + i, ColorUtils.calculateContrast(color, behind) >= 3);
        }
        Screens.tapBack(c.get());
        assertTrue(c.get().isFinishing());
    }
}
