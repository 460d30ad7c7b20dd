// Stand-in for the UT device-id SDK (com.ut.device.UTDevice): a stable id from the host settings.
package com.ut.device;

import android.content.Context;

import servicehost.HostSettings;

public class UTDevice {
    public static String getUtdid(Context context) {
        return HostSettings.get("device.utdid", "LOCALUTDID000000000000001");
    }
}
