/*
 * Opens the cannot-buy URL through UriRouter; a missing binding, missing data or a blank URL makes
 * the click do nothing.
 */
package com.taobao.android.need.bpu

import android.net.Uri
import com.taobao.android.need.basic.helper.UriRouter

class BpuUrlClickListener(private val activity: BpuActivity) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        val cantBuyData = activity.mBinding?.cantBuyData
        cantBuyData?.url?.takeIf { it.isNotBlank() }?.apply {
            val uri = Uri.parse(this)
            UriRouter.invokeByUri(uri, activity, true)
        }
    }
}
