/*
 * Walks the catalogue screens as a signed-in user, using data seeded in the NeedServer store. Each
 * test resets the store and signs in, then seeds offers, trade relations or answers with the small
 * builders. It starts a screen through a start method or a deep link and opens the started intent
 * with next or open; both record the controller so that leave destroys it. Assertions mostly read
 * all shown text in the window through screen, and waitFor idles the main looper until a condition
 * holds, because results arrive asynchronously. findRow and findText pick the views to tap by the
 * text they show.
 */
package com.taobao.android.need.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.listcomponent.ListFragment;
import com.taobao.android.need.bpu.BpuActivity;
import com.taobao.android.need.bpu.answerlist.BpuAnswerFragment;
import com.taobao.android.need.buyerbpu.BuyerBpuActivity;
import com.taobao.android.need.offerlist.OfferListActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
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
import java.util.function.BooleanSupplier;

import needserver.NeedServer;
import needserver.Store;

/** The catalogue screens (offer lists, product page, product search, brand list, buyer request) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class CatalogScreensTest {
    /**
     * The user that seller() flags as a seller and that offer() sets as the seller of every offer
     * it builds.
     */
    private static final long ME = 10001L;
    /**
     * The buyer named on the seeded requests, offers and answers.
     */
    private static final long BUYER = 20002L;
    private Application app;
    private Store store;
    /**
     * Every controller opened during a test, destroyed in leave so that no screen outlives its
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
        store = NeedServer.store();
        com.taobao.android.need.Screens.signIn();
        idle();
    }

    @After
    public void leave() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, which gives
     * roughly ten seconds plus idle time. The final assertion checks the condition once more, so a
     * timeout fails with the given description.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Starts the activity that the app asked to start last. */
    private Activity next() {
        // Each call consumes one pending start, so repeated calls return the starts in order. With
        // nothing pending the intent is null and open throws on it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            // The class is loaded from the intent's component name, so any activity the app starts
            // can be built without the caller naming its type.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // visible attaches the window, which the isShown checks in texts and findText depend
            // on.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().visible();
            opened.add(c);
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            // Turns a missing class into an assertion failure, so the tests need no
            // checked-exception handling for it.
            throw new AssertionError(e);
        }
    }

    /**
     * Collects the text of every shown TextView under v, depth first, one per line. Views hidden
     * by their own visibility or an ancestor's are skipped.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Flags the ME user as a seller in the store; every test that uses the offer lists or buyer
     * requests calls this first.
     */
    private void seller() {
        store.user(ME).maishou = true;
    }

    /**
     * Stores a relation under a fresh id, with picId and answerId derived from bpuId: bpuId 3004
     * gives picId 3005 and answerId 3006. The tests seed type 0 rows for requests that should
     * appear as waiting.
     */
    private JsonObject relation(int type, long userId, long bpuId) {
        JsonObject r = new JsonObject();
        long id = store.nextId();
        r.addProperty("id", id);
        r.addProperty("type", type);
        r.addProperty("userId", userId);
        r.addProperty("bpuId", bpuId);
        r.addProperty("picId", bpuId + 1);
        r.addProperty("answerId", bpuId + 2);
        r.addProperty("created", System.currentTimeMillis());
        store.tradeRelations.put(id, r);
        return r;
    }

    /**
     * Stores an offer from ME to BUYER for bpuId at the given price string, with quantity 5 and
     * creation time now. The object is returned, so callers can alter fields the server reads or
     * check fields the server sets.
     */
    private JsonObject offer(long bpuId, String price, long expire) {
        JsonObject o = new JsonObject();
        long id = store.nextId();
        o.addProperty("itemId", id);
        o.addProperty("sellerId", ME);
        o.addProperty("bpuId", bpuId);
        o.addProperty("userId", BUYER);
        o.addProperty("price", price);
        o.addProperty("quantity", 5);
        o.addProperty("gmtCreate", System.currentTimeMillis());
        o.addProperty("gmtExpire", expire);
        store.offers.put(id, o);
        return o;
    }

    @Test
    public void waitingListShowsBuyerRequestsAndDeclineRemovesTheRow() throws Exception {
        seller();
        relation(0, BUYER, 3004L);
        relation(0, BUYER, 3006L);
        for (String price : new String[] {"249", "259"}) { // two other sellers' teapots, bought by need_user in the shop
            JsonObject o = offer(3006L, price, 0);
            // The seller id becomes 30000 plus the price (30249 and 30259), so each teapot offer
            // belongs to another seller rather than to ME.
            o.addProperty("sellerId", 30000L + Long.parseLong(price));
            // Both purchases must succeed, which gives the teapot two sales.
            assertTrue(NeedServer.purchase(o.get("itemId").getAsLong(), ME));
        }
        OfferListActivity.Companion.start(app, OfferListActivity.MODE_I_WANT_TO_OFFER);
        Activity a = next();
        // Products 3004 and 3006 must both appear; the header then counts the two seeded requests.
        waitFor("requests", () -> screen(a).contains("Bluebird lip balm") && screen(a).contains("Cedar & Co teapot"));
        assertTrue(screen(a).contains("共有2个求报价等待你的报价"));

        // A plain click, not a long click, so the tap opens the product page, which next then
        // picks up.
        com.taobao.android.need.Screens.tap(findRow(a.getWindow().getDecorView(), "Cedar & Co teapot", false));
        Activity teapot = next();
        waitFor("its page", () -> screen(teapot).contains("￥259.00"));
        // With DOTALL, the regex requires the heat block to show 1 for 求报价, 2 for 报价 and 2 for 已售,
        // in that order: one request and the two purchased offers.
        assertTrue("已售 counts both purchases", com.taobao.android.need.Screens.viewTree(teapot.findViewById(R.id.buyer_bpu_heat))
                .matches("(?s).*\"1\".*\"求报价\".*\"2\".*\"报价\".*\"2\".*\"已售\".*"));
        // A split with limit -1 yields one more piece than there are matches, so 3 pieces means
        // the two prices appear twice in total, once each.
        assertEquals("each price shows once", 3, screen(teapot).split("￥2[45]9\\.00", -1).length);
        com.taobao.android.need.Screens.tapBack(teapot);

        // The long-clickable row is the one that opens the decline menu, so the search asks for
        // it.
        View row = findRow(a.getWindow().getDecorView(), "Bluebird lip balm", true);
        row.performLongClick();
        // Two dialogs in turn: each button is looked up in whichever dialog is latest when that
        // click happens.
        ShadowDialog.getLatestDialog().findViewById(R.id.offer_unable_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.push_never_action).performClick();
        waitFor("row removed", () -> !screen(a).contains("Bluebird lip balm"));
        // Passes if any stored relation is type 2 with subType 1 on bpu 3004. The &&
        // short-circuits, so subType is read only on rows whose type and bpu already match, and
        // the seeded rows without subType are never touched.
        boolean declined = false;
        for (JsonObject r : store.tradeRelations.values()) {
            declined |= r.get("type").getAsInt() == 2 && r.get("bpuId").getAsLong() == 3004L && r.get("subType").getAsInt() == 1;
        }
        assertTrue(declined);
    }

    @Test
    public void finishedListSortsByValueAndRevertCancelsTheOffer() throws Exception {
        seller();
        // A day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;
        // The jacket expires in nine days but is created a second in the future, so it lists first
        // by creation. The night cream expires in one day, so the valuable-time sort below puts it
        // first.
        offer(3001L, "899", System.currentTimeMillis() + 9 * day).addProperty("gmtCreate", System.currentTimeMillis() + 1000);
        JsonObject soon = offer(3005L, "329", System.currentTimeMillis() + day);
        OfferListActivity.Companion.start(app, OfferListActivity.MODE_MY_OFFER_MANAGE);
        Activity a = next();
        waitFor("offers", () -> screen(a).contains("Bluebird night cream"));
        String s = screen(a);
        // Default order: the later-created jacket sits above the night cream.
        assertTrue(s.indexOf("Northwind down jacket") < s.indexOf("Bluebird night cream"));

        a.findViewById(R.id.finish_offer_sort_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.offer_sort_by_valuable_time).performClick();
        waitFor("sorted", () -> { String t = screen(a); return t.contains("Northwind down jacket")
                && t.indexOf("Bluebird night cream") < t.indexOf("Northwind down jacket"); });

        // Revert from the long-click menu, then confirm in the next dialog.
        findRow(a.getWindow().getDecorView(), "Bluebird night cream", true).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.offer_revert_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        waitFor("row removed", () -> !screen(a).contains("Bluebird night cream"));
        // soon is the same object held in store.offers, so the server's cancelled flag can be read
        // on it directly.
        assertTrue(soon.get("cancelled").getAsBoolean());
        com.taobao.android.need.Screens.tapBack(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void brandDiscoveryAndStoreMatchingShowTheirRows() throws Exception {
        seller();
        // One offer and one request are seeded so that the brand and store-matching pages have
        // content to show.
        offer(3002L, "199", 0);
        relation(0, BUYER, 3003L);
        OfferListActivity.Companion.start(app, OfferListActivity.MODE_I_WANT_TO_OFFER);
        Activity a = next();
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false); // at once: the tap below lands on the page shown
        waitFor("brands", () -> screen(a).contains("Bluebird") && screen(a).contains("人关注"));
        View brand = findText(a.getWindow().getDecorView(), "Bluebird"); // the second brand
        // Climbs from the name label to the view that is a direct child of the RecyclerView, so
        // the tap lands on the whole row item.
        while (!(brand.getParent() instanceof RecyclerView)) {
            brand = (View) brand.getParent();
        }
        com.taobao.android.need.Screens.tap(brand);
        Activity list = next();
        // The brand list takes the brand's name as its title.
        assertEquals("Bluebird", list.getTitle().toString());
        waitFor("its products", () -> screen(list).contains("Bluebird lip balm"));
        // The third page shows store matching, and its count line is built from the seeded data.
        pager.setCurrentItem(2);
        waitFor("store matching", () -> screen(a).contains("店内相似宝贝 1 件"));
    }

    /**
     * Stores an answer with one picture on product 3007 by BUYER; replyId is the answer id and
     * picId is one more (501 gives 502). time sets the order for the time sort.
     */
    private void answer(long answerId, long time, String content) {
        JsonObject pic = new JsonObject();
        pic.addProperty("bpuId", "3007");
        pic.addProperty("picId", answerId + 1);
        pic.addProperty("answerId", answerId);
        pic.addProperty("userId", BUYER);
        pic.addProperty("content", content);
        com.google.gson.JsonArray pics = new com.google.gson.JsonArray();
        pics.add(pic);
        JsonObject a = new JsonObject();
        a.addProperty("replyId", answerId);
        a.addProperty("userId", BUYER);
        a.addProperty("time", time);
        a.add("pics", pics);
        store.answers.put(answerId, a);
    }

    @Test
    public void productPageShowsAnswersByHotAndTimeAndBegsAnOffer() throws Exception {
        answer(501L, 1000L, "liked answer");
        answer(502L, 2000L, "newest answer");
        // A useful mark from user 30003 on answer 501 makes it the hot answer, so in hot order it
        // comes before the newer 502.
        store.likes.add("useful:501:30003");
        UriRouter.invokeByUri(Uri.parse("need://need.app/bpuDetail?bpuId=3007&picId=1&answerId=2&userId=" + BUYER), app, true);
        Activity a = next();
        waitFor("product", () -> screen(a).contains("Lumen desk lamp") && screen(a).contains("newest answer"));
        // Splitting on the no-price string gives two pieces when it appears exactly once.
        assertEquals("暂无报价 shows once", 2, screen(a).split(app.getString(R.string.no_price), -1).length);
        String hot = screen(a);
        assertTrue(hot.lastIndexOf("liked answer") < hot.lastIndexOf("newest answer"));
        // The time tab re-sorts on the main thread, so one idle is enough before reading the new
        // order.
        a.findViewById(R.id.bpu_time).performClick();
        idle();
        String byTime = screen(a);
        assertTrue(byTime.lastIndexOf("newest answer") < byTime.lastIndexOf("liked answer"));
        findRow(a.getWindow().getDecorView(), "newest answer", false).performClick();
        // Opening an answer adds a BpuAnswerFragment, tagged with its simple class name, whose
        // adapter must page through both answers.
        waitFor("answer pager", () -> {
            BpuAnswerFragment pager = (BpuAnswerFragment) ((BpuActivity) a).getSupportFragmentManager()
                    .findFragmentByTag(BpuAnswerFragment.class.getSimpleName());
            return pager != null && pager.getMAdapter().getCount() == 2;
        });
        // Begging an offer stores exactly one trade relation and changes the button text to 已求报价.
        findText(a.getWindow().getDecorView(), "求报价").performClick();
        waitFor("begged", () -> screen(a).contains("已求报价"));
        assertEquals(1, store.tradeRelations.size());
        com.taobao.android.need.Screens.tapBack(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void productSearchListsMatchingProducts() throws Exception {
        com.taobao.android.need.bpulist.BpuSearchActivity.Companion.start(app, "Northwind");
        Activity a = next();
        // The title counts three products matching the keyword.
        waitFor("results", () -> "所有3个相关好物".contentEquals(a.getTitle()));
        // Takes the first fragment in the manager as the list; its adapter must hold the same
        // three rows.
        ListFragment<?, ?> list = (ListFragment<?, ?>) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
        assertEquals(3, list.getMListAdapter().getDataList().size());
    }

    @Test
    public void brandListShowsOneTabPerCategory() throws Exception {
        seller();
        relation(0, BUYER, 3001L);
        // Seller flag and one request on 3001 come before the brand 2001 link is routed.
        UriRouter.invokeByUri(Uri.parse("need://need.app/buyerBrand?brandId=2001&brandName=Northwind"), app, true);
        Activity a = next();
        waitFor("tabs", () -> screen(a).contains("Clothing") && screen(a).contains("Shoes"));
        // The pager has three pages, while only two category names are awaited as text.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        waitFor("products", () -> screen(a).contains("Northwind down jacket"));
        assertEquals("Northwind", a.getTitle().toString());
    }

    @Test
    public void buyerRequestDeclinedWithAReason() throws Exception {
        seller();
        relation(0, BUYER, 3008L);
        // Built with the activity's own intent builder (bpu 3008, pic 3009, answer 3010, the
        // buyer, and null) and opened directly instead of through next.
        Activity a = open(BuyerBpuActivity.Companion.buildIntent(app, 3008L, 3009L, 3010L, BUYER, null));
        waitFor("request", () -> screen(a).contains("Kestrel running shoes"));
        // With no offer from ME on 3008 the title reads 未报价; the cancel test seeds one and expects
        // 已报价.
        assertEquals("未报价", a.getTitle().toString());
        findText(a.getWindow().getDecorView(), "无法报价").performClick();
        // The week option sets RESULT_OK with RESULT_NO_OFFER in the result intent and adds a
        // second relation beside the seeded request.
        ShadowDialog.getLatestDialog().findViewById(R.id.push_week_action).performClick();
        waitFor("declined", () -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        assertEquals(BuyerBpuActivity.RESULT_NO_OFFER, shadowOf(a).getResultIntent().getIntExtra(BuyerBpuActivity.KEY_RESULT, -1));
        assertEquals(2, store.tradeRelations.size());

        // The screen stays usable after a decline: offering now starts the offer screen, checked
        // by class name, with bpuId 3008 in its data URI.
        findText(a.getWindow().getDecorView(), "立即报价").performClick();
        Intent offer = shadowOf(a).getNextStartedActivity();
        assertEquals("com.taobao.android.need.offerbpu.OfferActivity", offer.getComponent().getClassName());
        assertEquals("3008", offer.getData().getQueryParameter("bpuId"));
    }

    @Test
    public void buyerRequestOfferCancelled() throws Exception {
        seller();
        relation(0, BUYER, 3008L);
        // ME's offer on 3008 makes the page show the offered state; mine is the stored object, so
        // the cancel flag can be read on it.
        JsonObject mine = offer(3008L, "569", 0);
        Activity a = open(BuyerBpuActivity.Companion.buildIntent(app, 3008L, 3009L, 3010L, BUYER, null));
        waitFor("offer", () -> "已报价".contentEquals(a.getTitle()));
        findText(a.getWindow().getDecorView(), "撤销报价").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        waitFor("cancelled", () -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        // Cancelling and confirming must set RESULT_CANCEL_OFFER in the result intent.
        assertEquals(BuyerBpuActivity.RESULT_CANCEL_OFFER, shadowOf(a).getResultIntent().getIntExtra(BuyerBpuActivity.KEY_RESULT, -1));
        assertTrue(mine.get("cancelled").getAsBoolean());
    }

    /** The innermost clickable (and long-clickable when asked) view that shows the text. */
    private static View findRow(View v, String text, boolean longClick) {
        // A matching view searches its children first and returns itself only if no child also
        // matches, which gives the innermost match. When longClick is false the long-clickable
        // check is skipped.
        if (v.isClickable() && (!longClick || v.isLongClickable()) && texts(v).contains(text)) {
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View inner = findRow(((ViewGroup) v).getChildAt(i), text, longClick);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
            return v;
        }
        // A view that does not match may still contain a match deeper down, so its children are
        // searched in order and the first hit wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findRow(((ViewGroup) v).getChildAt(i), text, longClick);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view whose text is exactly this. */
    private static View findText(View v, String text) {
        // An exact match on the whole CharSequence, not a substring; a hidden view never matches,
        // even when its text is equal.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
