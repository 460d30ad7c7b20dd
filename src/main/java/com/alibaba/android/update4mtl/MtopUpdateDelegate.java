/*
 * Asks the mtop service for the base update list. `doInBackground` builds a map of device and app
 * facts: SDK level, network type, group, trimmed user name, client version, MD5 of the installed
 * APK and optional extra parameters. It sends that map as a synchronous request and returns the
 * raw `ANResponse`. The client version comes from the util service registered under
 * "proxy_update4mtl" when present, and from `UpdateUtils` otherwise.
 */
package com.alibaba.android.update4mtl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.anynetwork.core.ANConfig;
import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.core.AnyNetworkManager;
import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ProxyRegistry;
import com.alibaba.android.update.IUpdateCallback;
import com.alibaba.android.update.IUpdateDelegate;
import com.alibaba.android.update.Md5Util;
import com.alibaba.android.update4mtl.service.UtilServiceBase;

import java.util.HashMap;
import java.util.Map;

public class MtopUpdateDelegate implements IUpdateDelegate {

    private ILogger logger;
    /**
     * Computed once when the class loads, as the decimal SDK level, e.g. 19 becomes "19".
     */
    private static String sdkVersion = new Integer(Build.VERSION.SDK_INT).toString();
    private String group = "";
    private UpdateParamProvider paramSource;

    public MtopUpdateDelegate(String group, UpdateParamProvider paramSource) {
        // There is no null check on the default proxy, so a proxy must be registered before this
        // delegate is constructed.
        logger = (ILogger) ProxyRegistry.getProxy().getService("common_logger");
        this.group = group;
        this.paramSource = paramSource;
    }

    @Override
    public void execute(Context context, IUpdateCallback callback) {


    }

    @Override
    public Object doInBackground(Context context, Object... params) {
        return fetchUpdateList(context);
    }

    /**
     * 拉取update数据
     */
    private ANResponse fetchUpdateList(Context context) {
        Map<String, String> data = new HashMap<String, String>();
        String appSourceDir = getAppInfo(context).sourceDir;
        // get netstatus
        NetworkType type = NetworkType.getCurrentNetworkType(context);
        // An unknown network type is sent as netStatus "0".
        int status = (type == null) ? 0 : type.getValue();
        String userName = "";
        ANConfig cfg = AnyNetworkManager.getConfig();
        if (cfg != null) {
            userName = cfg.getUserName();
            // Only the part before the first '@' is sent, e.g. "user@domain" becomes "user"; a
            // name without '@' is sent whole.
            if (!TextUtils.isEmpty(userName) && userName.contains("@")) {
                userName = userName.substring(0, userName.indexOf("@"));
            }
        }
        data.put("androidVersion", sdkVersion);
        data.put("netStatus", new Integer(status).toString());
        data.put("group", this.group);
        data.put("name", userName);
        UtilServiceBase updateUtilService = null;
        // `UtilServiceProvider` returns an `UpdateUtilService` for this key, so when that provider
        // is registered, its `getVersion` takes priority over the fallback below.
        ServiceProxy proxy = ProxyRegistry.getProxy("proxy_update4mtl");
        if (proxy != null) {
            updateUtilService = (UtilServiceBase) proxy.getService("update4mtl_util_service");
        }
        if (updateUtilService == null) {
            data.put("version", UpdateUtils.getClientVersion(context));
        } else {
            data.put("version", updateUtilService.getVersion(context));
        }
        // The hash is of the APK file at the app's `sourceDir`, so it changes whenever the
        // installed package changes.
        data.put("md5", Md5Util.getMD5(appSourceDir));
        //设置附属参数
        addParams(data);
        ANRequest request = new ANRequest()
                .setRequestType(2)
                .setServiceType("mtop")
                .setApiName("mtop.atlas.getBaseUpdateList")
                .setApiVersion("1.0")
                .setNeedLogin(false)
                .setData(UpdateUtils.converMapToDataStr(data));
        return AnyNetworkManager.getGlobalAnyNetwork().syncRequest(request);

    }

    /**
     * 获得应用信息
     */
    private static ApplicationInfo getAppInfo(Context context) {
        ApplicationInfo appInfo = null;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                // Any lookup failure is printed and yields null rather than propagating.
                appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return appInfo;
    }

    /**
     * Only non-empty values are added; the locale is sent under the key "local", and with no
     * provider none of these keys appear.
     */
    private void addParams(Map<String, String> data) {
        if (this.paramSource != null) {
            String userId = this.paramSource.getParam("param_user_id");
            if (!TextUtils.isEmpty(userId)) {
                data.put("userId", userId);
            }
            String brand = this.paramSource.getParam("param_brand");
            if (!TextUtils.isEmpty(brand)) {
                data.put("brand", brand);
            }
            String city = this.paramSource.getParam("param_city");
            if (!TextUtils.isEmpty(city)) {
                data.put("city", city);
            }
            String locale = this.paramSource.getParam("param_locale");
            if (!TextUtils.isEmpty(locale)) {
                data.put("local", locale);
            }
            String model = this.paramSource.getParam("param_model");
            if (!TextUtils.isEmpty(model)) {
                data.put("model", model);
            }
        }
    }

}
