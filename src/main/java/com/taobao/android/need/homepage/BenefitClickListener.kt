/*
 * Asks the fragment's presenter to open the member right screen, then logs a Benefit button click
 * carrying the current UserSession user id.
 */
package com.taobao.android.need.homepage

import android.view.View

import com.taobao.android.need.basic.utils.UserSession
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class BenefitClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mPresenter.go2MemberRightActivity()
        TBS.Ctrl.ctrlClicked(CT.Button, "Benefit", "user_id=" + UserSession.userId)
    }
}
