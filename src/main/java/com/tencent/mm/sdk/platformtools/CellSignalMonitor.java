package com.tencent.mm.sdk.platformtools;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Reads the cell signal strength once, in dBm, through its phone state listener.
 */
class CellSignalMonitor
{
  static int signalStrength;
  int phoneType;
  TelephonyManager telephonyManager;
  PhoneStateListener phoneListener;
}
