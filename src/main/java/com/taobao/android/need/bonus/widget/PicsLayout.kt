/*
 * Rebuilds a LinearLayout's banner images from a list of BannerDTO entries. Each entry becomes a
 * TUrlImageView with a fixed ratio that loads its picUrl, and an entry with a non-blank actionUrl
 * also gets a BannerLinkClickListener. The layout keeps its context in mContext for those
 * listeners and clears it on detach, so later clicks do nothing.
 */
package com.taobao.android.need.bonus.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.taobao.android.need.NeedApplication
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.need.acds.dto.BannerDTO
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.RatioFeature

class PicsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    var mContext: Context? = context

    fun setDataList(dataList: List<BannerDTO>?) {
        // Null or empty input leaves the current banners in place.
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        // Keep the first child, drop the previously added banner views
        removeViews(1, childCount - 1)
        // A single LayoutParams instance is shared by every banner view, so all of them get
        // wrap-content size and 10dp side and bottom margins.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(NeedUtils.toDp(10), 0, NeedUtils.toDp(10), NeedUtils.toDp(10))
        for (data in dataList) {
            val view = TUrlImageView(NeedApplication.sApplication.applicationContext)
            view.placeHoldForeground = ColorDrawable(NeedUtils.getColor(R.color.need_window_bg))
            val ratioFeature = RatioFeature()
            ratioFeature.orientation = 0
            ratioFeature.ratio = (0.4f)
            view.addFeature(ratioFeature)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.setImageUrl(data.picUrl)
            view.layoutParams = (params)
            // If actionUrl is null or blank, the image gets no click listener.
            data.actionUrl?.takeIf { it.isNotBlank() }?.also { actionUrl ->
                view.setOnClickListener(BannerLinkClickListener(actionUrl, view, this@PicsLayout, data, params))
            }
            addView(view)
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing the context makes existing listeners skip routing.
        mContext = null
        super.onDetachedFromWindow()
    }
}
