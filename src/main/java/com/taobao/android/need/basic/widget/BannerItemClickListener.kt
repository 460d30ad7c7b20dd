/*
 * Click listener that passes its fixed item index to the banner's listener; nothing happens while
 * that listener is null.
 */
package com.taobao.android.need.basic.widget

import android.view.View

internal class BannerItemClickListener(private val banner: NeedBanner, private val urls: List<String>?, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        banner.bannerListener?.onBannerClick(index)
    }

}
