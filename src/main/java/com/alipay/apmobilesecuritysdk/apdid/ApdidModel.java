/*
 * Builds the device data report request. fillRequest sets the identifier fields, and then the data
 * map is filled with static device info, the Wi-Fi BSSID under AL3 and an app-list string under
 * AA5.
 */
package com.alipay.apmobilesecuritysdk.apdid;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.apdid.v2.ApdidStorageV2;
import com.alipay.apmobilesecuritysdk.model.StaticInfoModel;
import com.alipay.apmobilesecuritysdk.util.AppListUtils;
import com.alipay.apmobilesecuritysdk.util.CommonUtils;
import com.alipay.security.mobile.module.deviceinfo.DeviceInfo;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;

import java.util.HashMap;
import java.util.Map;

public class ApdidModel {

    public static DeviceDataReportRequest getStaticUploadData(Context context, final Map<String, String> configs,
                                                              boolean isDfpPrepare) {
        DeviceDataReportRequest deviceDataReportRequest = new DeviceDataReportRequest();
        // 填充通用的部分
        fillRequest(context, deviceDataReportRequest, configs);
        // 静态数据
        Map<String, String> retMap = new HashMap<String, String>();
        // Copying into a new map means the later puts change only this map and not the one
        // StaticInfoModel returned.
        retMap.putAll(StaticInfoModel.getStaticInfo(context, configs));
        deviceDataReportRequest.dataMap = retMap;

        if (deviceDataReportRequest.dataMap != null) {
            deviceDataReportRequest.dataMap.put("AL3", DeviceInfo.getInstance().getWifiBssid(context));
            deviceDataReportRequest.dataMap.put("AA5", getAppListInfo(context));
        }
        return deviceDataReportRequest;
    }

    /**
     * Returns "" unless both a stored list version and stored list data are non-blank. If both are
     * present, the installed app names are matched against them by AppListUtils.
     */
    private static String getAppListInfo(Context context) {
        String localVersion = SettingsStorage.getAppListVersion(context);
        String localData = SettingsStorage.getAppList(context);
        if (!CommonUtils.isBlank(localVersion)
                && !CommonUtils.isBlank(localData)) {
            return AppListUtils.getAppListByListAndVersion(DeviceInfo.getInstance().getAllAppName(
                    context), localData, localVersion);
        }
        return "";

    }

    /**
     * 填充request
     */
    private static void fillRequest(Context context, DeviceDataReportRequest deviceDataReportRequest,
                                    final Map<String, String> configs) {
        String token = "";
        String priApdid = "";
        String pubApdid = "";
        String timestamp = "";

        // The umid token comes from the configs map, with "" when it is absent.
        String umidToken = CommonUtils.getValueFromMap(configs, "umid", "");
        // The token and timestamp come only from the private record. If that record is null, they
        // stay "" even when the identifiers are later filled from V2 storage.
        ApdidStorageModel privateData = ApdidStorage.getPrivateApdid(context);
        if (privateData != null) {
            token = privateData.getToken();
            priApdid = privateData.getApdid();
            timestamp = privateData.getTimestamp();
        }
        ApdidStorageModel publicData = ApdidStorage.getPublicApdid(context);
        if (publicData != null) {
            pubApdid = publicData.getApdid();
        }

        // The V2 fallback replaces both identifiers, and it runs only when both are blank. For
        // example, a blank private id with a non-blank public id keeps the public one and leaves
        // the private one blank.
        if (CommonUtils.isBlank(priApdid) && CommonUtils.isBlank(pubApdid)) {
            priApdid = ApdidStorageV2.getPrivateApdid(context);
            pubApdid = ApdidStorageV2.getPublicApdid(context);
        }

        deviceDataReportRequest.os = "android";
        deviceDataReportRequest.priApdid = priApdid;
        deviceDataReportRequest.pubApdid = pubApdid;
        deviceDataReportRequest.token = token;
        deviceDataReportRequest.umidToken = umidToken;
        deviceDataReportRequest.lastTime = timestamp;
        deviceDataReportRequest.version = "3";
    }
}
