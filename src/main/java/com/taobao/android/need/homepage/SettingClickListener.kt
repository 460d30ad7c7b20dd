/*
 * Asks the fragment's presenter to open settings, then logs a Setting button click with the
 * current UserSession user id.
 */
package com.taobao.android.need.homepage

import android.view.View

import com.taobao.android.need.basic.utils.UserSession
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class SettingClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mPresenter.go2SettingActivity()
        TBS.Ctrl.ctrlClicked(CT.Button, "Setting", "user_id=" + UserSession.userId)
    }
}
