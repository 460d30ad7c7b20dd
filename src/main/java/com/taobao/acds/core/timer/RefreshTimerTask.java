/*
 * Runs one refresh cycle. When the remote server config openTask equals "1" ignoring case, it asks
 * InitTaskLauncher to queue a non-full init. It then always schedules RefreshTimer.timerTask again
 * with RefreshTimer.interval, which makes the timer repeat.
 */
package com.taobao.acds.core.timer;

import android.util.Log;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

final class RefreshTimerTask implements Runnable {

    @Override
    public void run() {

        AcdsLogger.debug("ACDSTimer","run ... ");

        AcdsManager.getInstance();

        ConfigAdapter configAdapter = ServiceLocator.getInstance(ConfigAdapter.class);

        // With no ConfigAdapter the switch check is skipped, but the task is still rescheduled.
        if(configAdapter != null ){

            String configSwitch = configAdapter.getRemoteServerConfig("openTask");

            if( configSwitch != null && 0 == configSwitch.compareToIgnoreCase("1")) {

                Log.v("ACDSTimer", " configure on run init!");

                InitTaskLauncher launcher = new InitTaskLauncher();

                launcher.triggerInit();

            } else {

                Log.v("ACDSTimer", " configure off not run init!");
            }
        }

        AcdsLogger.debug("ACDSTimer","run end ... ");

        // Reads the static field at run time, so it schedules whatever task RefreshTimer holds at
        // that moment.
        ServiceLocator.getExecutor().execute(RefreshTimer.timerTask, RefreshTimer.interval);

    }
}
