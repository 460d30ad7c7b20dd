/*
 * Handles taps on the benefit entry of the member center. It records the source SPM area built
 * from the activity's own SPM, opens MemberRightActivity, and then logs a button click tagged with
 * the current user id.
 */
package com.taobao.android.need.member.membercenter

import android.view.View
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.member.memberright.MemberRightActivity
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class BenefitClickListener(private val activity: MemberCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        NeedUtils.fromSpm(NeedUtils.spmArea(activity.selfSpm(), "Benefit.1"))
        MemberRightActivity.start(activity)
        TBS.Ctrl.ctrlClicked(
            CT.Button,
            "Benefit",
            "user_id=${UserSession.userId}"
        )
    }
}
