/*
 * Gets a position from the AMap location SDK. doLocate starts a worker thread that creates the
 * manager and registers a listener, and the listener's single callback either sends a parsed
 * result or falls back. The manager field is shared by the thread and the listener. The listener
 * destroys the manager and clears the field after each callback, whatever the outcome. Parsing
 * errors, SDK error codes and null locations all lead to sendFallback.
 */
package com.taobao.activelocation.server.location.impl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.taobao.activelocation.server.location.LocationProvider;
import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.common.LocationTypeEnum;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.location.utils.ApplicationUtils;
import com.taobao.location.utils.NetWorkUtils;

public class GDLocation extends LocationProvider {


    protected LocationManagerProxy locationManager = null;

    public GDLocation(Handler handler, TBLocationOption option, ITBLocationCallback callback) {
        super(handler, option, callback, LocationTypeEnum.GDLOCATION);
    }

    @Override
    public void doLocate() {
        Log.d("GDLocation", "执行高德定位");
        // The SDK request is made on a separate plain thread, so doLocate returns at once.
        new Thread(new LocationRunnable()).start();
    }

    @Override
    public LocationTypeEnum getFallbackType() {
        // Without a network the next step is NoNetwork, which makes the next provider fall back at
        // once; otherwise NLPLOCATION is tried.
        if (!NetWorkUtils.isNetworkAvailable(ApplicationUtils.getApplication())) {
            return LocationTypeEnum.NoNetwork;
        } else {
            return LocationTypeEnum.NLPLOCATION;
        }
    }

    protected boolean parseLocation(AMapLocation aMapLocation, TBLocationDTO locationDTO) {
        Log.d("GDLocation", "高德定位后的原始数据：" + aMapLocation.toString());
        boolean parseResult = false;
        try {
            Bundle bundle = aMapLocation.getExtras();
            String desc = "";
            if (null != bundle) {
                desc = bundle.getString("desc");
            }
            // Drops the trailing 市 from the city name; names without it leave the DTO's city name
            // unset.
            if (!TextUtils.isEmpty(aMapLocation.getCity()) && aMapLocation.getCity().endsWith("市")) {
                locationDTO.setCityName(aMapLocation.getCity().substring(0, aMapLocation.getCity().lastIndexOf("市")));
            }
            int tmp_adcode = 0;
            if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                // A non-numeric adcode throws here, so the method returns false and the listener
                // falls back.
                tmp_adcode = Integer.parseInt(aMapLocation.getAdCode());
            }
            locationDTO.setProvinceName(aMapLocation.getProvince());
            // Province and city codes are derived by zeroing the low digits of the adcode: 110105
            // gives province 110000 (110105 minus 110105 % 10000) and city 110100 (110105 minus
            // 5). An empty adcode gives "0" for both.
            locationDTO.setProvinceCode(String.valueOf(tmp_adcode - tmp_adcode % 10000));
            locationDTO.setCityCode(String.valueOf(tmp_adcode - tmp_adcode % 100));
            locationDTO.setAreaName(aMapLocation.getDistrict());
            locationDTO.setAreaCode(aMapLocation.getAdCode());

            locationDTO.setLongitude(Double.toString(aMapLocation.getLongitude()));
            locationDTO.setLatitude(Double.toString(aMapLocation.getLatitude()));
            locationDTO.setAccuracy((int) aMapLocation.getAccuracy());
            locationDTO.setAddress(desc);
            parseResult = true;
        } catch (Exception e) {
            Log.d("GDLocation", "解析数据异常：" + e.getMessage());
        }
        return parseResult;
    }

    private class LocationRunnable implements Runnable {

        @Override
        public void run() {
            locationManager = LocationManagerProxy.getInstance(application);


            // GPS is turned on only for ten-metre accuracy requests; otherwise it is not enabled
            // here.
            if (option.getAccuracy() == TBLocationOption.Accuracy.TENMETER) {
                locationManager.setGpsEnable(true);
            }
            Log.d("GDLocation", "高德定位对象：[LocationManagerProxy=" + locationManager + "] | class: " + getClass());
            locationManager.requestLocationData("lbs", -1, 10, new GDLocationListener());
        }
    }

    private class GDLocationListener extends LocationListenerAdapter {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.d("GDLocation", "onLocationChanged method invoked | class: " + getClass());
            if (null != aMapLocation) {
                Log.d("GDLocation", "定位结果代码： " + aMapLocation.getAMapException().getErrorCode());
                Log.d("GDLocation", "定位结果信息： " + aMapLocation.getAMapException().getErrorMessage());
                if (aMapLocation.getAMapException().getErrorCode() == 0) {

                    TBLocationDTO locationDTO = new TBLocationDTO();
                    if (parseLocation(aMapLocation, locationDTO)) {
                        // The type is changed before sendResult so that the result is stamped
                        // GPSLOCATION instead of GDLOCATION.
                        if ("gps".equals(aMapLocation.getProvider())) {
                            setLocationType(LocationTypeEnum.GPSLOCATION);
                        }
                        sendResult(locationDTO);
                    } else {
                        sendFallback();
                    }

                } else {
                    Log.d("GDLocation", "高德定位失败，开始猜测位置");
                    sendFallback();
                }

            } else {
                Log.d("GDLocation", "高德定位失败，开始猜测位置");
                sendFallback();
            }
            // Runs after every outcome, so each request's manager is destroyed after its first
            // callback.
            if (null != locationManager) {
                locationManager.destroy();
            }
            locationManager = null;
        }
    }

}
