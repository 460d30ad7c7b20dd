/*
 * Dialog button listener that parses the stored url and routes it through UriRouter with the
 * creating callback's context; parentCallback must be non-null.
 */
package com.taobao.android.need.basic.utils

import android.net.Uri

import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog
import com.taobao.need.acds.response.NeedUserResponse

internal class ResponseUriClickListener internal constructor(
        val url: String?,
        val parentCallback: PublishCheckCallback?,
        val response: NeedUserResponse) : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        UriRouter.invokeByUri(Uri.parse(url), parentCallback!!.context, true)
    }
}
