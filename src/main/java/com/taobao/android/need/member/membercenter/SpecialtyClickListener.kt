/*
 * Handles taps on the specialty tags. It records a source spm built from the page spm and a
 * Speciality area, opens the current user's specialty page, then reports a button click with the
 * user id.
 */
package com.taobao.android.need.member.membercenter

import android.view.View
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.member.memberspecialty.MemberSpecialtyActivity
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

internal class SpecialtyClickListener(private val activity: MemberCenterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        NeedUtils.fromSpm(NeedUtils.spmArea(activity.selfSpm(), "Speciality.1"))
        MemberSpecialtyActivity.startByUserId(activity, UserSession.userId)

        // 上报点击事件
        TBS.Ctrl.ctrlClicked(CT.Button, "Speciality", "user_id=" + UserSession.userId)
    }
}
