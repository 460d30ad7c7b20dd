/*
 * Exposes the config center to remote clients as the IConfigCenterService binder stub, and
 * forwards every call to the shared ConfigContainer singleton. The owning service is used only to
 * supply its application context to init and initialize. Lookups return either the container's
 * string values or a whole Config serialized to JSON, with null when the group name is blank or no
 * config exists.
 */
package com.taobao.wswitch.service;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.util.StringUtils2;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;

class ConfigCenterServiceBinder extends IConfigCenterService.Stub {
    /**
     * Kept only so init and initialize can pass the service's application context to the
     * container.
     */
    final ConfigCenterService service;

    ConfigCenterServiceBinder(ConfigCenterService service) {
        this.service = service;
    }

    @Deprecated
    public void init(String appKey, String appVersion, String channel, boolean debug, String[] groupNames) throws RemoteException {
        ConfigContainer.getInstance().init(appKey, appVersion, channel, this.service.getApplicationContext(), debug, groupNames);
    }

    public void addExtraGroup(String groupName, String groupValue, boolean enabled) throws RemoteException {
        ConfigContainer.getInstance().addExtraGroup(groupName, groupValue, enabled);
    }

    /**
     * The recommend group is passed as an extra leading argument to the container's four-argument
     * getConfig overload.
     */
    public String getConfigRecommend(String recommendGroup, String groupName, String key, String defaultValue) throws RemoteException {
        return ConfigContainer.getInstance().getConfig(recommendGroup, groupName, key, defaultValue);
    }

    public String getConfig(String groupName, String key, String defaultValue) throws RemoteException {
        return ConfigContainer.getInstance().getConfig(groupName, key, defaultValue);
    }

    public String getConfigContent(String groupName) throws RemoteException {
        // A blank group name returns null without querying the container, so callers get the same
        // null as for an unknown group.
        if (!StringUtils2.isBlank(groupName)) {
            Config config = ConfigContainer.getInstance().getConfigByGroupName(groupName);
            if (config != null) {
                // The Config crosses the binder as a fastjson string, which the client must parse
                // back.
                return JSON.toJSONString(config);
            }else {
                return null;
            }
        }
        return null;
    }

    public void addIntentActionGroupNames(String[] groupNames) throws RemoteException {
        ConfigContainer.getInstance().addIntentActionNameMapping(groupNames);
    }

    public String getIntentActionNameByGroupName(String groupName) throws RemoteException {
        return ConfigContainer.getInstance().getIntentActionName(groupName);
    }

    public String getConfigContentRecommand(String recommendGroup, String groupName) throws RemoteException {
        // Only groupName is checked for blank; recommendGroup goes to the container as given, even
        // when null or blank.
        if (!StringUtils2.isBlank(groupName)) {
            Config config = ConfigContainer.getInstance().getConfigByGroupName(recommendGroup, groupName);
            if (config != null) {
                return JSON.toJSONString(config);
            }else {
                return null;
            }
        }
        return null;
    }

    public void initialize(String[] groupNames) throws RemoteException {
        // Unlike the deprecated init, this passes only the group names and the context.
        ConfigContainer.getInstance().initialize(this.service.getApplicationContext(), groupNames);
    }
}
