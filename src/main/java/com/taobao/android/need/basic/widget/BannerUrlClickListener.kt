/*
 * Banner click handler that opens the URL at the clicked index through UriRouter, using the
 * banner's context.
 */
package com.taobao.android.need.basic.widget

import android.net.Uri
import com.taobao.android.need.basic.helper.UriRouter

class BannerUrlClickListener(private val banner: NeedBanner, private val urls: List<String>?) : NeedBanner.OnBannerClickListener {

    /**
     * The index must lie within urls; a null list, null entry or blank string opens nothing.
     */
    override fun onBannerClick(index: Int) {
        urls?.get(index)?.apply {
            if (!this.isNullOrBlank()) {
                UriRouter.invokeByUri(Uri.parse(this), banner.context, true)
            }
        }
    }

}
