/*
 * Turns a location result into either a dialog showing the city or a failure toast, and resets the
 * locate button afterwards in every case.
 */
package com.taobao.android.need.setting.infosetting

import android.text.TextUtils
import com.taobao.android.need.R
import com.taobao.android.need.basic.location.LocationUtils
import com.taobao.android.need.basic.utils.NeedUtils

/**
 * 定位结果的回调函数.
 */
internal class LocateResultCallback(private val presenter: InfoSettingPresenter) : LocationUtils.LocationCallback {
    override fun onLocated(result: Boolean, info: LocationUtils.CityInfo?) {
        // A null info shows nothing at all, yet the button is still reset below.
        if (info != null) {
            if (result && !TextUtils.isEmpty(info.city)) {
                presenter.view.showLocationDlg(info.city)
            } else {
                NeedUtils.toast(NeedUtils.getString(R.string.update_failed))
            }
        }

        presenter.view.showLocateBtnState(false)
    }
}
