/*
 * Image view with rounded corners and a fixed aspect ratio. Defaults of NeedUtils.toDp(5) for the
 * corner radius and 1 for the ratio can be overridden by the cornerRadius and ratio XML
 * attributes. Both values go into features added to the view, and setRatio changes the ratio
 * afterwards.
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.features.ImageShapeFeature
import com.taobao.uikit.feature.features.RatioFeature

class RoundRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TUrlImageView(context, attrs, defStyle) {

    /**
     * Kept as a field so setRatio can change the ratio after construction.
     */
    val mRatioFeature: RatioFeature

    init {
        var ratio: Float
        var radius = NeedUtils.toDp(5).toFloat()
        ratio = 1f

        // Attribute values replace the defaults only when they are present, and recycle releases
        // the typed array.
        context.obtainStyledAttributes(attrs, R.styleable.RoundRectView, defStyle, 0)?.apply {
            radius = getDimension(R.styleable.RoundRectView_cornerRadius, radius)
            ratio = getFloat(R.styleable.RoundRectView_ratio, ratio)
            recycle()
        }

        // shape feature
        setPlaceHoldImageResId(R.drawable.ic_pic_placeholder_small)
        // All four corners get the same radius.
        addFeature(ImageShapeFeature().apply {
            setShape(1)
            setCornerRadius(radius, radius, radius, radius)
        })

        mRatioFeature = RatioFeature().apply {
            orientation = 0
            this.ratio = ratio
        }
        addFeature(mRatioFeature)
    }

    fun setRatio(ratio: Float) {
        mRatioFeature.ratio = ratio
    }

}
