package com.taobao.wswitch.xcmd.listener;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.util.ConfigConverter;
import com.taobao.wswitch.util.ConfigQueue;
import com.taobao.wswitch.util.ExecutorProvider;
import com.taobao.wswitch.util.StringUtils2;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.XcmdContent;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.XcmdSyncRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.xcommand.NewXcmdEvent;
import mtopsdk.mtop.xcommand.NewXcmdListener;

/**
 * Wireless switch configuration,Xcmd command message notification listening
 *
 */
public class WswitchXcmdExListener implements IMTOPDataObject, NewXcmdListener {

    private static final String TAG = "wswitch.WswitchXcmdExListener";

    private static WswitchXcmdExListener instance = new WswitchXcmdExListener();

    /**
     * 获取 WswitchXcmdExListener实例
     */
    public static WswitchXcmdExListener getInstance(){
        return instance;
    }


    /**
     * Listening for wireless switch Xcmd channel messages
     */
    @Override
    public void onEvent(final NewXcmdEvent event) {
        if (event == null) {
            TBSdkLog.e(TAG, "[onEvent]xcmd obj is blank!");
            return;
        }

        try {
            ExecutorProvider.getDefaultScheduledExecutorService().submit(new XcmdEventTask(this, event));
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[onEvent]WswitchXcmdExListener submit onEvent Task error", e);
        }
    }


    /**
     * Distribute and deal with xcmd messages according to different types.
     *
     * @param content: response content from channel xcmd notification
     */

    public void xcmdActionCenter(String content) {

        if (StringUtils2.isBlank(content)) {
            TBSdkLog.w(TAG, "[xcmdActionCenter]xcmd content is blank!");
            return;
        }

        XcmdContent xcmdContent = getXcmdContent(content);

        if (xcmdContent != null) {
            String xcmdVersion = getXcmdVersion(xcmdContent);
            String type = xcmdContent.f;
            // Deal with xcmd messages according to types:
            // u means update configuration; a blank type is treated as u
            type = StringUtils2.isBlank(type) ? "u" : type;
            List<XcmdGroupEntity> groups = xcmdContent.d;

            if (groups == null || groups.isEmpty()) {
                TBSdkLog.w(TAG, "[xcmdActionCenter]xcmd action entities is blank!");
            }

            if ("u".equalsIgnoreCase(type)) {
                checkUpdate(groups, xcmdVersion);
            }
        }
    }


    /**
     * To get xcmd version from xcmd content
     */
    private String getXcmdVersion(XcmdContent content) {
        String xcmdVersion = null;

        if (!StringUtils2.isBlank(content.av) && !StringUtils2.isBlank(content.cv)) {
            xcmdVersion = new StringBuilder(content.av).append("|").append(content.cv).toString();
        }

        return xcmdVersion;
    }

    /**
     * Deserialize json content to XcmdContent
     */
    private XcmdContent getXcmdContent(String json) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }

        XcmdContent xcmdContent = null;

        try {
            xcmdContent = JSON.parseObject(json, XcmdContent.class);
        } catch (Exception e) {
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)){
                TBSdkLog.w("ConfigContainer", "xcmd response to Object list error,content:" + json
                        + "detail:", e);
            }
        }

        return xcmdContent;
    }



    /**
     * Under the update type (type = u), the configuration of xcmd is analyzed from its contents,
     * and these configurations are traversed. If it is detected that the local version is less than the version released on the cloud,
     * Synchronize resources with CDN; otherwise the xcmd version is saved.
     */
    private void checkUpdate(List<XcmdGroupEntity> groups,String xcmdVersion) {

        if (groups == null || groups.isEmpty()) {
            return;
        }

        List<XcmdGroupEntity> updateGroups = getMissedXcmdEntities(groups);

        if (updateGroups != null && updateGroups.size() > 0) {
            try {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG, "[checkUpdate]XcmdSyncRequest run");
                }
                new XcmdSyncRequest(updateGroups, xcmdVersion).execute(new Object());
            } catch (Exception e) {
                TBSdkLog.w(TAG, "[checkUpdate]sync resources from cdn error,detail:", e);
            }

        } else {
            XcmdVersionStorage.saveXcmdVersion(xcmdVersion);
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "[checkUpdate]xcmd update entities is blank");
            }
        }
    }


    private List<XcmdGroupEntity> getMissedXcmdEntities(List<XcmdGroupEntity> source) {

        List<XcmdGroupEntity> result = null;

        if (source != null && !source.isEmpty()) {

            result = new ArrayList<>();

            ValidConfig validConfig;
            // xcmd groupId
            String xGroupId;
            // groupName
            String xGroupName;
            String xVersion;

            for (XcmdGroupEntity xg : source) {
                // Filtration legitimacy
                if (!ConfigConverter.isXcmdGroupEntityLegal(xg)) {
                    continue;
                }

                xGroupName = xg.g;
                // xcmd通道通知的配置更新只针对每次运行期间内请求过配置中心的配置。
                // xcmd updates only apply to groups requested from the configuration centre during this run.
                if (!ConfigContainer.getInstance().isGroupEverRequested(xGroupName)) {
                    continue;
                }

                // Forced update
                if (ConfigConverter.isForceUpdateNeeded(xg.s)) {
                    result.add(xg);
                    continue;
                }

                // Get local configuration
                validConfig = ConfigContainer.getInstance().getValidConfigByGroupName(xGroupName);

                if (validConfig == null) {
                    continue;
                }

                // Only entities whose personalized list contains the local configuration id are checked
                if (!xg.isOiContainsId(validConfig.getId())) {
                    continue;
                }

                xGroupId = xg.i;
                xVersion = xg.v;
                // Check whether the configuration update was requested during this run
                long version = 0;

                if (!StringUtils2.isEmpty(xVersion)) {
                    version = Long.valueOf(xVersion);
                }

                if(!ConfigQueue.enqueueIfAbsent(null, xGroupName, xVersion)
                        && ConfigContainer.getInstance().isGroupCacheMiss(xGroupName, xGroupId, version)){
                    result.add(xg);
                }
            }
        }

        return result;
    }

}
