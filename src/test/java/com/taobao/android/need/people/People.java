package com.taobao.android.need.people;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.initscheduler.InitFlowRegistry;
import com.alibaba.android.initscheduler.InitStatus;
import com.taobao.login4android.Login;

import java.util.concurrent.Callable;

import needserver.NeedServer;
import needserver.Store;

/** Test side: the app started, a fresh backend with user 10001 signed in, waits and view look-ups. */
final class People {
    static final long ME = 10001L;

    private People() {}

    static Store signedIn() {
        until(() -> InitFlowRegistry.getStatus("app_init_action") == InitStatus.INITED);
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        until(Login::checkSessionValid);
        return NeedServer.store();
    }

    static Store.User user(Store store, long id, String nick) {
        Store.User u = store.user(id);
        u.nick = nick;
        return u;
    }

    /** Idles the main looper until the condition holds (replies arrive from other threads). */
    static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met");
    }

    /** The shown view whose text equals text (null when none). */
    static View text(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = text(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows text. */
    static View row(View list, String text) {
        View v = text(list, text);
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }
}
