/*
 * Drives the bonus screen end to end under Robolectric. The test seeds one answer with one
 * picture, and that answer's author, in the NeedServer store. It then routes a bonus deep link
 * through UriRouter and builds the activity from the intent the router started. Every test resets
 * the store and signs in first, and the controller held in the field is destroyed afterwards if
 * one was built. Screen state is read through the layout's data binding, so the assertions wait on
 * the bound bonus model rather than on individual views.
 */
package com.taobao.android.need.bonus;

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
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.databinding.ActivityBonusBinding;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {
    /**
     * Set only once a test builds the activity, so it can still be null at teardown if a test
     * fails earlier; leave checks for that.
     */
    private ActivityController<BonusActivity> controller;

    @Before
    public void signIn() {
        // The reset comes before sign-in so that the signed-in user starts in an empty store, and
        // no answers or vouchers carry over from an earlier test.
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        // Runs the tasks that sign-in posted to the main looper, so the session exists before
        // anything is routed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void showsTheAnswersBonusAndOpensIt() throws Exception {
        JsonObject tile = new JsonObject();
        tile.addProperty("picId", 701L);
        JsonArray paths = new JsonArray(); // as the app publishes it: the pictures in pathList
        paths.add("https://img.need.app/tote.jpg");
        tile.add("pathList", paths);
        tile.addProperty("content", "A roomy tote");
        JsonArray pics = new JsonArray();
        pics.add(tile);
        JsonObject answer = new JsonObject();
        answer.addProperty("answerId", 601L);
        answer.addProperty("userId", 20003L);
        answer.add("pics", pics);
        // Keyed by the answer id that the deep link carries (601); the link's picId 701 matches
        // the single tile, so the screen resolves exactly this picture.
        NeedServer.store().answers.put(601L, answer);
        NeedServer.store().user(20003L).nick = "Ann";
        NeedServer.store().user(20003L).icon = "https://img.need.app/ann.jpg";

        Application app = RuntimeEnvironment.getApplication();
        // Routes the link as the app would, then takes the intent the router started from the
        // application's shadow, so the activity's extras come from the router's parsing of the
        // query.
        UriRouter.invokeByUri(Uri.parse("need://need.app/bonus?userId=20003&answerId=601&picId=701&type=1"), app, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(BonusActivity.class, started).setup();
        BonusActivity activity = controller.get();
        // The layout uses data binding, so the binding is recovered from the first child of the
        // content frame.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ActivityBonusBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        // The description arrives asynchronously from the store, so the test waits for the tile's
        // text instead of asserting straight after setup.
        await(() -> binding.getBonus().getDesc() != null
                && binding.getBonus().getDesc().contains("A roomy tote"));
        // Before the tap the bonus is still closed, and its picture, tip text and open image all
        // come from the seeded answer and user.
        assertFalse(binding.getBonus().isOpened().get());
        assertEquals("https://img.need.app/tote.jpg", binding.getBonus().getImgUrl());
        assertEquals("Ann", binding.getBonus().getTipStr());
        assertEquals("https://img.need.app/ann.jpg", binding.getBonus().getOpenImgUrl());

        // Opening must create exactly one voucher in the store; only after that is the model
        // required to read opened and not failed.
        binding.statusText.performClick();
        await(() -> NeedServer.store().vouchers.size() == 1);
        await(() -> binding.getBonus().isOpened().get());
        assertFalse(binding.getBonus().isFailed().get());
        // The voucher records the answer it was opened for, which links it back to answer 601.
        assertEquals(601L, NeedServer.store().vouchers.values().iterator().next().get("answerId").getAsLong());
        com.taobao.android.need.Screens.tapBack(activity);
        assertTrue(activity.isFinishing());
    }
}
