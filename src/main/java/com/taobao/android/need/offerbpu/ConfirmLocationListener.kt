/*
 * Dialog confirm action that copies the located country and city into the activity's bound data,
 * then re-checks whether publishing is allowed. A null location writes null to both fields.
 */
package com.taobao.android.need.offerbpu

import com.taobao.android.need.basic.location.LocationUtils
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

internal class ConfirmLocationListener(val parent: LocationResultListener, val location: LocationUtils.CityInfo?) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        parent.locator.activity.getBinding().getData().buyerCountry.set(location?.country)
        parent.locator.activity.getBinding().getData().buyerCity.set(location?.city)
        parent.locator.activity.refreshPublishState()
    }
}
