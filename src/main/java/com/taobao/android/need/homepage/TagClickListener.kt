/*
 * Asks the fragment's presenter to open interest editing, then logs a Mytag button click with the
 * current UserSession user id.
 */
package com.taobao.android.need.homepage

import android.view.View

import com.taobao.android.need.basic.utils.UserSession
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class TagClickListener(private val fragment: SelfHomepageFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mPresenter.go2EditInterestsActivity()
        TBS.Ctrl.ctrlClicked(CT.Button, "Mytag", "user_id=" + UserSession.userId)
    }
}
