/*
 * Shows a row of avatars built from image URL strings, adding one AvatarView per string, each 24
 * by 24 via NeedUtils.toDp with a right margin of toDp(5).
 */
package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.taobao.android.need.basic.utils.NeedUtils

class AvatarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    fun setAvatars(avatars: List<String>?) {
        // Clearing first makes each call replace the previous avatars, so a null or empty list
        // leaves the layout empty.
        removeAllViews()
        avatars?.forEach { avatar ->
            val avatarView = AvatarView(context)
            avatarView.imageUrl = avatar
            val params = LinearLayout.LayoutParams(NeedUtils.toDp(24), NeedUtils.toDp(24))

            params.rightMargin =NeedUtils.toDp(5)
            addView(avatarView, params)
        }
    }

}
