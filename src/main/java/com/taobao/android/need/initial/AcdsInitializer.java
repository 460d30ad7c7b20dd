/*
 * Starts the ACDS library and plugs app services into it. Config, threading, runtime info, login,
 * logging and CDN fetching are each supplied by a nested adapter class registered with its
 * ServiceLocator. A login broadcast receiver then keeps the library's bound user in step with
 * login and logout events. runInit initializes both ACDS entry points before registering the
 * adapters and the receiver.
 */
package com.taobao.android.need.initial;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.Request;
import anetwork.channel.Response;

import com.taobao.accs.utl.UtilityImpl;
import com.taobao.acds.acdscore.ICDNNetworkProxy;
import com.taobao.acds.adapter.ACDSRuntimeAdapter;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.adapter.ThreadExecutor;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.utils.LoginHelper;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.task.Coordinator;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

public class AcdsInitializer extends InitJob {
    @Override
    public void runInit(NeedApplication app) {
        com.taobao.acds.api.ACDSApi.init(app);
        com.taobao.acds.AcdsManager.init(app);

        com.taobao.acds.utils.ServiceLocator.registerClass(ConfigAdapterImpl.class);
        com.taobao.acds.utils.ServiceLocator.registerClass(ThreadExecutorImpl.class);
        com.taobao.acds.utils.ServiceLocator.registerClass(RuntimeAdapterImpl.class);
        com.taobao.acds.utils.ServiceLocator.registerClass(LoginAdapterImpl.class);
        com.taobao.acds.utils.ServiceLocator.registerClass(LoggerAdapterImpl.class);
        com.taobao.acds.utils.ServiceLocator.registerClass(CdnNetworkProxy.class);

        LoginBroadcastHelper.registerLoginReceiver(app, new AcdsLoginReceiver());
    }

    /**
     * Maps login broadcasts onto ACDS. Success binds the current user and session, reports a
     * positive result and queues a LoginRunnable on the ACDS executor. Failure or cancel reports a
     * negative result, and logout binds empty ids.
     */
    static class AcdsLoginReceiver extends BroadcastReceiver{
        private AcdsLoginReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action are ignored.
            if(intent != null && !TextUtils.isEmpty(intent.getAction())){
                // The action string must match a LoginAction constant name exactly.
                LoginAction loginAction = LoginAction.valueOf(intent.getAction());
                if(loginAction != null){
                    switch (loginAction) {
                        case NOTIFY_LOGIN_SUCCESS:
                        case NOTIFY_LOGINBYKEY_SUCCESS:
                            com.taobao.acds.AcdsManager.bindUser(Login.getUserId(), Login.getSid());
                            LoginHelper.onLoginResult(true);
                            // An exception from getting or using the executor is printed and
                            // swallowed. The user binding and the login result above are already
                            // done by then.
                            try{
                                com.taobao.acds.utils.ServiceLocator.getExecutor().execute(new LoginRunnable(this));
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;
                        case NOTIFY_LOGINBYKEY_FAILED:
                        case NOTIFY_LOGIN_CANCEL:
                            LoginHelper.onLoginResult(false);
                            break;
                        case NOTIFY_LOGOUT:
                            // Logout clears the binding with an empty user id and session id.
                            com.taobao.acds.AcdsManager.bindUser("", "");
                            break;
                    }
                }
            }

        }
    }



    /**
     * Local config lives only in an in-memory map, so values written through updateLocalFileConfig
     * last only as long as this instance. Remote values come from OrangeConfig under the
     * "Need_android" group.
     */
    public static class ConfigAdapterImpl implements ConfigAdapter {

        private Map<String, String> localConfigs = new HashMap<>();

        @Override
        public String getLocalFileConfig(String key) {
            // This key is always answered with the SDK version from AcdsConfig, and any stored
            // value for it is ignored. key must be non-null.
            if (key.equals("last_clean_version")) {
                return AcdsConfig.getInstance().sdkVersion;
            }
            // Unknown keys give an empty string, never null.
            return localConfigs.get(key) != null ? localConfigs.get(key) : "";
        }

        @Override
        public boolean updateLocalFileConfig(String key, String value) {
            // Overwrites any earlier value and always reports success.
            localConfigs.put(key, value);
            return true;
        }

        @Override
        public String getRemoteServerConfig(String key) {
            OrangeConfig oc = OrangeConfig.getInstance();
            // Missing remote keys fall back to an empty string.
            return oc.getConfig("Need_android", key, "");
        }

    }

    /**
     * Delegates each call straight to Login.
     */
    public static class LoginAdapterImpl implements LoginAdapter {

        @Override
        public void login(boolean authorLogin) {
            Login.login(authorLogin);
        }

        @Override
        public String getUserId() {
            return Login.getUserId();
        }

        @Override
        public String getSid() {
            return Login.getSid();
        }
    }

    public static class RuntimeAdapterImpl implements ACDSRuntimeAdapter {

