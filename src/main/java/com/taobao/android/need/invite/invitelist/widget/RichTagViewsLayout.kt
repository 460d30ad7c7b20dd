/*
 * Fills the layout with one RichTagView per tag, each sized to wrap its content with a right
 * margin of NeedUtils.toDp(5). A null list leaves the layout empty.
 */
package com.taobao.android.need.invite.invitelist.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.RichTagView

class RichTagViewsLayout(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun setDataList(dataList: List<RichTagView.Tag>?) {
        // Clearing first stops repeated calls from piling new tags after the old ones.
        removeAllViews()

        if (dataList != null) {
            for ((index, tagInfo) in dataList.withIndex()) {
                val tagView = RichTagView(context)
                tagView.setTagInfo(tagInfo)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.rightMargin = NeedUtils.toDp(5)
                tagView.layoutParams = params
                addView(tagView)
            }
        }
    }
}
