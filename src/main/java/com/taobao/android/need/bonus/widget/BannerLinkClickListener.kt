/*
 * Opens a banner's action URI when its image is tapped by parsing the stored string and passing it
 * to UriRouter with the context held by the owning PicsLayout.
 */
package com.taobao.android.need.bonus.widget

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.taobao.android.need.basic.helper.UriRouter
import com.taobao.need.acds.dto.BannerDTO
import com.taobao.uikit.extend.feature.view.TUrlImageView

internal class BannerLinkClickListener(private val actionUrl: String, private val view: TUrlImageView, private val layout: PicsLayout, private val dto: BannerDTO, private val params: LinearLayout.LayoutParams) : View.OnClickListener {

    override fun onClick(it: View) {

        // Once the layout has detached, its context is null, so taps are ignored.
        layout.mContext?.also { ctx ->
            UriRouter.invokeByUri(Uri.parse(actionUrl), ctx, true)
        }
    }
}
