package com.taobao.login4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManagerSecurity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {

    @Test
    public void signInThenOut() {
        Context app = RuntimeEnvironment.getApplication();
        Login.init(app, "ttid", "1.0.0", 0, SessionManagerSecurity.getInstance(app), new DefaultTaobaoAppProvider());
        final List<LoginAction> heard = new ArrayList<>();
        LoginBroadcastHelper.registerLoginReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(LoginAction.valueOf(intent.getAction()));
            }
        });
        assertFalse(Login.checkSessionValid());

        Login.login(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Login.checkSessionValid());
        assertEquals("10001", Login.getUserId());
        assertEquals("need_user", Login.getNick());
        assertEquals(LoginAction.NOTIFY_LOGIN_SUCCESS, heard.get(heard.size() - 1));

        Login.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Login.checkSessionValid());
        assertEquals(LoginAction.NOTIFY_LOGOUT, heard.get(heard.size() - 1));
    }
}
