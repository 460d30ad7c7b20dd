package com.taobao.android.need.needdetail;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.android.initscheduler.InitFlowRegistry;
import com.alibaba.android.initscheduler.InitStatus;
import com.taobao.login4android.Login;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** Test side: runs the main looper until the backend's asynchronous replies have been handled. */
final class Waits {
    private Waits() {}

    static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's start-up flows are done (the backend client listens for sign-ins). */
    static void started() {
        until("app started", () -> InitFlowRegistry.getStatus("app_init_other_action") == InitStatus.INITED);
    }

    /** Signs the local user in; answers its id. */
    static long signIn() {
        started();
        com.taobao.android.need.Screens.signIn();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Long.parseLong(Login.getUserId());
    }
}
