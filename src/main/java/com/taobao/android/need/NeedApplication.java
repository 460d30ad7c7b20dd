/*
 * Application entry point that stores itself in sApplication, loads environment info and registers
 * a CommonProxy. It then builds two named InitFlow job lists, registers both and starts only the
 * main one. The static getters lazily cache the app key, ttid and version name, and all of them
 * read sApplication, so they need onCreate to have run first. sServiceMap links ACCS service ids
 * to the service class names that handle them.
 */
package com.taobao.android.need;

import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.alibaba.android.common.ProxyRegistry;
import com.alibaba.android.initscheduler.IProcessSelector;
import com.alibaba.android.initscheduler.InitFlow;
import com.alibaba.android.initscheduler.InitFlowRegistry;
import com.taobao.acds.AcdsManager;
import com.taobao.android.need.basic.proxy.CommonProxy;
import com.taobao.android.need.basic.env.EnvConfig;
import com.taobao.android.need.initial.AccsInitializer;
import com.taobao.android.need.initial.AcdsInitializer;
import com.taobao.android.need.initial.MaInitializer;
import com.taobao.android.need.initial.ShareInitializer;
import com.taobao.android.need.initial.UtAnalyticsInitializer;
import com.taobao.android.need.initial.Update4mtlInitializer;
import com.taobao.android.need.initial.WeexInitializer;
import com.taobao.android.need.initial.WindVaneInitializer;
import com.taobao.android.need.initial.HotPatchInitJob;
import com.taobao.android.need.initial.AppLinkInitJob;
import com.taobao.android.need.initial.AppMonitorInitJob;
import com.taobao.android.need.initial.FileSystemInitJob;
import com.taobao.android.need.initial.CrashReporterInitJob;
import com.taobao.android.need.initial.DownloaderInitJob;
import com.taobao.android.need.initial.GalleryInitJob;
import com.taobao.android.need.initial.TqlInitJob;
import com.taobao.android.need.initial.TLogInitJob;
import com.taobao.android.need.initial.LoginInitJob;
import com.taobao.android.need.initial.MtopInitJob;
import com.taobao.android.need.initial.OrangeInitJob;
import com.taobao.android.need.initial.ImageInitJob;
import com.taobao.android.need.initial.MessageKitInitJob;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;

public class NeedApplication extends MultiDexApplication {

    public static final String APP_INIT_ACTION = "app_init_action";
    public static final String APP_INIT_OTHER_ACTION = "app_init_other_action";

    public static NeedApplication sApplication;
    private static String sAppKey;
    private static String sVersion;
    private static String sTtid;
    /**
     * Filled once by the static initializer; the three agoo ids all map to the same service class,
     * and "motu-remote" maps to TLogService.
     */
    private static HashMap<String, String> sServiceMap = new HashMap<>();

