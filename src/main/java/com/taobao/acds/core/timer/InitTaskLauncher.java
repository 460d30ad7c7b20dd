/*
 * Queues a non-full init through AcdsManager.addInitTask(false), but only once the manager's
 * initTask is set.
 */
package com.taobao.acds.core.timer;

import com.taobao.acds.AcdsManager;

public class InitTaskLauncher {
     public void triggerInit() {

        AcdsManager  manager = AcdsManager.getInstance();

        if(manager.initTask != null ){

            AcdsManager.addInitTask(false);
        }
    }
 }
