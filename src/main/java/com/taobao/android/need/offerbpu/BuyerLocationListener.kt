/*
 * Location callback that, on success, copies the located country and city into the activity's
 * bound data, then refreshes the publish state whether or not locating succeeded.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.location.LocationUtils

/**
 * desc: 买家地址定位callback
 */
class BuyerLocationListener(private val activity : OfferActivity) : LocationUtils.LocationCallback {
    override fun onLocated(success : Boolean, data : LocationUtils.CityInfo?) {
        if (success) {
            activity.getBinding().getData().buyerCountry.set(data?.country)
            activity.getBinding().getData().buyerCity.set(data?.city)
        }

        activity.refreshPublishState()
    }
}
