/*
 * Small URL-loaded avatar image used by AvatarLayout: center-cropped, default avatar placeholder,
 * and an ImageShapeFeature with shape 0 but, unlike AvatarHomepageView, no stroke.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.ImageShapeFeature

class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyle: Int = 0)
    : TUrlImageView(context, attrs, defStyle) {

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setPlaceHoldImageResId(R.drawable.ic_avatar_default)


        val shapeFeature = ImageShapeFeature()
        shapeFeature.setShape(0)
        addFeature(shapeFeature)
    }

}
