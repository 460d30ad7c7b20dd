/*
 * Draws a member rating bar by setting the view's background to one of six rating bar drawables
 * chosen from the level number; a null level or one outside 1 to 6 removes the background.
 */
package com.taobao.android.need.member.membercenter.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class MemberRatingbarImageView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyle: Int = 0
) : ImageView(context, attrs, defStyle) {

    /**
     * These are the six level values compared in setLevel; their setters are private, so other
     * classes can read but never change them.
     */
    companion object {
        var VALUE_LEVEL_1 = 1
            private set
        var VALUE_LEVEL_2 = 2
            private set
        var VALUE_LEVEL_3 = 3
            private set
        var VALUE_LEVEL_4 = 4
            private set
        var VALUE_LEVEL_5 = 5
            private set
        var VALUE_LEVEL_6 = 6
            private set
    }

    /**
     * Each constant is checked in turn with ==; for example, setLevel(4) skips the first three
     * branches and sets ic_member_ratingbar_lv4.
     */
    fun setLevel(level: Int?) {
        if (level == VALUE_LEVEL_1) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_ratingbar_lv1)
        } else if (level == VALUE_LEVEL_2) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_ratingbar_lv2)
        } else if (level == VALUE_LEVEL_3) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_ratingbar_lv3)
        } else if (level == VALUE_LEVEL_4) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_ratingbar_lv4)
        } else if (level == VALUE_LEVEL_5) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_ratingbar_lv5)
        } else if (level == VALUE_LEVEL_6) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_ratingbar_lv6)
        } else {
            // With a null background, the view shows nothing behind any image it holds.
            background = null
        }
    }
}
