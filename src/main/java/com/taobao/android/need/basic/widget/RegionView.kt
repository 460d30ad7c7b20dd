/*
 * A center-cropped image view with a default avatar placeholder. In init it adds an
 * ImageShapeFeature with a stroke of width 1 in the need_color_white_d0 color. It has no other
 * behavior of its own.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.ImageShapeFeature

class RegionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
 : TUrlImageView(context, attrs, defStyle) {

  init {
    scaleType = ImageView.ScaleType.CENTER_CROP
    setPlaceHoldImageResId(R.drawable.ic_avatar_default)
    var imageShapeFeature = ImageShapeFeature()
    imageShapeFeature.apply {
      setStrokeEnable(true)
      // The color is resolved once at construction, so a later change to the resource is not
      // picked up by existing views.
      setStrokeColor(NeedUtils.getColor(R.color.need_color_white_d0))
      setStrokeWidth(1f)
      setShape(0)
    }
    addFeature(imageShapeFeature)
  }
}
