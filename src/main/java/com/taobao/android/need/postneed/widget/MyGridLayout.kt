/*
 * Arranges children in a grid with a fixed number of equal-width columns. The column count, gap
 * and vertical gravity are read from XML attributes. onMeasure gives every visible child the same
 * exact width and fills rows of mColumns visible children, saving positions in GridLayoutParams.
 * When a row is complete, center or bottom gravity moves that row's children down within the row
 * height. onLayout then places children at the saved coordinates.
 */
package com.taobao.android.need.postneed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.taobao.android.need.R
import kotlin.math.max

class MyGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ViewGroup(context, attrs, defStyle) {

    // 列数
    private var mColumns = 1
    private var mGap = 0
    /**
     * Compared against the constants in GravityConstants. Any value other than center or bottom
     * leaves children at the top of their row.
     */
    private var mGravity = GravityConstants.gravityTop

    class GridLayoutParams : ViewGroup.MarginLayoutParams {
        var x = 0
        var y = 0

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(source: ViewGroup.MarginLayoutParams) : super(source)
        constructor(width: Int, height: Int) : super(width, height)
    }

    init {
        // 读取自定义的item属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.MyGridLayout, defStyle, 0)
        a?.run {
            // Attributes are read by their position within the styleable array, so the order of
            // that declaration matters. A column count below 1 is raised to 1, which keeps the
            // divisions by mColumns from dividing by zero.
            mColumns = getInt(0, mColumns)
            if(1 > mColumns) {
                mColumns = 1
            }
            mGap = getDimensionPixelSize(1, mGap)
            mGravity = getInt(2, GravityConstants.gravityTop)

            recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 布局每一个 childView
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility != GONE) {
                val lp = child.layoutParams as GridLayoutParams
                val left = lp.x
                val top = lp.y
                child.layout(left, top, left + lp.width, top + lp.height)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        var top = 0

        // 这里是个关键点，因为每个 item 理论上是要小于父布局的大小。所以我们要算出一个具体的值。
        // 用于 爸爸 去要求每个 孩子的宽度。
        val childWidthSpec = MeasureSpec.makeMeasureSpec((widthSize - paddingLeft - paddingRight - (mColumns - 1) * mGap) / mColumns, MeasureSpec.EXACTLY)

        val childCount = childCount

        var hSum = paddingTop
        var height = 0
        var left = paddingLeft

        var visibleChildCount = 0
        var rowStart = 0

        // 布局 childView
        for (index in 0 until childCount) {
            val child = getChildAt(index)

            if(child.visibility == View.GONE) continue

            // 孩子根据当前提示的宽度判断自己需要多大的高度
            child.measure(childWidthSpec, heightMeasureSpec)

            val lp = child.layoutParams as GridLayoutParams

            // 每一个子view的高度和宽度
            lp.height = child.measuredHeight
            lp.width = child.measuredWidth

            // Rows are counted by visible children only, so GONE children take up no cell.
            // rowStart marks the index of the first child in the new row, for the gravity pass.
            if(visibleChildCount != 0 && visibleChildCount % mColumns == 0) {
                hSum += height
                height = 0
                left = paddingLeft
                rowStart = index
            }

            // 每一个view的坐标位置
            lp.x = left
            lp.y = lp.topMargin + hSum

            height = max(height, lp.height + lp.topMargin + lp.bottomMargin + mGap)
            left += lp.width + mGap

            // A row is complete after its mColumns-th child, or at the last visible child, so a
            // partly filled final row also gets gravity.
            if ((visibleChildCount + 1) % mColumns == 0 || isLastVisibleChild(index)) {
                if(GravityConstants.gravityCenter == mGravity) {
                    for (i in index downTo rowStart) {
                        val tempChild = getChildAt(i)
                        if (tempChild.visibility == View.GONE) continue
                        val tempLp = tempChild.layoutParams as GridLayoutParams
                        // This moves the child from hSum + topMargin to hSum + (rowHeight -
                        // childHeight) / 2. Example: hSum 100, row height 60, child height 40
                        // gives y = 110.
                        tempLp.y = (height - tempLp.height)/2 + tempLp.y - tempLp.topMargin
                    }
                }
                else if(GravityConstants.gravityBottom == mGravity) {
                    for (i in index downTo rowStart) {
                        val tempChild = getChildAt(i)
                        if (tempChild.visibility == View.GONE) continue
                        val tempLp = tempChild.layoutParams as GridLayoutParams
                        // This puts the child's bottom edge bottomMargin above the row's end,
                        // leaving out the trailing gap. Example: hSum 100, height 60, child 40, no
                        // margin, gap 10 gives y = 110, so the bottom is at 150.
                        tempLp.y = height - tempLp.height - tempLp.bottomMargin + tempLp.y - tempLp.topMargin - mGap
                    }
                }
            }

            // After the loop this is the end of the last row, measured from paddingTop. It stays 0
            // if there are no visible children.
            top = hSum + height

            visibleChildCount++
        }

        // 将自己的大小设置给父类
        setMeasuredDimension(widthSize, top)
    }

    /**
     * True when every later child is GONE. For the last index the range is empty, so the result is
     * true.
     */
    private fun isLastVisibleChild(index: Int): Boolean =
        (index + 1 until childCount).all { getChildAt(it).visibility == View.GONE }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return GridLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return LayoutParams(p)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return GridLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, if (params is ViewGroup.MarginLayoutParams) GridLayoutParams(params) else GridLayoutParams(params))
    }

    companion object GravityConstants {
        private var GRAVITY_TOP = 0x1

        private var GRAVITY_CENTER = 0x2

        private var GRAVITY_BOTTOM = 0x3

        val gravityTop: Int
            get() = GRAVITY_TOP

        val gravityCenter: Int
            get() = GRAVITY_CENTER

        val gravityBottom: Int
            get() = GRAVITY_BOTTOM
    }
}
