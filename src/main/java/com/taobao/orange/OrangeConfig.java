/*
 * Client facade that reaches the config service through an IOrangeApiService obtained by binding
 * to OrangeApiService. init stores the application context and schedules ServiceInitTask on a
 * thread pool. Each public call uses mService when present; otherwise it logs, records the group
 * name for reads, schedules a bind and returns a default or null. getService instead blocks up to
 * 20 seconds on a latch for the bind, then, in the main process only, builds a local
 * OrangeApiServiceStub. mService, mIsBinding and mServiceBindLock are shared with the connection
 * and task objects, which receive this instance.
 */
package com.taobao.orange;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.taobao.orange.aidl.IOrangeApiService;
import com.taobao.orange.aidl.OrangeApiServiceStub;
import com.taobao.orange.service.OrangeApiService;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.ThreadUtil;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * OrangeSDK入口类
 * <p>
 * 一般在App启动时Init一次，随后应用任意地方注册监听或者获取数据
 */
public class OrangeConfig {
    private static final String TAG = "OrangeConfig";

    private static OrangeConfig mInstance = new OrangeConfig();

    static Context mContext;

    /**
     * Null until a service is obtained; every public call checks it before use, and in this class
     * only getService assigns it.
     */
    IOrangeApiService mService;

    private ServiceConnection mConnection = new OrangeServiceConnection(this);

    /**
     * Volatile so the flag written inside synchronized bindService is visible to other threads; it
     * blocks overlapping bind attempts and is cleared here only when a bind fails.
     */
    volatile boolean mIsBinding = false;

    /**
     * Latch that getService waits on while a bind is in flight; created lazily and replaced once
     * spent.
     */
    CountDownLatch mServiceBindLock = null;

