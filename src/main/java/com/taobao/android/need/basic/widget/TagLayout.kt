package com.taobao.android.need.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.detail.tag.TagDetailActivity
import com.taobao.need.acds.dto.InterestDTO
import com.taobao.statistic.CT
import com.taobao.statistic.TBS
import com.taobao.uikit.component.BrickLayout

class TagLayout : BrickLayout {

    var mSpm: String? = null
    /**
     * One listener is shared by every tag view. The view's tag holds the tag id, so only views
     * given an id in setTags respond to clicks.
     */
    val mClickListener: View.OnClickListener = View.OnClickListener {
        val tag = it.tag
        if (null != tag) {
            // Records the spm area before the detail page opens. Passes null when no spm was set.
            NeedUtils.fromSpm(mSpm?.let { spm -> NeedUtils.spmArea(spm, "tag.1") })
            TagDetailActivity.start(context, tag as Long)
            TBS.Ctrl.ctrlClicked(CT.Button, "Tag", "tag_id=$tag")
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle)

    fun setTags(tags: List<InterestDTO>?) {
        // Replaces all earlier tags, and a null list leaves the layout empty.
        removeAllViews()
        tags?.forEach {
            val view = inflate(context, R.layout.item_tag, null) as TextView
            view.text = it.name
            view.setBackgroundResource(R.drawable.shape_feeds_tag_notagid)
            view.setTextColor(0xFF888888.toInt())

            val tagId = it.tagId
            // Tags without an id get neither a view tag nor a click listener.
            if (null != tagId) {
                view.tag = tagId
                view.setOnClickListener(mClickListener)
            }

            addView(view)
        }
    }

    fun setSpm(spm: String?) {
        this.mSpm = spm
    }
}
