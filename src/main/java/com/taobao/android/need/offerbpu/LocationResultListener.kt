/*
 * Handles a finished location lookup. It restores the locate label, then either asks the user to
 * accept the found country and city or shows a failure toast.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.R
import com.taobao.android.need.basic.location.LocationUtils
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

internal class LocationResultListener(val locator: LocateClickListener) : LocationUtils.LocationCallback {
    override fun onLocated(succeed: Boolean, cityInfo: LocationUtils.CityInfo?) {
        locator.locationView.text = NeedUtils.getString(R.string.locate)
        if (succeed) {
            // The found location is applied only if the user confirms this dialog.
            NeedYesOrNoDialog(
                locator.activity, "定位结果: " + cityInfo?.country + " " + cityInfo!!.city,
                NeedUtils.getString(R.string.ok), NeedUtils.getString(R.string.cancel),
                ConfirmLocationListener(this, cityInfo)
            ).show()
        } else {
            NeedUtils.toast("获取定位失败，请稍后再试")
        }
        // Runs before the user answers the dialog, so the confirm action refreshes again after
        // writing the city.
        locator.activity.refreshPublishState()
    }
}
