// Stand-in for the push gateway (ACCS) client: the gateway is a host that cannot run here.
// Requests of the "acds" service go to the in-process backend stand-in (needserver.NeedServer),
// whose reply comes back asynchronously to the registered service's onResponse, as the gateway
// would deliver it. A server stand-in pushes data with push(serviceId, data): it reaches the
// onData of the service registered for the id, or else of the one the app's receiver names.
// Written from the project's callers.
package com.taobao.accs;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.accs.base.AccsDataListener;
import com.taobao.accs.base.TaoBaseService;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import needserver.NeedServer;

public class ACCSManager {

    private static final String TAG = "ACCSStandIn";

    /** One message to send through the gateway. */
    public static class AccsRequest {
        public String userId;
        public String serviceId;
        public byte[] data;
        public String dataId;
        public String target;
        public URL host;
        public String businessId;
        public int timeout;

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId, String target, URL host,
                           String businessId) {
            this.userId = userId;
            this.serviceId = serviceId;
            this.data = data;
            this.dataId = dataId;
            this.target = target;
            this.host = host;
            this.businessId = businessId;
        }

        public AccsRequest(String userId, String serviceId, byte[] data, String dataId) {
            this(userId, serviceId, data, dataId, null, null, null);
        }

        /**
         * The timeout is stored but deliver never reads it, so no request here ends in a timeout
         * error, while the real client fails a request whose reply does not come within it.
         */
        public void setTimeOut(int timeout) {
            this.timeout = timeout;
        }
    }

    private static final Map<String, String> serviceClasses = new ConcurrentHashMap<String, String>();
    private static final Map<String, AccsDataListener> listeners = new ConcurrentHashMap<String, AccsDataListener>();
    private static final AtomicInteger dataIds = new AtomicInteger(1);
    private static final ExecutorService gateway = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "accs-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static volatile Context appContext;
    private static volatile IAppReceiver appReceiver;
    private static volatile int mode;
    private static volatile String boundUser;

    private static void keepContext(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void setMode(Context context, int envMode) {
        keepContext(context);
        // The mode is kept but nothing here reads it, so every environment reaches the same
        // in-process backend, while the real client switches its gateway environment by it.
        mode = envMode;
    }

    /** Binding the app always succeeds: the receiver hears 200. */
    public static void bindApp(Context context, String appKey, String ttid, final IAppReceiver receiver) {
        keepContext(context);
        NeedServer.start();
        appReceiver = receiver;
        if (receiver != null) {
            onMain(() -> receiver.onBindApp(200));
        }
    }

    public static void bindService(Context context, String serviceId) {
        // Nothing is sent and no listener's onBind is called, unlike the real client, whose
        // services hear the bind result in onBind.
        keepContext(context);
    }

    public static void unbindService(Context context, String serviceId) {
    }

    public static void bindUser(Context context, final String userId) {
        keepContext(context);
        boundUser = userId;
        final IAppReceiver receiver = appReceiver;
        if (receiver != null) {
            onMain(() -> receiver.onBindUser(userId, 200));
        }
    }

    public static void unbindUser(Context context) {
        boundUser = null;
        final IAppReceiver receiver = appReceiver;
        if (receiver != null) {
            onMain(() -> receiver.onUnbindUser(200));
        }
    }

    /** Registers the TaoBaseService class that receives a service id's callbacks (spelling as called). */
    public static void registerSerivce(Context context, String serviceId, String className) {
        keepContext(context);
        serviceClasses.put(serviceId, className);
    }

    public static void registerDataListener(Context context, String serviceId, AccsDataListener listener) {
        keepContext(context);
        listeners.put(serviceId, listener);
    }

    public static void unRegisterDataListener(Context context, String serviceId) {
        listeners.remove(serviceId);
    }

    /** Negative codes are channel (network) failures; 200 and business codes are not. */
    public static boolean isChannelError(Context context, int errorCode) {
        return errorCode < 0;
    }

    public static String sendRequest(Context context, AccsRequest request) {
        return send(context, request, true);
    }

    public static String sendData(Context context, AccsRequest request) {
        return send(context, request, false);
    }

    public static String sendData(Context context, String userId, String serviceId, byte[] data, String dataId) {
        return send(context, new AccsRequest(userId, serviceId, data, dataId), false);
    }

    /** Tells the registered services that the gateway connected (center host) or dropped. */
    public static void reportConnection(String host, boolean centerHost, boolean connected) {
        for (String serviceId : serviceClasses.keySet()) {
            AccsDataListener l = listenerFor(serviceId);
            if (l instanceof TaoBaseService) {
                TaoBaseService.ConnectInfo info = new TaoBaseService.ConnectInfo(host, centerHost, connected);
                if (connected) {
                    ((TaoBaseService) l).onConnected(info);
                } else {
                    ((TaoBaseService) l).onDisconnected(info);
                }
            }
        }
    }

    private static String send(Context context, final AccsRequest request, final boolean expectReply) {
        keepContext(context);
        if (request.dataId == null || request.dataId.length() == 0) {
            request.dataId = String.valueOf(dataIds.getAndIncrement());
        }
        final String dataId = request.dataId;
        gateway.execute(() -> deliver(request, dataId, expectReply));
        return dataId;
    }

    /**
     * A server pushes data down to the app: the service of the id gets it in onData on the main
     * thread, as when the system starts it. Returns the data id.
     */
    public static String push(final String serviceId, final byte[] data) {
        final String dataId = String.valueOf(dataIds.getAndIncrement());
        onMain(() -> {
            AccsDataListener listener = listenerFor(serviceId);
            if (listener == null) {
                Log.w(TAG, "no service for the push to " + serviceId);
                return;
            }
            listener.onData(serviceId, boundUser, dataId, data, new TaoBaseService.ExtraInfo());
        });
        return dataId;
    }

    private static void deliver(AccsRequest request, String dataId, boolean expectReply) {
        AccsDataListener listener = listenerFor(request.serviceId);
        TaoBaseService.ExtraInfo extra = new TaoBaseService.ExtraInfo();
        extra.host = request.host != null ? request.host.toString() : null;
        byte[] reply = null;
        int code = 200;
        try {
            reply = NeedServer.handle(request.serviceId, request.data);
        } catch (Throwable t) {
            Log.e(TAG, "backend failed on " + request.businessId, t);
            code = -1;
        }
        if (listener == null) {
            return;
        }
        try {
            if (expectReply) {
                listener.onResponse(request.serviceId, dataId, code, reply, extra);
            } else {
                listener.onSendData(request.serviceId, dataId, code, extra);
            }
        } catch (Throwable t) {
            Log.e(TAG, "listener of " + request.serviceId + " failed", t);
        }
    }

    private static AccsDataListener listenerFor(String serviceId) {
        AccsDataListener listener = listeners.get(serviceId);
        if (listener != null) {
            return listener;
        }
        String className = serviceClasses.get(serviceId);
        IAppReceiver receiver = appReceiver;
        if (className == null && receiver != null) {
            className = receiver.getService(serviceId);
        }
        if (className == null || className.length() == 0) {
            return null;
        }
        synchronized (ACCSManager.class) {
            listener = listeners.get(serviceId);
            if (listener == null) {
                listener = createService(className);
                if (listener != null) {
                    listeners.put(serviceId, listener);
                }
            }
        }
        return listener;
    }

    /** Creates the service as the system would: attached to the app context, then onCreate. */
    private static AccsDataListener createService(String className) {
        try {
            ClassLoader loader = appContext != null ? appContext.getClassLoader() : ACCSManager.class.getClassLoader();
            TaoBaseService service = (TaoBaseService) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
            if (appContext != null) {
                // Only the base context is attached, not the full attach the system performs when
                // it creates a service, so getApplication() on a service made here returns null.
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, appContext);
            }
            service.onCreate();
            return service;
        } catch (Throwable t) {
            Log.e(TAG, "cannot create service " + className, t);
            return null;
        }
    }
}
