/*
 * Opens the upgrade-help page. It parses the R.string.wx_how_to_update resource as a URI and hands
 * it to UriRouter, with the member center as context.
 */
package com.taobao.android.need.member.membercenter

import android.net.Uri
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.utils.NeedUtils

internal class HowToUpdateClickListener(private val activity: MemberCenterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val uri = Uri.parse(NeedUtils.getString(R.string.wx_how_to_update))
        UriRouter.invokeByUri(uri, activity, true)
    }
}