    static {
        sServiceMap.put("agooSend", "org.android.agoo.accs.AgooService");
        sServiceMap.put("agooAck", "org.android.agoo.accs.AgooService");
        sServiceMap.put("agooTokenReport", "org.android.agoo.accs.AgooService");
        sServiceMap.put(AcdsManager.ACDS_SERVICE_ID, "com.taobao.acds.compact.AccsACDSService");
        sServiceMap.put("motu-remote", "com.taobao.android.need.TLogService");
        sServiceMap.put("orange", "com.taobao.orange.accssupport.OrangeAccsService");
        sServiceMap.put("powermsg", "com.taobao.tao.messagekit.base.AccsReceiverService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;

        // Called first, for its side effect only, since the return value is discarded; it runs
        // before the proxy and the init flows are set up.
        EnvConfig.getEnv(); //获取环境信息
        ProxyRegistry.registerProxy(new CommonProxy(this));

        // Keys are the action names that InitFlowRegistry.execute is later called with.
        HashMap<String, InitFlow> flowMap = new HashMap<>();
        InitFlow mainProcessFlow = new InitFlow();
        // The first argument runs from 1 to 5 in this flow, and only the closing InitDoneJob uses
        // 100, the highest value.
        mainProcessFlow.addJob(1, UtAnalyticsInitializer.class.getSimpleName(), new UtAnalyticsInitializer(), MAIN_PRO_SELECTOR, true, 0);
        mainProcessFlow.addJob(1, FileSystemInitJob.class.getSimpleName(), new FileSystemInitJob(), MAIN_PRO_SELECTOR, true, 0);
        mainProcessFlow.addJob(2, MtopInitJob.class.getSimpleName(), new MtopInitJob(), MAIN_PRO_SELECTOR, true, 0);
        mainProcessFlow.addJob(2, LoginInitJob.class.getSimpleName(), new LoginInitJob(), MAIN_PRO_SELECTOR, false, 0);
        mainProcessFlow.addJob(2, ImageInitJob.class.getSimpleName(), new ImageInitJob(), MAIN_PRO_SELECTOR, false, 0);
        mainProcessFlow.addJob(2, AppMonitorInitJob.class.getSimpleName(), new AppMonitorInitJob(), MAIN_PRO_SELECTOR, false, 0);
        mainProcessFlow.addJob(3, OrangeInitJob.class.getSimpleName(), new OrangeInitJob(), MAIN_PRO_SELECTOR, true, 0);
        mainProcessFlow.addJob(3, DownloaderInitJob.class.getSimpleName(), new DownloaderInitJob(), MAIN_PRO_SELECTOR, false, 0);
        mainProcessFlow.addJob(3, HotPatchInitJob.class.getSimpleName(), new HotPatchInitJob(), MAIN_PRO_SELECTOR, false, 0);
        mainProcessFlow.addJob(3, Update4mtlInitializer.class.getSimpleName(), new Update4mtlInitializer(), MAIN_PRO_SELECTOR, false, 0);
        // AccsInitializer is the only job in either flow that passes null as the process selector
        // instead of MAIN_PRO_SELECTOR.
        mainProcessFlow.addJob(4, AccsInitializer.class.getSimpleName(), new AccsInitializer(), null, true, 0);
        mainProcessFlow.addJob(5, AcdsInitializer.class.getSimpleName(), new AcdsInitializer(), MAIN_PRO_SELECTOR, true, 0);
        mainProcessFlow.addJob(5, TqlInitJob.class.getSimpleName(), new TqlInitJob(), MAIN_PRO_SELECTOR, true, 0);

        // InitDoneJob gets this application instance and is registered under the fixed name
        // "init_broadcast" rather than a class name.
        mainProcessFlow.addJob(100, "init_broadcast", new InitDoneJob(this), MAIN_PRO_SELECTOR, false, 0);
        flowMap.put(APP_INIT_ACTION, mainProcessFlow);

        // Unlike the main flow, this one is built with a name; all of its jobs use 1 as the first
        // argument and false as the flag.
        InitFlow otherFlow = new InitFlow("other init");
        otherFlow.addJob(1, CrashReporterInitJob.class.getSimpleName(), new CrashReporterInitJob(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, TLogInitJob.class.getSimpleName(), new TLogInitJob(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, WindVaneInitializer.class.getSimpleName(), new WindVaneInitializer(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, ShareInitializer.class.getSimpleName(), new ShareInitializer(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, GalleryInitJob.class.getSimpleName(), new GalleryInitJob(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, AppLinkInitJob.class.getSimpleName(), new AppLinkInitJob(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, MaInitializer.class.getSimpleName(), new MaInitializer(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, WeexInitializer.class.getSimpleName(), new WeexInitializer(), MAIN_PRO_SELECTOR, false, 0);
        otherFlow.addJob(1, MessageKitInitJob.class.getSimpleName(), new MessageKitInitJob(), MAIN_PRO_SELECTOR, false, 0);
        flowMap.put(APP_INIT_OTHER_ACTION, otherFlow);

        // Both flows are registered, but only APP_INIT_ACTION is executed here; the other flow
        // runs only when execute is called with APP_INIT_OTHER_ACTION.
        InitFlowRegistry.registerInitFlow(flowMap);
        InitFlowRegistry.execute(APP_INIT_ACTION);
    }

    public static final String ACTION_MAIN_INIT_DONE = "init_done";
    /**
     * Static fields are set when the class loads, so this selector is already non-null when
     * onCreate reads it, even though it is declared lower in the file.
     */
    static IProcessSelector MAIN_PRO_SELECTOR = new SelfProcessSelector();

    /**
     * Returns the static map itself, so any change a caller makes is seen by every later caller.
     */
    public HashMap<String, String> getServiceMap() {
        return sServiceMap;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * Recomputed on every call while the cached key is null or empty. It stays null if the manager
     * or its static data store component is missing.
     */
    public static String getAppKey() {
        if (TextUtils.isEmpty(sAppKey)) {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(sApplication);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent comp = securityGuardManager.getStaticDataStoreComp();
                if (comp != null) {
                    // Reads the key stored at index 0 of the security component's static data
                    // store.
                    sAppKey = comp.getAppKeyByIndex(0);
                }
            }
        }
        return sAppKey;
    }

    public static String getTtid() {
        if (TextUtils.isEmpty(sTtid)) {
            sTtid = sApplication.getResources().getString(R.string.ttid) + "@Need_android_" + getAppVersion();
        }
        return sTtid;
    }


    public static String getAppVersion() {
        if (TextUtils.isEmpty(sVersion)) {
            PackageManager packageManager = sApplication.getPackageManager();
            try {
                // Reads the versionName of this app's own package. If the lookup throws, the value
                // stays null and the lookup is retried on the next call.
                sVersion = packageManager.getPackageInfo(sApplication.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sVersion;
    }
}
