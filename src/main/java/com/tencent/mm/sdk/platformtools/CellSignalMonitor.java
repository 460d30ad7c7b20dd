package com.tencent.mm.sdk.platformtools;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Holds the last cell signal strength in dBm, which SignalStrengthListener writes, and the phone
 * type, telephony manager and listener fields beside it.
 */
class CellSignalMonitor
{
  static int signalStrength;
  int phoneType;
  TelephonyManager telephonyManager;
  PhoneStateListener phoneListener;
}
