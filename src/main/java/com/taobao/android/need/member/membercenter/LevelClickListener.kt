/*
 * Handles taps on the level entry of the member center, in the same order as the benefit listener.
 * It sets the source SPM area, opens MemberSpecialtyActivity for the signed-in user, and then logs
 * a click event with that user id.
 */
package com.taobao.android.need.member.membercenter

import android.view.View
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.member.memberspecialty.MemberSpecialtyActivity
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class LevelClickListener(private val activity: MemberCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        NeedUtils.fromSpm(NeedUtils.spmArea(activity.selfSpm(), "Speciality.1"))
        MemberSpecialtyActivity.startByUserId(activity, UserSession.userId)
        TBS.Ctrl.ctrlClicked(
            CT.Button,
            "Speciality",
            "user_id=${UserSession.userId}"
        )
    }
}
