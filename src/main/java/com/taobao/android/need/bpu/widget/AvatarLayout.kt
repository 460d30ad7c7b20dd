/*
 * Fills a LinearLayout with one AvatarView per image URL string, rebuilding all of its children
 * each time a list is set.
 */
package com.taobao.android.need.bpu.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.AvatarView

class AvatarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    fun setAvatars(avatars: List<String>?) {
        // Clears views from any earlier call so avatars don't pile up; a null or empty list leaves
        // the layout empty.
        removeAllViews()
        avatars?.forEach {
            val imageView = AvatarView(context).apply {
                setImageUrl(it)
            }
            // Each avatar gets a square NeedUtils.toDp(24) size, with a NeedUtils.toDp(5) right
            // margin to space it from the next one.
            addView(imageView, LayoutParams(NeedUtils.toDp(24), NeedUtils.toDp(24)).apply {
                rightMargin = NeedUtils.toDp(5)
            })
        }
    }
}
