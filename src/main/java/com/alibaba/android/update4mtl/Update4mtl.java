package com.alibaba.android.update4mtl;

import android.content.Context;

import com.alibaba.android.anynetwork.core.AnyNetwork;
import com.alibaba.android.anynetwork.core.AnyNetworkManager;
import com.alibaba.android.update.IUpdateCallback;
import com.alibaba.android.update.UpdateManager;

/**
 * The app's update entry: set up once with the release group and the network channel, then
 * checks ask the update server (mtop.atlas.getBaseUpdateList) for a newer release.
 */
public class Update4mtl {
    private static final Update4mtl INSTANCE = new Update4mtl();

    private String group = "";
    private String ttid;
    private String env;

    public static Update4mtl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String group, String ttid, String env, String networkName, AnyNetwork network) {
        this.group = group;
        this.ttid = ttid;
        this.env = env;
        if (network != null) {
            AnyNetworkManager.setGlobalAnyNetwork(network);
        }
    }

    public void checkUpdate(Context context, UpdateParamProvider params, IUpdateCallback callback) {
        UpdateManager.getInstance().checkUpdate(context, new MtopUpdateDelegate(group, params), callback);
    }
}
