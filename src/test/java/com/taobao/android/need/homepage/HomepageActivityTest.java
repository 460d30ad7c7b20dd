/*
 * Checks another user's homepage. Before each test the store is reset, user 20002 posts and
 * answers a need through the app's own publish calls, and the session switches back to 10001. The
 * test starts the homepage for 20002, waits for the answer text, and checks the shown nick and the
 * level badge. It then taps follow and waits until the store records 10001 following 20002.
 * Teardown takes the controller through pause, stop and destroy, then signs out.
 */
package com.taobao.android.need.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.taobao.android.need.R;
import com.taobao.android.need.Screens;
import com.taobao.android.need.main.MainActivityTest;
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

/** Another user's homepage: their answers, and following them. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {
    /**
     * close uses this without a null check, so every test must build the activity before teardown.
     */
    private ActivityController<HomepageActivity> controller;

    @Before
    public void otherUserAnswers() throws Exception {
        NeedServer.reset();
        // Signing in as 20002 before posting makes the answer 20002's; switching back to 10001
        // makes the viewer a different user.
        MainActivityTest.signInAs("20002");
        MainActivityTest.postAnswered("kettle", "A quiet kettle");
        MainActivityTest.signInAs("10001");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        Login.logout();
    }

    @Test
    public void showsTheirAnswersAndFollows() throws Exception {
        // The homepage is started for 20002, then built from the intent that start left on the
        // application's shadow.
        HomepageActivity.start(RuntimeEnvironment.getApplication(), 20002L);
        controller = Robolectric.buildActivity(HomepageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        HomepageActivity a = controller.get();
        // The answers arrive asynchronously, so the test waits for the posted text.
        Screens.await(() -> Screens.viewTree(a.getWindow().getDecorView()).contains("A quiet kettle"));
        // the name the backend holds for them (the sign-in's nick reaches it only through checkNeedUser)
        assertTrue(Screens.viewTree(a.getWindow().getDecorView()).contains(NeedServer.store().findUser(20002).nick));
        // Checked before the tap, so the wait after the tap shows that the click caused the
        // follow.
        assertFalse(NeedServer.store().follows(10001, 20002));
        // their level's badge, from the backend's answer
        assertTrue(a.findViewById(R.id.imgv_level).isShown() && a.findViewById(R.id.imgv_level).getWidth() > 0);

        // The store records the follow only when the request completes, hence the await that
        // follows.
        a.findViewById(R.id.tv_has_followed).performClick();
        Screens.await(() -> NeedServer.store().follows(10001, 20002));
    }
}
