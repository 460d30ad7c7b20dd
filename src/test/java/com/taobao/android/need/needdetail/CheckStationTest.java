/*
 * Drives the check station activity through the app's URI router and checks where it sends the
 * user: on to the answer screen, to a refusal dialog when the signed-in user owns the need, or
 * through a sign-in and then on to the post-need screen. Each test resets the in-process need
 * server in setUp, routes a URI so the application records a started intent, then builds the check
 * station from that intent. tearDown destroys the controller and logs out, so every test must
 * assign controller before it ends.
 */
package com.taobao.android.need.needdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.answer.AnswerActivity;
import com.google.gson.JsonObject;
import com.taobao.android.need.basic.helper.UriRouter;
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog;
import com.taobao.android.need.checkstation.CheckStationActivity;
import com.taobao.android.need.postneed.PostNeedActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import needserver.NeedServer;

@RunWith(RobolectricTestRunner.class)
public class CheckStationTest {
    private Application app;
    private ActivityController<CheckStationActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NeedServer.reset();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Login.logout();
    }

    /**
     * Routes uri, builds the check station from the intent the router asked the application to
     * start, and waits until the station finishes itself, which is how it shows its check was
     * answered; callers then read the station's next started intent.
     */
    private CheckStationActivity pass(String uri) {
        UriRouter.invokeByUri(Uri.parse(uri), app, false);
        controller = Robolectric.buildActivity(CheckStationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CheckStationActivity station = controller.get();
        Waits.until("check answered", station::isFinishing);
        return station;
    }

    @Test
    public void answeringANeedOpensTheAnswerScreenForThatNeed() {
        Waits.signIn();
        // The route carries needId=5 and userId=7; the answer screen must receive the same need
        // and user.
        CheckStationActivity station = pass("need://need.app/answer?needId=5&userId=7");
        Intent next = shadowOf(station).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), next.getComponent().getClassName());
        Uri data = next.getData();
        assertEquals("5", data.getQueryParameter("needId"));
        // The route's userId comes back under the name needUserId, and isForNeed is added with the
        // value true.
        assertEquals("7", data.getQueryParameter("needUserId"));
        assertEquals("true", data.getQueryParameter("isForNeed"));
    }

    @Test
    public void theOwnerOfANeedIsRefusedWithTheDialog() {
        // The need is stored with the signed-in user's own id as its owner, so the check sees the
        // requester answering his own need.
        long me = Waits.signIn();
        JsonObject need = new JsonObject();
        need.addProperty("needId", 9L);
        need.addProperty("userId", me);
        NeedServer.store().needs.put(9L, need);

        UriRouter.invokeByUri(Uri.parse("need://need.app/answer?needId=9&userId=" + me), app, false);
        controller = Robolectric.buildActivity(CheckStationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // A refusal keeps the station open, so the test waits for the yes/no dialog rather than
        // for a finish.
        Waits.until("refusal shown", () -> ShadowDialog.getLatestDialog() instanceof NeedYesOrNoDialog);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("不能回答自己的需求", ((TextView) refusal.findViewById(R.id.tv_dialog_title)).getText().toString());
        // While the refusal is up, nothing may have been started from the station.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        refusal.findViewById(R.id.btn_dialog_negative).performClick();
        // Idling the main looper runs whatever the negative button's click queued on the main
        // thread before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    /** The check answers "login needed": the app signs the user in and asks again. */
    @Test
    public void aSignedOutUserIsSignedInAndPasses() {
        // Logging out and idling after the app has started leaves it running with no session, so
        // the check answers that a login is needed.
        Waits.started();
        Login.logout();
        shadowOf(Looper.getMainLooper()).idle();
        UriRouter.invokeByUri(Uri.parse(app.getString(R.string.native_post_need)), app, false);
        controller = Robolectric.buildActivity(CheckStationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The station shows the login page and stays open until Screens.signIn completes it.
        Waits.until("login page shown", Screens::loginPageShown);
        Screens.signIn();
        CheckStationActivity station = controller.get();
        Waits.until("check answered", station::isFinishing);
        // After the sign-in the session is valid and the station goes on to the post-need screen
        // the route asked for.
        assertTrue(Login.checkSessionValid());
        assertEquals(PostNeedActivity.class.getName(), shadowOf(station).getNextStartedActivity().getComponent().getClassName());
    }
}
