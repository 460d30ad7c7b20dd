/*
 * Error-page retry: reloads member data, and renders the Weex page again if its list was never
 * attached.
 */
package com.taobao.android.need.member.memberspecialty

import android.view.View

internal class RetryClickListener(
        private val activity: MemberSpecialtyActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.mPresenter.loadMemberSpecialtyData()
        activity.renderWeexPage()
    }
}
