/*
 * Handles a tap on a privilege row: it opens the row's jump URL through UriRouter with the
 * layout's context, then logs a Right button click carrying the user id and privilege name.
 */
package com.taobao.android.need.member.membercenter.widget

import android.net.Uri
import android.view.View
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.databinding.ItemMemberCenterPrivilegeBinding
import com.taobao.android.need.member.membercenter.vm.MemberPrivilegeData
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

internal class PrivilegeClickListener(val jumpUrl : String,
                                      val binding: ItemMemberCenterPrivilegeBinding,
                                      val data: MemberPrivilegeData,
                                      val layout: MemberPrivilegesLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        val uri = Uri.parse(jumpUrl)
        UriRouter.invokeByUri(uri, layout.context, true)
        // The click is logged after routing; when the name is missing, string concatenation sends
        // the text null.
        TBS.Ctrl.ctrlClicked(CT.Button, "Right",
            "user_id=" + UserSession.userId,
            "right_name=" + data.name)
    }
}
