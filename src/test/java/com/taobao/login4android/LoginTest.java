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

import com.taobao.android.need.Screens;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<LoginAction> heard = new ArrayList<>();

    @Before
    public void listen() {
        Login.logout();
        LoginBroadcastHelper.registerLoginReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(LoginAction.valueOf(intent.getAction()));
            }
        });
    }

    @Test
    public void signInOnThePageThenOut() {
        assertFalse(Login.checkSessionValid());
        Screens.signIn();
        assertTrue(Login.checkSessionValid());
        assertEquals("10001", Login.getUserId());
        assertEquals("need_user", Login.getNick());
        assertEquals(LoginAction.NOTIFY_LOGIN_SUCCESS, heard.get(heard.size() - 1));

        Login.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Login.checkSessionValid());
        assertEquals(LoginAction.NOTIFY_LOGOUT, heard.get(heard.size() - 1));
    }

    @Test
    public void autoLoginWithTheStoredTokenShowsNoPage() {
        Screens.signIn();
        Login.session.clearSessionInfo(true); // the session ended, the login token stays
        assertFalse(Login.checkSessionValid());

        Login.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Login.checkSessionValid());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(LoginAction.NOTIFY_LOGIN_SUCCESS, heard.get(heard.size() - 1));
    }
}
