/*
 * An image view sized through RatioFeature, using the ratio attribute (default 1) read in init and
 * FIT_CENTER scaling. setRatio later changes the same feature instance, so it takes the place of
 * the attribute value.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.RatioFeature

class RatioPicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
 : TUrlImageView(context, attrs, defStyle) {

  val mRatioFeature = RatioFeature()

  init {
    var ratio = 1f
    // The styled attributes are recycled right after reading, so they are not used afterwards.
    context.obtainStyledAttributes(attrs, R.styleable.RatioPicView, defStyle, 0)?.apply {
      ratio = getFloat(R.styleable.RatioPicView_ratio, ratio)
      recycle()
    }
    scaleType = ImageView.ScaleType.FIT_CENTER
    mRatioFeature.setOrientation(0)
    mRatioFeature.setRatio(ratio)
    addFeature(mRatioFeature)
  }

  fun setRatio(ratio: Float) {
    mRatioFeature.setRatio(ratio)
  }
}
