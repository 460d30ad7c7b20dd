/*
 * Shows a picture in a viewer dialog whose delete action takes that picture out of the layout.
 */
package com.taobao.android.need.offerbpu.widget

import android.view.View
import com.taobao.android.need.basic.widget.PicViewerDialog
import com.taobao.android.need.offerbpu.vm.OfferPicData
import com.taobao.uikit.component.BrickLayout
import com.taobao.uikit.extend.feature.view.TUrlImageView

internal class PicPreviewClickListener(
        val view: TUrlImageView,
        val data: OfferPicData,
        val layout: PicsBrickLayout,
        val params: BrickLayout.BrickLayoutParams
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = PicViewerDialog(view.context)
        dialog.setDeleteListener {
            // The data entry is removed before the refresh, so the add item's visibility and the
            // change listener see the reduced count.
            layout.mOfferPicDataList.remove(data)
            layout.removeView(view)
            layout.notifyAddMorePicViewVisibility()
        }
        dialog.setImageUrl(data.imgUrl)
        dialog.show()
    }
}
