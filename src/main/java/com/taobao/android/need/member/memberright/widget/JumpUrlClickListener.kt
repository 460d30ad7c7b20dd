/*
 * Click handler for a whole mission row. On tap it parses the row's jumpUrl and routes it through
 * UriRouter, using the context of the MemberMissionsLayout that holds the row.
 */
package com.taobao.android.need.member.memberright.widget

import android.net.Uri
import android.view.View

import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.databinding.ItemMemberRightMissionBinding

internal class JumpUrlClickListener constructor(
        private val url: String,
        private val binding: ItemMemberRightMissionBinding,
        private val layout: MemberMissionsLayout
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A new Uri is parsed on every click from the stored string.
        UriRouter.invokeByUri(Uri.parse(url), layout.context, true)
    }
}
