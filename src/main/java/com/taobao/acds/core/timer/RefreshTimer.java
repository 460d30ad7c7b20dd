/*
 * Keeps one static refresh task, handed to the shared executor with interval (600000 ms). start
 * does nothing while a task exists. stop cancels the task and clears the field, so the next start
 * schedules a new one. RefreshTimerTask reschedules itself after each run.
 */
package com.taobao.acds.core.timer;

import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

public class RefreshTimer {

     static Runnable timerTask;
     static int interval = 600000;//10m

     public static synchronized void  start(){

          AcdsLogger.debug("ACDSTimer","start ... ");
          if(timerTask == null){

             timerTask = new RefreshTimerTask();

             ServiceLocator.getExecutor().execute(timerTask, interval);

             AcdsLogger.debug("ACDSTimer","execute ... ");
          }

     }

    public static synchronized void stop(){

        if(timerTask != null){

            ServiceLocator.getExecutor().cancel(timerTask);

            timerTask = null;

            AcdsLogger.debug("ACDSTimer","stop ... ");
        }
    }
}
