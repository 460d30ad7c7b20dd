/*
 * RelativeLayout implementing Checkable so that selector backgrounds can react to a checked state.
 * Every click flips the state in performClick before the normal click handling runs. setChecked
 * refreshes the drawable state only when the value actually changes. The layout is made clickable
 * and given the checkable selector background at construction.
 */
package com.taobao.android.need.postneed.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.RelativeLayout
import com.taobao.android.need.R

open class CheckedRelativeLayout @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), Checkable {

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }


    private var mIsChecked = false

    init {
        isClickable = true
        setBackgroundResource(R.drawable.selector_checkable_bg)
    }


    override fun isChecked(): Boolean {
        return mIsChecked
    }


    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so that state_checked can be merged in without overflowing the
        // array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (mIsChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }


    override fun setChecked(checked: Boolean) {
        if (mIsChecked != checked) {
            mIsChecked = checked
            refreshDrawableState()
        }
    }


    override fun toggle() {
        isChecked = !mIsChecked
    }


    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }
}
