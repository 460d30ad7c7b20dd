/*
 * Shows a member privilege badge by setting the view's background to one of six level drawables,
 * picked by setLevel from the level number; any other level leaves no background.
 */
package com.taobao.android.need.member.membercenter.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils

class MemberPrivilegeImageView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyle: Int = 0
) : ImageView(context, attrs, defStyle) {

    /**
     * These are the level numbers 1 to 6 that setLevel matches; other classes can read them, but
     * only this class can reassign them.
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
     * The comparison uses ==, so a null level matches none of the six values: setLevel(null) and
     * setLevel(7) both fall through to the last branch.
     */
    fun setLevel(level: Int?) {
        if (level == VALUE_LEVEL_1) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_pri_lv1)
        } else if (level == VALUE_LEVEL_2) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_pri_lv2)
        } else if (level == VALUE_LEVEL_3) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_pri_lv3)
        } else if (level == VALUE_LEVEL_4) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_pri_lv4)
        } else if (level == VALUE_LEVEL_5) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_pri_lv5)
        } else if (level == VALUE_LEVEL_6) {
            background = NeedUtils.getDrawable(R.drawable.ic_member_pri_lv6)
        } else {
            // Clearing here means a call with an unknown level removes any badge set by an earlier
            // call.
            background = null
        }
    }
}
