/*
 * Avatar image for a homepage that is configured once in the constructor: it center-crops its
 * picture, uses the default avatar drawable as placeholder, and adds an ImageShapeFeature with
 * shape 0 and a white stroke whose width is NeedUtils.toDp(1).
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.ImageShapeFeature

class AvatarHomepageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyle: Int = 0)
    : TUrlImageView(context, attrs, defStyle) {

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setPlaceHoldImageResId(R.drawable.ic_avatar_default)


        val shapeFeature = ImageShapeFeature()
        shapeFeature.setStrokeEnable(true)
        shapeFeature.setStrokeColor(Color.WHITE)
        shapeFeature.setStrokeWidth(NeedUtils.toDp(1))
        shapeFeature.setShape(0)
        addFeature(shapeFeature)
    }
}
