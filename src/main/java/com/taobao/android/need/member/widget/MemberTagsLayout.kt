/*
 * Rebuilds a row of up to three tag views in front of the layout's last child, which stays in
 * place as a fixed trailing element. Each call first removes every child except that last one,
 * then inserts either RichTagViews or a gray placeholder TextView at index childCount - 1. Because
 * of that index, new views always land just before the trailing child, in list order.
 * setDataListForHomepage follows the same steps. Its placeholder reads "my" for the signed-in user
 * and "TA's" for anyone else.
 */
package com.taobao.android.need.member.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.UserSession
import com.taobao.android.need.basic.widget.RichTagView

class MemberTagsLayout : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle)

    fun setDataList(dataList: List<RichTagView.Tag>?) {
        // Clearing everything but the last child keeps repeated calls from piling up old tags.
        removeViews(0, childCount - 1)
        var index = 0
        // This one LayoutParams object, with a 5dp right margin, is shared by every tag view added
        // below.
        val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, NeedUtils.toDp(5), 0)
        // A null or empty list gives a single 13dip placeholder text. It has an extra 1dp bottom
        // margin that the tag views lack.
        if (dataList.isNullOrEmpty()) {
            var view = TextView(context)
            view.text = "查看我的特长"
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            view.setTextColor(NeedUtils.getColor(R.color.need_color_gray_de))
            var layout = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layout.setMargins(0, 0, NeedUtils.toDp(5), NeedUtils.toDp(1))
            view.layoutParams = layout
            // Inserting at childCount - 1 keeps the trailing child last.
            addView(view, childCount - 1)
        } else {
            val iterator = dataList!!.iterator()
            while (iterator.hasNext()) {
                val tag = iterator.next()
                // The post-increment compares before adding one, so tags 0, 1 and 2 are added and
                // the fourth ends the loop; a list of five tags yields three views.
                if (index++ >= 3) {
                    break
                }
                val view = RichTagView(context)
                view.tagInfo = tag
                view.layoutParams = layoutParams
                addView(view, childCount - 1)
            }
        }
    }

    /**
     * Shares setDataList's clearing, placeholder styling and three-tag limit. Only the placeholder
     * wording depends on userId.
     */
    fun setDataListForHomepage(dataList: List<RichTagView.Tag>?, userId: Long?) {
        removeViews(0, childCount - 1)
        var index = 0
        val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, NeedUtils.toDp(5), 0)
        if (dataList.isNullOrEmpty()) {
            var view = TextView(context)
            // The placeholder reads as the viewer's own only when userId equals the session's user
            // id; otherwise it refers to another user.
            view.text = if (userId == UserSession.userId) "查看我的特长" else "查看TA的特长"
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            view.setTextColor(NeedUtils.getColor(R.color.need_color_gray_de))
            var layout = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layout.setMargins(0, 0, NeedUtils.toDp(5), NeedUtils.toDp(1))
            view.layoutParams = layout
            addView(view, childCount - 1)
        } else {
            val iterator = dataList!!.iterator()
            while (iterator.hasNext()) {
                val tag = iterator.next()
                // Caps the row at three tags, as in setDataList.
                if (index++ >= 3) {
                    break
                }
                val view = RichTagView(context)
                view.tagInfo = tag
                view.layoutParams = layoutParams
                addView(view, childCount - 1)
            }
        }
    }
}
