/*
 * Reloads member center data through the activity's presenter when the retry view is tapped.
 */
package com.taobao.android.need.member.membercenter

import android.view.View

class RetryClickListener(private val activity: MemberCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPresenter.loadMemberCenterData()
    }
}
