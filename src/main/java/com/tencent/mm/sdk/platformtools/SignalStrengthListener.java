package com.tencent.mm.sdk.platformtools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalStrengthListener extends PhoneStateListener
{
  final CellSignalMonitor monitor;

  SignalStrengthListener(CellSignalMonitor monitor)
  {
    super();
    this.monitor = monitor;
  }

  @Override
  public void onSignalStrengthsChanged(SignalStrength strength)
  {
    super.onSignalStrengthsChanged(strength);
    // The CDMA reading is already in dBm.
    if (this.monitor.phoneType == 2)
      CellSignalMonitor.signalStrength = strength.getCdmaDbm();
    // GSM: convert the ASU value to dBm
    if (this.monitor.phoneType == 1)
      CellSignalMonitor.signalStrength = -113 + 2 * strength.getGsmSignalStrength();
    // Listening with 0 events stops updates to monitor.phoneListener, so only the first reading is
    // taken.
    if (this.monitor.telephonyManager != null)
      this.monitor.telephonyManager.listen(this.monitor.phoneListener, 0);
  }
}
