/*
 * A location provider that asks a remote MTOP service for a default position based on the
 * connected Wi-Fi's BSSID and SSID. A successful reply becomes a city-level DTO that is sent as
 * the result. Any error falls back with no next type, and this provider reports none.
 */
package com.taobao.activelocation.server.location.impl;

import android.os.Handler;

import com.taobao.activelocation.server.location.LocationProvider;
import com.taobao.activelocation.server.mtop.defaultPos.MtopDefaultPositionData;
import com.taobao.activelocation.server.mtop.defaultPos.MtopDefaultPositionRequest;
import com.taobao.activelocation.server.mtop.defaultPos.MtopDefaultPositionResponse;
import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.common.LocationTypeEnum;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.location.utils.WifiUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SingleWifiLocation extends LocationProvider {

    public static final int REQ_TYPE_QUERY_DEFAULT_POS = 1;

    public SingleWifiLocation(Handler handler, TBLocationOption option, ITBLocationCallback callback) {
        super(handler, option, callback, LocationTypeEnum.WIFILOCATION);
    }

    @Override
    public void doLocate() {
        MtopDefaultPositionRequest mtopDefaultPositionRequest = new MtopDefaultPositionRequest();
        mtopDefaultPositionRequest.setUtdId("");
        mtopDefaultPositionRequest.setBssId(WifiUtils.getBSSID());
        mtopDefaultPositionRequest.setSsId(WifiUtils.getSSID());
        // The request is sent asynchronously with the login UI suppressed.
        // REQ_TYPE_QUERY_DEFAULT_POS is the request type passed back to the listener's callbacks.
        RemoteBusiness.build(mtopDefaultPositionRequest).registeListener(new DowngradingDefaultPositionListener()).showLoginUI(false).startRequest(REQ_TYPE_QUERY_DEFAULT_POS, MtopDefaultPositionResponse.class);
    }

    /**
     * Returning null makes sendFallback post MSG_DO_LOCATION without a type key in the bundle.
     */
    @Override
    public LocationTypeEnum getFallbackType() {
        //降级到WifiLocation后直接发送faillback,不再降级
        return null;
    }


    private class DowngradingDefaultPositionListener implements IRemoteBaseListener {

        @Override
        public void onSuccess(int reqType, MtopResponse response, BaseOutDo data, Object handler) {
            MtopDefaultPositionData result = (MtopDefaultPositionData) data.getData();

            TBLocationDTO locationDTO = new TBLocationDTO();
            locationDTO.setCityCode(result.getCityCode());
            locationDTO.setCityName(result.getCityName());
            locationDTO.setLongitude(result.getCityLongitude());
            locationDTO.setLatitude(result.getCityLatitude());
            // The reply only holds city-level fields, so the accuracy is fixed at 1000 and the
            // province, area and address fields stay unset.
            locationDTO.setAccuracy(1000);

            sendResult(locationDTO);

        }

        @Override
        public void onError(int reqType, MtopResponse response, Object handler) {
            // Business errors and system errors are handled the same way: both fall back.
            sendFallback();
        }

        @Override
        public void onSystemError(int reqType, MtopResponse response, Object handler) {
            sendFallback();
        }

    }
}
