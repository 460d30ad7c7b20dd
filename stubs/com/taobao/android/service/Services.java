// Stand-in for the in-house service binder (com.taobao.android.service): binding by AIDL interface
// is a platform service that is not here. This one finds the app's service that declares the
// interface name as its action, creates it in-process and hands its binder to the connection on
// the main thread, as bindService would. Written from the project's callers.
package com.taobao.android.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Services {

    private static final Map<String, IBinder> binders = new ConcurrentHashMap<String, IBinder>();

    public static boolean bind(Context context, Class<?> aidlInterface, final ServiceConnection connection) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(aidlInterface.getName()).setPackage(app.getPackageName());
        final ComponentName name = serviceOf(app, intent);
        if (name == null) {
            return false;
        }
        final IBinder binder;
        try {
            binder = binderOf(app, name, intent);
        } catch (Exception e) {
            Log.e("Services", "cannot start " + name, e);
            return false;
        }
        // A null binder from onBind still reaches onServiceConnected here, whereas Android's
        // bindService calls onNullBinding for it instead.
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
        return true;
    }

    /** The service's interface at once (its Stub.asInterface over the binder); null when no service declares it. */
    public static <T> T get(Context context, Class<T> aidlInterface) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(aidlInterface.getName()).setPackage(app.getPackageName());
        ComponentName name = serviceOf(app, intent);
        if (name == null) {
            return null;
        }
        try {
            IBinder binder = binderOf(app, name, intent);
            Method asInterface = Class.forName(aidlInterface.getName() + "$Stub", true, aidlInterface.getClassLoader())
                    .getMethod("asInterface", IBinder.class);
            return aidlInterface.cast(asInterface.invoke(null, binder));
        } catch (Exception e) {
            Log.e("Services", "cannot start " + name, e);
            return null;
        }
    }

    private static ComponentName serviceOf(Context app, Intent intent) {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        if (found == null || found.isEmpty() || found.get(0).serviceInfo == null) {
            Log.w("Services", "no service declares " + intent.getAction());
            return null;
        }
        return new ComponentName(found.get(0).serviceInfo.packageName, found.get(0).serviceInfo.name);
    }

    private static synchronized IBinder binderOf(Context app, ComponentName name, Intent intent) throws Exception {
        // The binder is kept per service class, so a service declaring two interfaces hands its
        // first binder to both, while Android calls onBind again for each distinct intent.
        IBinder binder = binders.get(name.getClassName());
        if (binder == null) {
            Service service = (Service) Class.forName(name.getClassName(), true, app.getClassLoader())
                    .getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, app);
            service.onCreate();
            binder = service.onBind(intent);
            binders.put(name.getClassName(), binder);
        }
        return binder;
    }
}
