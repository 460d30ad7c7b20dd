/*
 * Answers from the in-memory location cache when the cached entry meets every constraint in the
 * request's option. Otherwise it falls back: to GDLOCATION when the network is up, or to NoNetwork
 * when it is not. No location hardware or network call is used on this step.
 */
package com.taobao.activelocation.server.location.impl;

import android.os.Handler;

import com.amap.api.location.LocationManagerProxy;
import com.taobao.activelocation.server.location.LocationProvider;
import com.taobao.activelocation.server.manager.ILocationCache;
import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.common.LocationTypeEnum;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.location.utils.ApplicationUtils;
import com.taobao.location.utils.NetWorkUtils;

public class MemoryLocation extends LocationProvider {

    protected LocationManagerProxy locationManager = null;
    private ILocationCache cache;

    public MemoryLocation(Handler handler, TBLocationOption option, ITBLocationCallback callback, ILocationCache cache) {
        super(handler, option, callback, LocationTypeEnum.MEMORYLOCATION);
        this.cache = cache;
    }

    @Override
    public void doLocate() {
        //如果内存缓存匹配请求的相关规则，则将内存缓存结果返回，否则降级
        TBLocationDTO result = cache.getLocationCache();
        // A cached entry is sent only if it exists, the option is present, and its time, accuracy,
        // address and POI models all match; any single miss leads to fallback.
        if (result != null
                && option != null
                && option.getTimeLimit().matchTimeLimit(result.getTimeStamp(), System.currentTimeMillis())
                && option.getAccuracy().matchAccuray(result.getAccuracy())
                && option.getDataModel().matchAddressModel(result)
                && option.getDataModel().matchPoiModel(result)) {
            sendResult(result);
        } else {
            sendFallback();
        }
    }

    @Override
    public LocationTypeEnum getFallbackType() {
        // The network check here is the reverse of the one in GDLocation: with a network the chain
        // moves on to GDLOCATION.
        if (NetWorkUtils.isNetworkAvailable(ApplicationUtils.getApplication())) {
            return LocationTypeEnum.GDLOCATION;
        } else {
            return LocationTypeEnum.NoNetwork;
        }
    }


}
