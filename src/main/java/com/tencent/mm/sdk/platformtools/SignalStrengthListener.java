package com.tencent.mm.sdk.platformtools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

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
    if (this.monitor.phoneType == TelephonyManager.PHONE_TYPE_CDMA)
      CellSignalMonitor.signalStrength = strength.getCdmaDbm();
    // GSM: convert the ASU value to dBm
    if (this.monitor.phoneType == TelephonyManager.PHONE_TYPE_GSM)
      CellSignalMonitor.signalStrength = -113 + 2 * strength.getGsmSignalStrength();
    // Listening with no events stops updates to monitor.phoneListener, so only the first reading is
    // taken.
    if (this.monitor.telephonyManager != null)
      this.monitor.telephonyManager.listen(this.monitor.phoneListener, PhoneStateListener.LISTEN_NONE);
  }
}
