/*
 * An image view that keeps its aspect ratio through RatioFeature and shows images with FIT_CENTER.
 * It paints a twill drawable into the empty bands that fitting leaves. setImageDrawable works out
 * the two band rectangles from the image's intrinsic size and the view's content size. onDraw
 * paints the twill into those rectangles after the image.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.RatioFeature
import kotlin.properties.Delegates

class NeedPicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
 : TUrlImageView(context, attrs, defStyle) {

  /**
   * notNull delegate, assigned first thing in init and not read before that.
   */
  var mTwill : Drawable by Delegates.notNull()
  val mRect0 = Rect()
  val mRect1 = Rect()
  val mRatioFeature = RatioFeature()
  init {
    mTwill = context.resources.getDrawable(R.drawable.bmp_twill)
    var ratio = 1f
    context.obtainStyledAttributes(attrs, R.styleable.NeedPicView, defStyle, 0)?.apply {
      ratio = getFloat(R.styleable.NeedPicView_ratio, ratio)
      recycle()
    }
    scaleType = ImageView.ScaleType.FIT_CENTER
    mRatioFeature.setOrientation(0)
    mRatioFeature.setRatio(ratio)
    addFeature(mRatioFeature)
  }

  override fun setImageDrawable(drawable: Drawable?) {
    super.setImageDrawable(drawable)
    //需要添加纤维背景
    mRect0.set(0,0,0,0)
    mRect1.set(0,0,0,0)
    if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
      val w = drawable.intrinsicWidth
      val h = drawable.intrinsicHeight
      val vw = width - paddingLeft - paddingRight
      val vh = height - paddingTop - paddingBottom
      // Cross-multiplied aspect check; true when the image is wider than the content area, giving
      // bands at top and bottom.
      if (w*vh > vw*h) { // 上下填充
        // Example: a 200x100 image in a 100x100 area scales to height 50, so gap is 25 and the
        // bands are rows 0 to 25 and 75 to 100.
        val gap = ((vh - h* 1f*vw/w)*0.5f).toInt()
        mRect0.set(0,0,vw, gap)
        mRect1.set(0, vh-gap, vw, vh)
      } else { // 左右填充
        // Example: a 100x200 image in a 100x100 area scales to width 50, so gap is 25 and the
        // bands are columns 0 to 25 and 75 to 100.
        val gap = ((vw - w* 1f*vh/h)*0.5f).toInt()
        mRect0.set(0,0,gap,vh)
        mRect1.set(vw-gap, 0, vw, vh)
      }
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    // Both bands must be non-empty; an image whose aspect matches the view gives a gap of 0 and no
    // twill.
    if (getDrawable() != null && !mRect0.isEmpty && !mRect1.isEmpty) {
      canvas?.apply {
        save()
      }
      mTwill.setBounds(mRect0)
      mTwill.draw(canvas)
      mTwill.setBounds(mRect1)
      mTwill.draw(canvas)
      canvas?.apply {
        restore()
      }
    }
  }

  fun setRatio(ratio: Float) {
    mRatioFeature.setRatio(ratio)
  }
}
