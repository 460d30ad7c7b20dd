/*
 * Forwards a click to the presenter's buyer-certification step, passing the user type given at
 * construction.
 */
package com.taobao.android.need.setting

import android.view.View

internal class BuyerCertificationClickListener(private val activity: SettingActivity, private val userType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter.go2BuyerCertification(userType)
    }
}
