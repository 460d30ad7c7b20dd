/*
 * Opens the server-supplied button url through UriRouter when the dialog's positive button is
 * pressed, passing the activity as the context for the route.
 */
package com.taobao.android.need.checkstation

import android.net.Uri

import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.android.need.basic.widget.NeedYesOrNoDialog

class PositiveClickListener(private val url: String,
                            private val activity: CheckStationActivity,
                            private val btnUrl: String?,
                            private val title: String?,
                            private val btnText: String?)
    : NeedYesOrNoDialog.OnPositiveBtnClickListener {
    override fun onClick() {
        UriRouter.invokeByUri(Uri.parse(url), activity, true)
    }
}
