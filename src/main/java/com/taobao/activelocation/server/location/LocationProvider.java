/*
 * Base for a chain of location providers that all report through one shared Handler. A provider
 * either posts a result (MSG_CALL_BACK, with the DTO and the option) or asks to fall back
 * (MSG_DO_LOCATION, with its fallback type and the option). The caller's callback is attached as
 * the message object. Subclasses supply doLocate and getFallbackType and call sendResult or
 * sendFallback when they finish.
 */
package com.taobao.activelocation.server.location;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.taobao.activelocation.server.constants.LocationConstants;
import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.common.LocationErrorCode;
import com.taobao.location.common.LocationTypeEnum;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.location.utils.ApplicationUtils;

public abstract class LocationProvider {

    protected Application application;
    private Handler handler;
    protected TBLocationOption option;
    private LocationTypeEnum locationType;
    private ITBLocationCallback callback;

    public LocationProvider(Handler handler, TBLocationOption option, ITBLocationCallback callback, LocationTypeEnum locationType) {
        this.application = ApplicationUtils.getApplication();
        this.handler = handler;
        this.option = option;
        this.callback = callback;
        this.locationType = locationType;
    }

    public void locateOrFallback(boolean isSuccess) {
        // A provider whose type is NoNetwork never runs doLocate, and neither does any provider
        // given a false flag; both go straight to fallback.
        if (isSuccess && locationType.getType() != LocationTypeEnum.NoNetwork.getType()) {
            doLocate();
        } else {
            sendFallback();
        }
    }

    protected abstract void doLocate();

    public abstract LocationTypeEnum getFallbackType();

    /**
     * Overwrites the DTO's timestamp, success flag, type and error code. A subclass that changes
     * locationType before calling this therefore changes the reported type.
     */
    public final void sendResult(TBLocationDTO locationDTO) {
        locationDTO.setTimeStamp(System.currentTimeMillis());
        locationDTO.setNavSuccess(true);
        locationDTO.setLocationType(locationType.getType());
        locationDTO.setErrorCode(LocationErrorCode.SUCCESS.getCode());

        Message message = handler.obtainMessage(LocationConstants.MSG_CALL_BACK, callback);
        Bundle bundle = new Bundle();
        bundle.putParcelable(LocationConstants.LOCATION_RESULT_KEY, locationDTO);
        bundle.putParcelable(LocationConstants.LOCATION_OPTION_KEY, option);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    protected final void sendFallback() {
        Message message = handler.obtainMessage(LocationConstants.MSG_DO_LOCATION, callback);
        LocationTypeEnum navigationType = getFallbackType();
        Bundle bundle = new Bundle();
        // A null fallback type leaves the type key out of the bundle, and only the option is sent.
        if (navigationType != null) {
            bundle.putInt(LocationConstants.LOCATION_TYPE_KEY, navigationType.getType());
        }
        bundle.putParcelable(LocationConstants.LOCATION_OPTION_KEY, option);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public LocationTypeEnum getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationTypeEnum locationType) {
        this.locationType = locationType;
    }
}