    /**
     * Backed by a ConcurrentHashMap so reads on any thread can record names, and a repeated group
     * name is stored once.
     */
    Set<String> mGroupNames = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>()); //服务未就绪时被访问的组名

    public static OrangeConfig getInstance() {
        return mInstance;
    }

    /**
     * SDK初始化
     *
     * @param context
     */
    public void init(Context context) {
        if (context == null) {
            OLog.e(TAG, "init context null");
        } else {
            mContext = context.getApplicationContext();
            // The task gets the caller's context, while mContext holds the application context.
            ThreadPoolFactory.execute(new ServiceInitTask(this, context));
        }
    }

    /**
     * 监听配置更新
     *
     * @param groupNames
     * @param listener 请使用另外一个函数
     */
    @Deprecated
    public void registerListener(String[] groupNames, OrangeConfigListener listener) {
        if (groupNames == null|| groupNames.length == 0) {
            OLog.i(TAG, "registerListener groups null");
        } else {
            // Only the first group name is logged.
            OLog.i(TAG, "registerListener", "groupnames", groupNames[0]);
            // Registration runs on the pool, so the method returns before the listener is
            // registered.
            ThreadPoolFactory.execute(new RegisterListenerTask(this,listener, groupNames));
        }
    }

    /**
     * 监听配置更新
     *
     * @param groupNames
     * @param listener
     */
    public void registerListener(String[] groupNames, OrangeConfigListenerV1 listener) {
        if (groupNames == null || groupNames.length == 0) {
            OLog.i(TAG, "registerListener groups null");
        } else {
            OLog.i(TAG, "registerListener", "groupnames", groupNames[0]);
            ThreadPoolFactory.execute(new RegisterListenerV1Task(this,listener, groupNames));
        }
    }

    /**
     * 注销监听，然SDK不再回调该监听器
     * @param groupNames
     */
    public void unregisterListener(String[] groupNames) {
        // When unbound, the unregister request is dropped and only a bind is triggered.
        if (mService == null) {
            OLog.e(TAG, "unregisterListener mService null");
            asyncBindService();
        } else {
            try {
                mService.unregisterListener(groupNames);
            } catch (Throwable e) {
                OLog.e(TAG, "unregisterListener", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取某个Key的最新值
     *
     * @param groupName
     * @param key
     * @param defaultValue
     * @return
     */
    public String getConfig(String groupName, String key, String defaultValue) {
        // The default is returned on empty input, on an unbound service and when the remote call
        // throws.
        String value = defaultValue;
        if (TextUtils.isEmpty(groupName)
            || TextUtils.isEmpty(key)) {
            OLog.e(TAG, "getConfig input null", "groupName", groupName, "key", key);
        } else {
            if (mService == null) {
                OLog.e(TAG, "getConfig mService null", "groupName", groupName, "key", key);
                // Remembers groups read before the service was ready.
                catchUnInit(groupName);
                asyncBindService();
            } else {
                try {
                    value = mService.getConfig(groupName, key, defaultValue);
                } catch (Throwable e) {
                    OLog.e(TAG, "getConfig", e);
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取某组配置
     *
     * @param groupName
     * @return
     */
    public Map<String, String> getConfigs(String groupName) {
        // Returns null, not an empty map, in the same cases where getConfig returns its default.
        Map<String, String> configs = null;
        if (TextUtils.isEmpty(groupName)) {
            OLog.e(TAG, "getConfig input null");
        } else {
            if (mService == null) {
                OLog.e(TAG, "getConfigs mService null", "groupName", groupName);
                catchUnInit(groupName);
                asyncBindService();
            } else {
                try {
                    configs = mService.getConfigs(groupName);
                } catch (Throwable e) {
                    OLog.e(TAG, "getConfigs", e);
                    e.printStackTrace();
                }
            }
        }
        return configs;
    }

    /**
     * 通知服务进入前台
     */
    public void enterForeground() {
        if (mService == null) {
            OLog.e(TAG, "enterForeground mService null");
            asyncBindService();
        } else {
            try {
                mService.enterForeground();
            } catch (Throwable e) {
                OLog.e(TAG, "enterForeground", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知服务进入后台
     */
    public void enterBackground() {
        if (mService == null) {
            OLog.e(TAG, "enterBackground mService null");
            asyncBindService();
        } else {
            try {
                mService.enterBackground();
            } catch (Throwable e) {
                OLog.e(TAG, "enterBackground", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 同步获取服务端接口，为空则本地获取，在非主进程返回null
     * @param context
     * @return
     */
    final IOrangeApiService getService(final Context context) {
        IOrangeApiService service;
        if (mService != null) {
            service = mService;
        } else {//直接调用，有可能接口没初始化，需要进行远程访问
            OLog.i(TAG, "getRemoteService");
            // The latch is created before the bind starts, and renewed once it has been counted down.
            if (mServiceBindLock == null || mServiceBindLock.getCount() == 0) {
                mServiceBindLock = new CountDownLatch(1);
            }
            asyncBindService();
            try {
                // Re-checking skips the wait when the bind finished meanwhile; a timeout is not
                // reported here, the null check below decides.
                if (mService == null) {
                    mServiceBindLock.await(20, TimeUnit.SECONDS);
                }
            } catch (Throwable e) {
                OLog.e(TAG, "getRemoteService", e);
            }

            //等待绑定后仍无服务，主进程内改用本地实现
            if (mService == null && ThreadUtil.isMainProcess(mContext)) {
                OLog.e(TAG, "getRemoteService null, use local api");
                try {
                    mService = new OrangeApiServiceStub(context);
                } catch (Throwable e) {
                    OLog.e(TAG, "getService", e);
                }
            }

            service = mService;
        }
        return service;
    }

    /**
     * 异步触发绑定链接过程
     */
    private void asyncBindService() {
        // The single-thread executor runs bind tasks one after another.
        ThreadPoolFactory.executeInSingle(new BindServiceTask(this));
    }

    /**
     * 触发绑定链接过程
     */
    final synchronized void bindService() {
        // Together with synchronized, the flag lets only one bind be in progress; without init,
        // mContext is null and nothing is bound.
        if (this.mIsBinding) {//防止同时多次调用
            OLog.i(TAG, "asyncBindService isBinding");
        } else if (mContext == null) {//未进行初始化
            OLog.i(TAG, "mContext null, not init yet");
        } else {
            try {
                this.mIsBinding = true;
                Intent intent = new Intent(mContext, OrangeApiService.class);
                intent.setAction(OrangeApiService.class.getName());
                intent.addCategory("android.intent.category.DEFAULT");
                // A false return means no connection will arrive, so the flag is reset to let a
                // later call retry.
                if (!mContext.bindService(intent, this.mConnection, Context.BIND_AUTO_CREATE)) {
                    this.mIsBinding = false;
                }
            } catch (Throwable e) {
                OLog.e(TAG, "asyncBindService", e);
                e.printStackTrace();
                this.mIsBinding = false;
            }
        }
    }

    /**
     * 重连过程中需要暂缓的访问群组名
     *
     * @param groupName
     */
    private void catchUnInit(String groupName) {
        try {
            mGroupNames.add(groupName);
        } catch (Throwable e) {
            OLog.e(TAG, "catchUnInit", e);
        }
    }

}
