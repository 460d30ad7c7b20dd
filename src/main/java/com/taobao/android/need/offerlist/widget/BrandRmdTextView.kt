/*
 * Outlines the text with a rounded rectangle whose stroke follows the text color: both
 * setTextColor overrides pass the color to setRmdBg, which builds a transparent GradientDrawable
 * background on first use and later only recolors its stroke.
 */
package com.taobao.android.need.offerlist.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView

class BrandRmdTextView : TextView {

    companion object {
        /**
         * Radius and stroke width reach GradientDrawable as raw pixels.
         */
        private val mRound: Float = 4f
        private val mStrokeWidth: Int = 2
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        setRmdBg(color)
    }

    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        // A state list contributes only its default color, so the outline ignores pressed or
        // disabled states.
        colors?.let { setRmdBg(it.defaultColor) }
    }

    private fun setRmdBg(color: Int) {
        if (background == null) {
            val drawable: GradientDrawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = mRound
            drawable.setStroke(mStrokeWidth, color)
            drawable.setColor(0)
            background = drawable
        } else {
            (background as GradientDrawable?)?.setStroke(mStrokeWidth, color)
            background?.invalidateSelf()
        }
    }

}
