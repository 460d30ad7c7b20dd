/*
 * Robolectric tests that drive GlobalOfferActivity through the app's screens against the
 * in-process NeedServer backend. setUp signs in with a product and creates a bare host activity
 * from which screens are started. open builds each screen from the intent another screen started
 * and records its controller, so leave can tear every one down. started polls a given activity's
 * started intents until one targets the wanted class. startAndBrowse is the common start: the
 * screen is launched for a result with itemId=0 and must first hand off to the browser step, and
 * the three tests continue from there or from the sellers' list.
 */
package com.taobao.android.need.offerglobal;

import static com.taobao.android.need.offerbpu.OfferActivityTest.chooseExpiryAndDelivery;
import static com.taobao.android.need.offerbpu.OfferActivityTest.idleUntil;
import static com.taobao.android.need.offerbpu.OfferActivityTest.signInWithAProduct;
import static com.taobao.android.need.offerbpu.OfferActivityTest.sku;
import static com.taobao.android.need.offerbpu.OfferActivityTest.specsFromBatchScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.buyerbpu.BuyerBpuActivity;
import com.taobao.android.need.databinding.BuyerBpuBinding;
import com.taobao.android.need.offerlist.OfferListActivity;
import com.taobao.login4android.Login;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.browser.BrowserActivity;
import com.taobao.android.need.offerbpu.OfferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class GlobalOfferActivityTest {
    /**
     * Shared buyer request URI. Each test appends its own itemId and flags, and the answerId 801
     * here is the value the tests later find on the stored offer and on the started intent.
     */
    static final String REQUEST = "need://need.app/itemQuotation?bpuId=501&answerId=801&userId=7001&picId=901";
    /**
     * Starting context whose shadow records the intents it starts; it is also the context
     * UriRouter is given.
     */
    private Activity host;
    /**
     * Every controller built through open, in build order, so leave can end each screen a test
     * opened.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        signInWithAProduct();
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void leave() {
        for (ActivityController<? extends Activity> c : opened) {
            // Controllers from setup() are resumed, so the lifecycle is unwound from pause;
            // screens that already finished get the same calls.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() runs create, start, resume and makes the window visible, so views can be found
        // and clicked at once.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    /** The next activity of this class that a started, waiting for it. */
    private static Intent started(Activity a, Class<?> cls) {
        // Single-element array because the lambda cannot assign a local; it keeps the first match.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each pass drains the activity's started-intent queue until a match. Intents for
            // other classes are consumed and lost, so with a queue of [BrowserActivity,
            // OfferActivity], asking for OfferActivity drops the browser intent, and a later call
            // for BrowserActivity will not see it.
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found[0] == null;
                    i = shadowOf(a).getNextStartedActivity()) {
                // Matches on the class name of the intent's explicit component.
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opened from a buyer request: the H5 step first, then back to the screen with no item yet. */
    private ActivityController<GlobalOfferActivity> startAndBrowse() {
        // itemId=0 marks the request as having no item yet, and isToGlobalOffer=true is passed
        // through; request code 3 is recorded on the host's shadow, from which the intent is read
        // next.
        GlobalOfferActivity.Companion.startForResult(host, Uri.parse(REQUEST + "&itemId=0&isToGlobalOffer=true"), 3);
        ActivityController<GlobalOfferActivity> c = open(GlobalOfferActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        Intent h5 = started(c.get(), BrowserActivity.class);
        // The browser intent must carry the global offer page from string resources, while the
        // screen shows its jumping layout behind it.
        assertEquals(c.get().getString(R.string.h5_offer_global), h5.getStringExtra("url"));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_global_offer_jumping).getVisibility());
        return c;
    }

    @Test
    public void offerMadeFromTheH5StepIsRelatedToTheRequest() {
        ActivityController<GlobalOfferActivity> global = startAndBrowse();
        // the H5 page's link to the offer screen
        UriRouter.invokeByUri(Uri.parse("need://need.app/bpuQuotation?bpuId=501&answerId=801&userId=7001&picId=901"),
                host, true);
        // OfferActivity is started from host because host was the context handed to UriRouter.
        OfferActivity offer = open(OfferActivity.class, started(host, OfferActivity.class)).get();
        // Waits until the offer screen's binding has its data from the backend before filling in
        // specs.
        idleUntil(() -> offer.getBinding().getData() != null);
        specsFromBatchScreen(offer, sku("Red", 88, 2));
        chooseExpiryAndDelivery(offer);
        offer.getBinding().publishText.performClick();
        // Publishing asks for confirmation; the positive button of the latest dialog sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // the screen relays the new offer back to the reused global offer screen
        global.newIntent(started(offer, GlobalOfferActivity.class));
        idleUntil(() -> global.get().isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(global.get()).getResultCode());
        // Reads the first offer the store yields; it must be tied to the request's answerId 801.
        JsonObject stored = NeedServer.store().offers.values().iterator().next();
        assertTrue(stored.get("qiugou").getAsBoolean());
        assertEquals(801L, stored.get("answerId").getAsLong());
    }

    @Test
    public void globalBuyersRequestInTheSellersListOpensThisScreen() {
        // Relation fields mirror REQUEST's ids, so the screen this leads to is expected to carry
        // answerId 801.
        JsonObject ask = new JsonObject(); // a global buyer's request for offers on the product
        ask.addProperty("type", 0);
        ask.addProperty("userId", 7001L);
        ask.addProperty("bpuId", 501L);
        ask.addProperty("picId", 901L);
        ask.addProperty("answerId", 801L);
        ask.addProperty("qiugou", true);
        NeedServer.store().tradeRelations.put(NeedServer.store().nextId(), ask);
        NeedServer.store().user(Long.parseLong(Login.getUserId())).maishou = true;
        OfferListActivity.Companion.start(host, OfferListActivity.MODE_I_WANT_TO_OFFER);
        OfferListActivity list = open(OfferListActivity.class, shadowOf(host).getNextStartedActivity()).get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Waits for the list to load and render its row text before tapping the first row.
        idleUntil(() -> Screens.viewTree(rows).contains("Wool scarf"));
        rows.getChildAt(0).performClick();
        BuyerBpuActivity request = open(BuyerBpuActivity.class, started(list, BuyerBpuActivity.class)).get();
        // The request screen's binding is fetched from the first child of its content view.
        BuyerBpuBinding page = DataBindingUtil.getBinding(((ViewGroup) request.findViewById(android.R.id.content)).getChildAt(0));
        idleUntil(() -> page.getData() != null);
        page.positiveText.performClick();
        assertEquals("801", started(request, GlobalOfferActivity.class).getData().getQueryParameter("answerId"));
    }

    @Test
    public void failedRelateShowsRetry() {
        ActivityController<GlobalOfferActivity> global = startAndBrowse();
        // A new intent with itemId=424242 makes the relate step fail, which this test expects to
        // show the failure layout.
        global.newIntent(new Intent(host, GlobalOfferActivity.class).setData(Uri.parse(REQUEST + "&itemId=424242")));
        View failed = global.get().findViewById(R.id.ll_global_offer_fail);
        idleUntil(() -> failed.getVisibility() == View.VISIBLE);

        // Retry switches to the offering layout at once, and the relate fails again for the same
        // item.
        global.get().findViewById(R.id.tv_re_offer).performClick();
        assertEquals(View.VISIBLE, global.get().findViewById(R.id.ll_global_offering).getVisibility());
        idleUntil(() -> failed.getVisibility() == View.VISIBLE);
        // Continuing reopens the same browser page; back then closes the screen.
        global.get().findViewById(R.id.tv_continue_to_offer).performClick();
        assertEquals(global.get().getString(R.string.h5_offer_global), started(global.get(), BrowserActivity.class).getStringExtra("url"));
        Screens.tapBack(global.get());
        assertTrue(global.get().isFinishing());
    }
}
