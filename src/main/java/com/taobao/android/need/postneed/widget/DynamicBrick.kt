/*
 * Lays children out left to right and wraps to a new row when the next one does not fit in the
 * remaining width. onMeasure measures each visible child, works out its position and saves it as
 * x/y in its BrickLayoutParams. onLayout only places children at those saved coordinates, so it
 * depends on a measure pass having run first. Child params are always turned into
 * BrickLayoutParams when a view is added, so the casts in both passes hold.
 */
package com.taobao.android.need.postneed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.taobao.android.need.R
import kotlin.math.max

class DynamicBrick @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ViewGroup(context, attrs, defStyle) {

    /**
     * Pixel spacing from a resource. It is added after every child in a row and to the height of
     * every row.
     */
    private var mGap = 0
    private val mMaxLines = Int.MAX_VALUE

    class BrickLayoutParams : ViewGroup.MarginLayoutParams {
        var x = 0
        var y = 0

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(source: ViewGroup.MarginLayoutParams) : super(source)
        constructor(width: Int, height: Int) : super(width, height)
    }

    init {
        mGap = context.resources.getDimensionPixelSize(R.dimen.brick_gap)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility != GONE) {
                val lp = child.layoutParams as BrickLayoutParams
                val left = lp.x
                val top = lp.y
                child.layout(left, top, left + lp.width, top + lp.height)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // AT_MOST lets each child be narrower than the whole width. The height spec is passed to
        // children unchanged.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)

        // 每一行的宽度
        var bSum = 0
        var height = 0
        // 高度累加
        var hSum = 0
        // 行数
        var lines = 1

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == GONE) continue

            child.measure(childWidthMeasureSpec, heightMeasureSpec)

            val lp = child.layoutParams as BrickLayoutParams

            // 每一个子view的高度和宽度
            lp.height = child.measuredHeight
            lp.width = child.measuredWidth

            // 换行
            if (widthSize - bSum < lp.width) {
                // 已经累加的高度 = 累加的高度 + 上一行的高度
                hSum += height
                // 换行
                lines++
                // 归0
                height = 0
                bSum = 0
            }

            // 每一个view的坐标位置
            lp.x = bSum
            // Only the top margin shifts the child vertically. Left margins are not added to x.
            lp.y = hSum + lp.topMargin

            // 每一行子view的最大高度
            height = max(height, lp.height + lp.topMargin + lp.bottomMargin + mGap)
            // 每一行的宽度
            bSum += lp.width + mGap
        }
        // The measured height is the earlier rows plus the current row. Width is always the full
        // size given by the spec.
        setMeasuredDimension(widthSize, if(lines <= mMaxLines) hSum + height else hSum)
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return BrickLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        // Both branches look alike, but the smart cast picks the MarginLayoutParams constructor in
        // the first one, which keeps the margins.
        return if (p is ViewGroup.MarginLayoutParams) BrickLayoutParams(p) else BrickLayoutParams(p)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return BrickLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Wrapping every incoming params object keeps the BrickLayoutParams casts in onMeasure and
        // onLayout from failing.
        super.addView(child, index, if (params is ViewGroup.MarginLayoutParams) BrickLayoutParams(params) else BrickLayoutParams(params))
    }
}
