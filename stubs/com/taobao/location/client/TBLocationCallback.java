// Stand-in for the device location client (com.taobao.location): the location provider is a device, so the position comes from the host settings (location.*).
package com.taobao.location.client;

import com.taobao.location.common.TBLocationDTO;

public interface TBLocationCallback {
    void onLocationChanged(TBLocationDTO location);
}
