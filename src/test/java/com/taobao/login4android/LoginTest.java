/*
 * Exercises the login library's session end to end. Each test first logs out and registers a
 * broadcast receiver that appends every login action to heard, so assertions read the latest
 * broadcast from its end. The tests cover signing in through the login page and out again,
 * auto-login from a stored token, the check code the page demands after three wrong passwords, and
 * an SSO result screen whose token exchange runs on an AsyncTask executor the test captures and
 * runs by hand.
 */
package com.taobao.login4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.LoginBusiness;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.android.need.R;
import com.taobao.android.need.ResultActivity;
import com.taobao.android.need.Screens;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver in listen; tests read only its last element, the most recent
     * broadcast.
     */
    private final List<LoginAction> heard = new ArrayList<>();

    @Before
    public void listen() {
        // Logging out first gives every test a signed-out start whatever earlier tests left
        // behind.
        Login.logout();
        LoginBroadcastHelper.registerLoginReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // valueOf maps the action string back to the enum and throws if a broadcast's
                // action is not a LoginAction name.
                heard.add(LoginAction.valueOf(intent.getAction()));
            }
        });
    }

    @Test
    public void signInOnThePageThenOut() {
        assertFalse(Login.checkSessionValid());
        Screens.signIn();
        assertTrue(Login.checkSessionValid());
        // Screens.signIn signs in as the account whose id and nick are checked here.
        assertEquals("10001", Login.getUserId());
        assertEquals("need_user", Login.getNick());
        assertEquals(LoginAction.NOTIFY_LOGIN_SUCCESS, heard.get(heard.size() - 1));

        Login.logout();
        // Idling lets the logout broadcast reach the receiver before the last action is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Login.checkSessionValid());
        assertEquals(LoginAction.NOTIFY_LOGOUT, heard.get(heard.size() - 1));
    }

    @Test
    public void autoLoginWithTheStoredTokenShowsNoPage() {
        Screens.signIn();
        // The true argument is what keeps the stored token, so login(false) below can sign in from
        // it.
        Login.session.clearSessionInfo(true); // the session ended, the login token stays
        assertFalse(Login.checkSessionValid());

        Login.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Login.checkSessionValid());
        // peek rather than getNext: no activity, and so no login page, may have been started, and
        // peeking does not consume anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(LoginAction.NOTIFY_LOGIN_SUCCESS, heard.get(heard.size() - 1));
    }

    @Test
    public void afterThreeWrongPasswordsThePageAsksForTheCheckCode() {
        Login.login(true);
        // Login.login(true) brings up the page; Screens.loginPage hands back its controller so
        // views can be read and the page torn down at the end.
        ActivityController<UserLoginActivity> page = Screens.loginPage();
        View checkCode = page.get().findViewById(R.id.checkcode_layout);
        ((TextView) page.get().findViewById(R.id.et_account)).setText("need_user");
        // Three failed attempts with wrong0, wrong1 and wrong2; before each the check-code field
        // must still be hidden, and it appears only after the third.
        for (int i = 0; i < 3; i++) {
            assertFalse(checkCode.isShown());
            ((TextView) page.get().findViewById(R.id.et_pwd)).setText("wrong" + i);
            page.get().findViewById(R.id.btn_login).performClick();
        }
        assertTrue(checkCode.isShown());
        ((TextView) page.get().findViewById(R.id.et_pwd)).setText("need123");
        page.get().findViewById(R.id.btn_login).performClick(); // the right password without the code
        // With the check code showing, even the correct password fails, and the toast carries the
        // check-code error message.
        assertEquals(LoginBusiness.MSG_CHECKCODE_ERROR, ShadowToast.getTextOfLatestToast());
        assertFalse(Login.checkSessionValid());

        ((TextView) page.get().findViewById(R.id.et_checkcode)).setText(LoginBusiness.checkCode()); // read off the picture
        page.get().findViewById(R.id.btn_login).performClick();
        // Both a valid session and the page finishing are required.
        assertTrue(Login.checkSessionValid() && page.get().isFinishing());
        // Walks the page through pause, stop and destroy so it does not outlive the test.
        page.pause().stop().destroy();
    }

    @Test
    public void anSsoTokenTheServiceRefusesEndsTheResultScreenOnlyOnItsAnswer() {
        List<Runnable> exchanges = new ArrayList<>();
        // From here every AsyncTask submitted is queued in exchanges instead of running, so the
        // result screen's token exchange is held back until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(exchanges::add);
        // The intent reports an SSO success but carries a token the service refuses.
        Intent handedBack = new Intent(app, ResultActivity.class)
                .putExtra(SsoLogin.KEY_RESULT, "success").putExtra(SsoLogin.KEY_TOKEN, "not-handed-out");
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class, handedBack).setup();
        assertFalse(screen.get().isFinishing()); // the token has not been exchanged yet

        // Runs the captured exchange on the test thread; its answer reaches the screen through the
        // main looper, hence the idle before checking.
        exchanges.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        // The refusal is announced as a failed login and no session is created.
        assertEquals(LoginAction.NOTIFY_LOGIN_FAILED, heard.get(heard.size() - 1));
        assertFalse(Login.checkSessionValid());
    }
}
