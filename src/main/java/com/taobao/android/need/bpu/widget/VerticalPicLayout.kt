/*
 * Vertical LinearLayout that adds one full-width picture view for each URL given to setPics.
 */
package com.taobao.android.need.bpu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.taobao.android.need.basic.widget.NeedPicView

class VerticalPicLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    init {
        orientation = VERTICAL
    }

    /**
     * Each call appends to the existing children without removing earlier ones, so repeated calls
     * stack pictures; a null list adds nothing.
     */
    fun setPics(pics: List<String>?) {
        pics?.forEach {
            var pic = NeedPicView(context)
            // Each picture fills the layout's width, and its height wraps its content.
            var lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            pic.setImageUrl(it)
            addView(pic, lp)
        }
    }
}
