// Stand-in for the platform's service locator (outside library): a service for interface X is the
// app's own <service> that answers the intent action X's class name; the binder is turned into X
// through X.Stub.asInterface, as AIDL interfaces have it.
package com.taobao.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Services {

    private static Intent intentFor(Context ctx, Class<?> iface) {
        Intent intent = new Intent(iface.getName());
        intent.setPackage(ctx.getPackageName());
        return intent;
    }

    public static boolean bind(Context ctx, Class<?> iface, ServiceConnection conn) {
        return ctx.bindService(intentFor(ctx, iface), conn, Context.BIND_AUTO_CREATE);
    }

    public static void unbind(Context ctx, ServiceConnection conn) {
        ctx.unbindService(conn);
    }

    /** Binds and waits (up to 5 s, not on the main thread) for the service; null when none answers. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context ctx, Class<T> iface) {
        final IBinder[] holder = new IBinder[1];
        final CountDownLatch latch = new CountDownLatch(1);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                holder[0] = service;
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!bind(ctx, iface, conn)) {
            return null;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (holder[0] == null) {
            return null;
        }
        if (iface.isInstance(holder[0])) {
            return (T) holder[0];
        }
        try {
            Class<?> stub = Class.forName(iface.getName() + "$Stub", true, iface.getClassLoader());
            return (T) stub.getMethod("asInterface", IBinder.class).invoke(null, holder[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
