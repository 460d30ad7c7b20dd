/*
 * A timer callback marks its LBSManager's GPS attempt as failed, tells it through onGpsFailed, and
 * then calls LBSManager.access$4400 on it.
 */
package com.tencent.mm.sdk.platformtools;

class GpsTimeoutCallback implements MTimerHandler.CallBack
{
  final LBSManager manager;

  GpsTimeoutCallback(LBSManager manager)
  {
    this.manager = manager;
  }

  // Fired when no GPS location arrived in time
  @Override
  public boolean onTimerExpired()
  {
    LogUtil.v("MicroMsg.LBSManager", "get location by GPS failed.");
    this.manager.gpsFailed = true;
    this.manager.onGpsFailed();
    LBSManager.access$4400(this.manager);
    return false;
  }
}
