/*
 * Robolectric tests for the offer screen, where a seller sets specs, expiry and delivery and
 * publishes an offer on a buyer's product request, which NeedServer stores. setUp resets the
 * backend, seeds one catalogue item with a Colour property and signs the local user in.
 * specsFromBatchScreen puts the rows into SkuHolder and delivers RESULT_OK without running the SKU
 * screen, and chooseExpiryAndDelivery answers the two pickers. The long test runs as a seller from
 * the user's own page through the offer lists, the buyer's request page, the real SKU screen and a
 * long-press that removes a request row. idleUntil advances the main looper clock between backend
 * replies, and leave destroys each controller in opened.
 */
package com.taobao.android.need.offerbpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.buyerbpu.BuyerBpuActivity;
import com.taobao.android.need.databinding.ActivityOfferBatchBinding;
import com.taobao.android.need.databinding.OfferActivityBinding;
import com.taobao.android.need.databinding.OfferBatchSkuBinding;
import com.taobao.android.need.main.MainActivity;
import com.taobao.android.need.main.MainActivityTest;
import com.taobao.android.need.offerbpu.batch.OfferBatchActivity;
import com.taobao.android.need.offerbpu.vm.SkuHolder;
import com.taobao.login4android.Login;
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO;
import com.taobao.need.acds.item.dto.PublishSkuDTO;
import com.taobao.need.acds.request.TradeRelateRequest;
import com.taobao.need.acds.response.OperateResponse;
import com.taobao.need.acds.service.IBuyOperateService;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class OfferActivityTest {
    /**
     * Catalogue id of the seeded scarf; it matches bpuId in the JSON below and is passed to every
     * OfferActivity intent.
     */
    static final long BPU = 501L;
    /**
     * Buyer id put in the offer intent; the stored offer's userId must equal it.
     */
    static final long BUYER = 7001L;
    private Application app;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** A product with a colour property in the catalogue, and the local user signed in. */
    public static void signInWithAProduct() {
        // Reset comes first; putting the item afterwards keeps it in the fresh store.
        NeedServer.reset();
        // Gson parses leniently, which accepts the unquoted keys and single-quoted strings; the
        // Colour property has propId 1, the key that sku() writes.
        JsonObject item = JsonParser.parseString("{bpuId:501,title:'Wool scarf',mainPic:'https://img.need.app/scarf.jpg',"
                + "brand:'Northwind',location:'Italy',propList:[{name:'Colour',propId:1,values:["
                + "{name:'Red',propKey:1,propValue:11},{name:'Blue',propKey:1,propValue:12}]}]}").getAsJsonObject();
        NeedServer.store().items.put(BPU, item);
        Screens.signIn();
        // Sign-in finishes asynchronously, so the looper is pumped until the session is valid.
        idleUntil(Login::checkSessionValid);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        signInWithAProduct();
    }

    @After
    public void leave() {
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Runs up to 1000 rounds, each advancing the looper clock by 20 ms, which lets delayed posts
     * run, and sleeping 10 ms of real time. That is at most 20 s of looper time. It then idles
     * once more and asserts the condition, so a condition never met fails the test here.
     */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds OfferActivity for BPU and BUYER; these tests pass 0 to start a new offer and a stored
     * itemId to load that offer back for editing.
     */
    private OfferActivity open(long itemId) {
        ActivityController<OfferActivity> c = Robolectric.buildActivity(OfferActivity.class,
                OfferActivity.Companion.createIntent(app, "", BPU, 0L, BUYER, 0L, itemId)).setup();
        opened.add(c);
        OfferActivity a = c.get();
        // The binding's data is set only once the product has loaded, so returning earlier would
        // leave the views empty.
        idleUntil(() -> a.getBinding().getData() != null);
        return a;
    }

    /**
     * Builds a SKU whose single property value is the colour under key 1, which matches the seeded
     * Colour propId.
     */
    public static PublishSkuDTO sku(String colour, double price, int quantity) {
        PublishSkuDTO sku = new PublishSkuDTO();
        sku.setSkuPrice(price);
        sku.setSkuQuantity(quantity);
        sku.setPropList(Arrays.asList(new PublishPropertyValueDTO(colour, 1, 0)));
        return sku;
    }

    /** The SKU screen hands its rows back through SkuHolder with RESULT_OK. */
    public static void specsFromBatchScreen(OfferActivity a, PublishSkuDTO... skus) {
        // The click starts the SKU screen for result; its intent is taken but the screen is never
        // built.
        a.getBinding().specLayout.performClick();
        Intent batch = shadowOf(a).getNextStartedActivityForResult().intent;
        // SkuHolder is filled before the result is delivered, so the offer screen finds the rows
        // when it handles RESULT_OK.
        SkuHolder.INSTANCE.setSkus(new ArrayList<>(Arrays.asList(skus)));
        shadowOf(a).receiveResult(batch, Activity.RESULT_OK, new Intent());
        // Advances 50 ms so the binding shows the new rows before callers assert on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void chooseExpiryAndDelivery(OfferActivity a) {
        a.getBinding().expirationLayout.performClick();
        // Confirms the expiry picker with its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        a.getBinding().deliveryLayout.performClick();
        // In the delivery dialog the tv_spots option is chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_spots).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void offerWithSkusIsStoredAndLoadsBackForEditing() {
        OfferActivity a = open(0L);
        OfferActivityBinding b = a.getBinding();
        assertTrue(Screens.viewTree(a.getWindow().getDecorView()).contains("\"Wool scarf\""));

        // Quantities 3 and 1 add up to the 4 stored as the offer's total quantity below.
        specsFromBatchScreen(a, sku("Red", 99.5, 3), sku("Blue", 120, 1));
        chooseExpiryAndDelivery(a);
        assertEquals("30天", b.expirationText.getText().toString());
        // Publishing is clickable only after specs, expiry and delivery are all filled.
        assertTrue(b.publishText.isClickable());
        b.publishText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // The screen finishes once the backend has stored the offer, so waiting on isFinishing
        // also waits for the store.
        idleUntil(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The store was reset in setUp, so its only offer is the one just published.
        JsonObject offer = NeedServer.store().offers.values().iterator().next();
        // The seller is the locally signed-in user, expected as 10001.
        assertEquals(10001L, offer.get("sellerId").getAsLong());
        assertEquals(BUYER, offer.get("userId").getAsLong());
        assertEquals(1, offer.get("stockType").getAsInt());
        JsonArray skus = offer.getAsJsonArray("skus");
        // SKUs keep the order in which they were handed over: Red at 99.5 first, then Blue at 120.
        assertEquals(99.5, skus.get(0).getAsJsonObject().get("skuPrice").getAsDouble(), 0);
        assertEquals(120.0, skus.get(1).getAsJsonObject().get("skuPrice").getAsDouble(), 0);
        assertEquals(4, offer.get("quantity").getAsInt());

        // Opening with the stored itemId loads the offer back, and the specs label and SKU list
        // must reflect both rows.
        OfferActivity edit = open(offer.get("itemId").getAsLong());
        assertEquals("已填写2个规格", edit.getBinding().specsText.getText().toString());
        assertEquals(2, edit.getBinding().getData().getSkuList().size());
        // Going back from the edit screen asks for confirmation, and the positive button finishes
        // it.
        Screens.tapBack(edit);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        assertTrue(edit.isFinishing());
    }

    /** Starts the last activity of that class the app asked for. */
    private <T extends Activity> T next(Class<T> screen) {
        // Pops started intents, skipping those for other classes, until one names the wanted
        // screen, then builds and records it.
        Intent i = shadowOf(app).getNextStartedActivity();
        while (!screen.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(app).getNextStartedActivity();
        }
        ActivityController<T> c = Robolectric.buildActivity(screen, i).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Depth first with children before the view itself, so the deepest match in child order wins
     * over its ancestors.
     */
    private static View find(View v, Predicate<View> which) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return which.test(v) ? v : null;
    }

    private static View text(Activity a, String text) {
        // Matches only a TextView whose whole text equals the given string.
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** As Screens.tap, but the finger is held past the long-press timeout before it is lifted. */
    private static void longPress(View v) {
        // Scrolls the view on screen and asserts it is visible, so the touch coordinates fall
        // inside it.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue("not shown: " + v, v.isShown() && v.getGlobalVisibleRect(shown));
        long down = SystemClock.uptimeMillis();
        // DOWN and UP share one down time at the visible centre; after each, the looper advances
        // past the long-press timeout, so the long-press callback posted on DOWN runs before UP
        // arrives.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, shown.exactCenterX(), shown.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone-sized screen: the three rows are drawn before one goes
    public void sellerBySettingOffersOnABuyersRequestFromMyPageWithTwoSkus() throws Exception {
        // The property is cleared in finally, so other tests never see it even when an assertion
        // fails.
        System.setProperty("servicehost.login.seller", "true");
        try {
            NeedServer.reset();
            MainActivityTest.signInAs("20002"); // a buyer asks for offers on the teapot, the lip balm and the jacket (listed latest first)
            for (long bpuId : new long[] {3006L, 3004L, 3001L}) {
                TradeRelateRequest ask = new TradeRelateRequest();
                ask.setBpuId(bpuId);
                // Only onSuccess sets the flag; an error leaves it false, and idleUntil's closing
                // assert then fails.
                AtomicBoolean answered = new AtomicBoolean();
                NeedServiceUtils.instance(IBuyOperateService.class).operateAcds(ask, NeedServiceUtils.wrap(new ACDSRPCBizCallback<OperateResponse>() {
                    @Override public void onSuccess(OperateResponse r) { answered.set(true); }
                    @Override public void onError(ACDSError e) { }
                }));
                idleUntil(answered::get); // the call ends under the buyer before the seller signs in
            }
            MainActivityTest.signInAs("10001");

            // The deep link opens the signed-in user's own page instead of the feed.
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).setData(Uri.parse("need://need.app/selfHomepage"))).setup();
            opened.add(home);
            MainActivity main = home.get();
            // Waits for the pending-offer label to show a count of 3, one for each request made
            // above.
            idleUntil(() -> text(main, "待报价 3 件") != null);
            Screens.tap(main.findViewById(R.id.rl_offer_manager));
            assertEquals(app.getString(R.string.title_offer_manage),
                    next(com.taobao.android.need.offerlist.OfferListActivity.class).getTitle().toString());
            Screens.tap(main.findViewById(R.id.rl_i_offer));
            // This request list stays open; later steps tap its rows again after other screens
            // have been started.
            Activity requests = next(com.taobao.android.need.offerlist.OfferListActivity.class);
            // Request rows carry a tag under offer_list_item_tag_key; the first one found depth
            // first is clicked.
            idleUntil(() -> find(requests.getWindow().getDecorView(), v -> v.getTag(R.id.offer_list_item_tag_key) != null) != null);
            find(requests.getWindow().getDecorView(), v -> v.getTag(R.id.offer_list_item_tag_key) != null).performClick();
            Activity request = next(com.taobao.android.need.buyerbpu.BuyerBpuActivity.class);
            idleUntil(() -> text(request, "立即报价") != null);
            // The regex expects 1, 0 and 0 in that order across the dumped tree, each followed by
            // its label; (?s) lets .* cross line breaks.
            assertTrue("the heat card says what it counts", Screens.viewTree(request.findViewById(R.id.buyer_bpu_heat))
                    .matches("(?s).*\"1\".*\"求报价\".*\"0\".*\"报价\".*\"0\".*\"已售\".*"));
            text(request, "立即报价").performClick();
            OfferActivity offer = next(OfferActivity.class);
            idleUntil(() -> offer.getBinding().getData() != null);
            assertTrue(Screens.viewTree(offer.getWindow().getDecorView()).contains("\"Northwind down jacket\""));

            offer.getBinding().specLayout.performClick(); // 选择规格
            // This time the real SKU screen is started from the intent the spec click produced.
            OfferBatchActivity batch = next(OfferBatchActivity.class);
            for (String tag : new String[] {"Black", "Red", "M"}) {
                text(batch, tag).performClick();
            }
            ActivityOfferBatchBinding b = DataBindingUtil.getBinding(((ViewGroup) batch.findViewById(android.R.id.content)).getChildAt(0));
            b.addSpecsText.performClick();
            // Two colours picked with one size give 2 rows once the specs are added.
            idleUntil(() -> b.skuList.getChildCount() == 2);
            for (int i = 0; i < 2; i++) {
                OfferBatchSkuBinding row = DataBindingUtil.getBinding(b.skuList.getChildAt(i));
                // titleEdit holds the quantity and priceEdit the price, so each row gets 5 in
                // stock at 30.
                row.titleEdit.setText("5");
                row.priceEdit.setText("30");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            b.saveText.performClick();
            assertTrue(batch.isFinishing());
            // Saving finishes the SKU screen but does not route its result, so the result is
            // delivered to the offer screen by hand, and the offer screen then reads SkuHolder.
            shadowOf(offer).receiveResult(batch.getIntent(), Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The specs label must now carry the count 2, matching the two rows saved.
            assertEquals("已填写2个规格", offer.getBinding().specsText.getText().toString());

            // 无法报价 on the lip balm's row: the row goes; the teapot's row, last before, opens the teapot,
            // and the jacket's row above still opens the jacket.
            longPress(text(requests, "Bluebird lip balm"));
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.offer_unable_action));
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.push_never_action));
            idleUntil(() -> text(requests, "Bluebird lip balm") == null);
            Screens.tap(text(requests, "Cedar & Co teapot"));
            // peekNextStartedActivity checks the launched screen without popping it, so next()
            // below still finds that intent.
            assertEquals("the teapot's row opens its page", BuyerBpuActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
            Activity teapot = next(BuyerBpuActivity.class);
            idleUntil(() -> text(teapot, "Cedar & Co teapot") != null);
            Screens.tap(text(requests, "Northwind down jacket"));
            assertEquals("the jacket's row opens its page", BuyerBpuActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
            Activity jacket = next(BuyerBpuActivity.class);
            idleUntil(() -> text(jacket, "Northwind down jacket") != null);
            // Back from the jacket page must finish it.
            Screens.tapBack(jacket);
            assertTrue(jacket.isFinishing());
        } finally {
            System.clearProperty("servicehost.login.seller");
        }
    }

    @Test
    public void publishStaysOffWhileASkuLacksItsPrice() {
        OfferActivity a = open(0L);
        chooseExpiryAndDelivery(a);
        // A SKU priced 0 must keep publishing off, even though expiry and delivery are already
        // set.
        specsFromBatchScreen(a, sku("Red", 0, 3));
        assertFalse(a.getBinding().publishText.isClickable());

        // Resending the same row at 15 is the only change, so the price alone decides whether
        // publishing is enabled.
        specsFromBatchScreen(a, sku("Red", 15, 3));
        assertTrue(a.getBinding().publishText.isClickable());
    }
}
