/*
 * Shows a member's level badge as this view's background, choosing one of six drawables by level.
 * It hides itself when the level is null or VALUE_LEVEL_OTHER. Any other unmatched value, such as
 * 7, clears the background but leaves the view visible.
 */
package com.taobao.android.need.member.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class MemberLevelImageView : ImageView {

    companion object {
        /**
         * Marks a user with no level; setLevel hides the view for it.
         */
        val VALUE_LEVEL_OTHER = -1
        val VALUE_LEVEL_1 = 1
        val VALUE_LEVEL_2 = 2
        val VALUE_LEVEL_3 = 3
        val VALUE_LEVEL_4 = 4
        val VALUE_LEVEL_5 = 5
        val VALUE_LEVEL_6 = 6

        /**
         * The level of a user whose tower level is unknown: the first level.
         */
        @JvmStatic
        fun defaultLevel(): Int = VALUE_LEVEL_1
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setLevel(level: Int?) {
        val drawable = when (level) {
            VALUE_LEVEL_1 -> NeedUtils.getDrawable(R.drawable.ic_member_lv1)
            VALUE_LEVEL_2 -> NeedUtils.getDrawable(R.drawable.ic_member_lv2)
            VALUE_LEVEL_3 -> NeedUtils.getDrawable(R.drawable.ic_member_lv3)
            VALUE_LEVEL_4 -> NeedUtils.getDrawable(R.drawable.ic_member_lv4)
            VALUE_LEVEL_5 -> NeedUtils.getDrawable(R.drawable.ic_member_lv5)
            VALUE_LEVEL_6 -> NeedUtils.getDrawable(R.drawable.ic_member_lv6)
            VALUE_LEVEL_OTHER -> null
            else -> null
        }
        // The badge is set as the background, not the image source, so it is drawn to fill the
        // view's bounds.
        background = drawable
        // Visibility is decided from the level, not from the drawable: null and -1 give GONE,
        // while any other value gives VISIBLE, even one whose background was just set to null.
        visibility = if (level == null || level == VALUE_LEVEL_OTHER) View.GONE else View.VISIBLE
    }
}
