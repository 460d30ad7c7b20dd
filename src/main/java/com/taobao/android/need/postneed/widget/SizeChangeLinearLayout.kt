package com.taobao.android.need.postneed.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Reports on each size change whether the height grew.
 */
open class SizeChangeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    var mSizeChangeListener: SizeChangeListener? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only height is compared. Equal or smaller heights, including width-only changes, report
        // false. On the first layout oldh is 0, so any positive height reports true.
        if (h > oldh) {
            mSizeChangeListener?.onSizeChange(true)
        } else {
            mSizeChangeListener?.onSizeChange(false)
        }
    }

    interface SizeChangeListener {
        /**
         * 布局尺寸改变回调方法
         * @param expand 是否扩大了
         */
        fun onSizeChange(expand: Boolean)
    }

    fun setSizeChangeListener(l: SizeChangeListener) {
        mSizeChangeListener = l
    }

    fun getSizeChangeListener() : SizeChangeListener? {
        return mSizeChangeListener
    }
}
