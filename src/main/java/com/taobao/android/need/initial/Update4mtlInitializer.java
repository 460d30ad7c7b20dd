/*
 * Initializes the update library with the application, a fixed app name, the ttid and the current
 * environment's update setting. Its requests go through an AllInOneNetwork client.
 */
package com.taobao.android.need.initial;

import com.alibaba.android.anynetwork.plugin.allinone.AllInOneNetwork;
import com.alibaba.android.update4mtl.Update4mtl;
import com.taobao.android.need.NeedApplication;
import com.taobao.android.need.basic.env.EnvConfig;

public class Update4mtlInitializer extends InitJob {

    @Override
    public void runInit(NeedApplication application) {
        Update4mtl.getInstance().init(application, "Need_Android", NeedApplication.getTtid(), EnvConfig.getEnv().updateEnv, "AllInOne",
                new AllInOneNetwork(application));
    }
}
