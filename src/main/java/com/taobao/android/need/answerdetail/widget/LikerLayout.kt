/*
 * Shows a row of liker avatars that can be tapped; setLikers rebuilds the row, and every avatar
 * shares one listener that reads the user id from its tag.
 */
package com.taobao.android.need.answerdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.widget.AvatarView

/**
 * 点赞用户列表View
 */
class LikerLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle)

    data class Liker(val avatar: String?, val userId: Long?) : java.io.Serializable

    /**
     * One listener serves all avatars and tells them apart only by each view's tag.
     */
    val mClickListener: View.OnClickListener = LikerClickListener(this)

    /**
     * 设置数据
     */
    fun setLikers(likers: List<Liker>?) {
        // Clearing first makes each call replace the previous avatars instead of appending to
        // them.
        removeAllViews()
        // Only the first seven likers get an avatar; a null list leaves the layout empty.
        likers?.take(7)?.forEach {
            val avatarView = AvatarView(context)
            avatarView.setImageUrl(it.avatar)
            avatarView.tag = it.userId
            avatarView.setOnClickListener(mClickListener)

            // Each avatar is 32 by 32 with an 8 right margin, all passed through NeedUtils.toDp.
            val lp = LayoutParams(NeedUtils.toDp(32), NeedUtils.toDp(32))
            lp.rightMargin = NeedUtils.toDp(8)
            addView(avatarView, lp)
        }
    }

}
