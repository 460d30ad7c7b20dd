/*
 * Toolbar navigation click handler that runs the member center's normal back-press behavior.
 */
package com.taobao.android.need.member.membercenter

import android.view.View

internal class BackClickListener(private val activity: MemberCenterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
