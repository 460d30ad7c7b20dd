/*
 * Banner variant whose nine-view pool is filled with NeedPicView instances, so every page draws
 * twill in the empty bands around its image.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import com.taobao.uikit.extend.feature.view.TUrlImageView

class NeedPicBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
 : NeedBanner(context, attrs, defStyle) {

  override fun generateImageView(context: Context): TUrlImageView = NeedPicView(context)

}