        @Override
        public ACDSRuntimeAdapter.RuntimeConfig getRuntimeConfig() {
            // A new config is built on every call from the application's current version, key,
            // ttid and device id.
            ACDSRuntimeAdapter.RuntimeConfig config = new ACDSRuntimeAdapter.RuntimeConfig();
            config.appName = "Need";
            config.appVersion = NeedApplication.getAppVersion();
            config.deviceId = UtilityImpl.getDeviceId(NeedApplication.sApplication);
            config.appKey = NeedApplication.getAppKey();
            config.ttid = NeedApplication.getTtid();
            config.developMode = true;
            return config;
        }

        @Override
        public Application getContext() {
            return NeedApplication.sApplication;
        }

    }

    /**
     * Debug checks always report false, while warning checks always report true. The log methods
     * write to Android Log regardless of these checks.
     */
    public static class LoggerAdapterImpl implements LoggerAdapter {

        @Override
        public boolean isDebugEnable(String tag) {
            return false;
        }

        @Override
        public void logd(String tag, String content) {
            Log.d(tag, content);

        }

        @Override
        public void loge(String tag, String content, Throwable e) {
            Log.e(tag, content, e);
        }

        @Override
        public boolean isWarnEnable(String tag) {
            return true;
        }

        @Override
        public void logw(String tag, String warn) {
            Log.w(tag, warn);
        }

    }

    /**
     * Runs ACDS work through Coordinator. Delayed tasks are tracked in pendingTasks, keyed by the
     * caller's Runnable, so cancel can find the wrapper that Coordinator holds. Immediate tasks
     * are not tracked and cannot be cancelled.
     */
    public static class ThreadExecutorImpl implements ThreadExecutor {
        /**
         * Every access synchronizes on the map itself, because delayed wrappers remove their own
         * entries from inside the running task while callers schedule and cancel elsewhere.
         */
        Map<Runnable, Coordinator.TaggedRunnable> pendingTasks = new HashMap<Runnable, Coordinator.TaggedRunnable>();

        @Override
        public void execute(final Runnable command) {
            Coordinator.TaggedRunnable taggedRunnable = new Coordinator.TaggedRunnable("acds_thread") {
                @Override
                public void run() {
                    // A null command is accepted and does nothing when run.
                    if (command != null) {
                        command.run();
                    }
                }
            };
            Coordinator.postTask(taggedRunnable);
        }

        @Override
        public void execute(final Runnable command, int time) {
            Coordinator.TaggedRunnable taggedRunnable = new Coordinator.TaggedRunnable("acds_delay_thread") {
                @Override
                public void run() {
                    synchronized (pendingTasks) {
                        // The identity check stops an older wrapper for the same Runnable from
                        // removing the newer entry that replaced it.
                        if (pendingTasks.get(command) == this) {
                            pendingTasks.remove(command);
                        }
                    }
                    if (command != null) {
                        command.run();
                    }
                }
            };
            // Entries leave the map through cancel or when their task runs. Scheduling the same Runnable again
            // replaces its entry, so only the later wrapper can be cancelled.
            synchronized (pendingTasks) {
                pendingTasks.put(command, taggedRunnable);
            }
            Coordinator.postTask(taggedRunnable, time);
        }

        @Override
        public void cancel(Runnable command) {
            // The entry is removed before cancelling. If the task already ran or was never
            // scheduled with a delay, nothing is found and Coordinator is not called.
            Coordinator.TaggedRunnable taggedRunnable;
            synchronized (pendingTasks) {
                taggedRunnable = pendingTasks.get(command);
                pendingTasks.remove(command);
            }
            if (null != taggedRunnable) {
                Coordinator.removeDelayTask(taggedRunnable);
            }
        }
    }

    /**
     * Fetches CDN URLs synchronously for ACDS through a degradable network client and turns each
     * response into a PollResult.
     */
    public static class CdnNetworkProxy implements ICDNNetworkProxy {
        private anetwork.channel.degrade.DegradableNetwork degradeClient;

        private Response fetchResponse(String url, Object context, String ertag) {
            Request request = new anetwork.channel.entity.RequestImpl(url);
            request.setFollowRedirects(true);
            // When a tag is given, it is sent as If-None-Match, which lets the server answer 304
            // Not Modified for unchanged content.
            if (ertag != null) {
                request.addHeader("If-None-Match", ertag);
            }
            // The client is created lazily on the first fetch and reused by later ones.
            if (degradeClient == null) {
                degradeClient = new anetwork.channel.degrade.DegradableNetwork(com.taobao.acds.api.ACDSApi.ctx);
            }
            return degradeClient.syncSend(request, context);
        }

        @Override
        public com.taobao.acds.acdscore.PollResult SyncRequest(String url, Object context, String ertag) {
            Response res = fetchResponse(url, context, ertag);
            com.taobao.acds.acdscore.PollResult data = null;
            // A null response becomes a PollResult with status -100 and the URL in its
            // description, so callers always get a result object.
            if (res != null) {
                int status = res.getStatusCode();
                data = new com.taobao.acds.acdscore.PollResult(status, res.getBytedata(), res.getDesc(), res.getConnHeadFields());
            } else {
                data = new com.taobao.acds.acdscore.PollResult(-100, null, "connect CDN error url:" + url, null);
            }

            return data;
        }

    }

}
