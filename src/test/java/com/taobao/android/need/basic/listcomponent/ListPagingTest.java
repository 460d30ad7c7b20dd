/*
 * Drives the fans list of FansFollowActivity against the local NeedServer and counts its queryFans
 * requests. 25 fans are stored; the first page shows 20, a scroll brings the last 5, and a third
 * query ends paging, after which scrolling sends nothing. The until helper pumps the main looper
 * while real time passes, because answers arrive asynchronously.
 */
package com.taobao.android.need.basic.listcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.initscheduler.InitFlowRegistry;
import com.alibaba.android.initscheduler.InitStatus;
import com.taobao.android.need.R;
import com.taobao.android.need.fansfollowing.FansFollowActivity;
import com.taobao.login4android.Login;

import java.util.Collections;
import java.util.concurrent.Callable;

import needserver.NeedServer;
import needserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A list on the framework (my fans): first page, more on scrolling, and the end. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {
    /**
     * Kept so leave can destroy the activity even when the test fails midway.
     */
    private ActivityController<FansFollowActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.destroy();
        }
        // Logging out keeps the signed-in session from leaking into the next test.
        Login.logout();
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // Polls at most 200 times with 25 ms sleeps, about 5 seconds, idling the main looper so
        // posted callbacks run.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (!condition.call()) {
            // The server's received list in the message shows what was actually requested.
            fail("condition not met after " + NeedServer.received());
        }
    }

    private static int queries() {
        // Only exact "accs need/queryFans" entries count, so other traffic does not change the
        // total.
        return Collections.frequency(NeedServer.received(), "accs need/queryFans");
    }

    @Test
    public void loadsPagesOnScrollUntilTheSourceHasNoMore() throws Exception {
        // Waiting for app init before the reset keeps init requests out of received().
        until(() -> InitFlowRegistry.getStatus("app_init_action") == InitStatus.INITED);
        NeedServer.reset();
        com.taobao.android.need.Screens.signIn();
        Store store = NeedServer.store();
        // Fans 20001 to 20025 give 25 followers of user 10001, one more page than the first 20.
        for (long id = 20001; id <= 20025; id++) {
            store.user(id).nick = "u" + id;
            store.follow(id, 10001L);
        }
        Application app = RuntimeEnvironment.getApplication();
        FansFollowActivity.Companion.startForUser(app, 10001L, FansFollowActivity.VALUE_TYPE_FANS);
        // startForUser only records the intent, so the activity is built from that recorded
        // intent.
        controller = Robolectric.buildActivity(FansFollowActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerview);
        until(() -> list.getAdapter().getItemCount() == 20);
        // Loading 20 rows took a single query.
        assertEquals(1, queries());

        list.scrollBy(0, 100000);
        // The second page adds the remaining 5: 20 + 5 = 25.
        until(() -> list.getAdapter().getItemCount() == 25);
        list.scrollBy(0, 100000);
        // A third query is still sent; its answer adds no rows.
        until(() -> queries() == 3);
        list.scrollBy(0, 100000);
        // Sleeping and idling gives any further request time to appear before the count is
        // checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // No fourth query: paging stopped once the source had no more.
        assertEquals(3, queries());
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
