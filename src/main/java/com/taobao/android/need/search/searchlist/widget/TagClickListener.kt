package com.taobao.android.need.search.searchlist.widget

import android.view.View

import com.taobao.android.need.basic.utils.NeedUtils
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.android.need.detail.tag.TagDetailActivity

internal class TagClickListener(private val tagsLayout: TagsLayout) : View.OnClickListener {

    // The view's tag holds the tag id as a string; a non-zero id opens the tag detail page
    override fun onClick(v: View) {
        if (v.tag != null) {
            // The cast throws if the tag is set to a non-String. An id of 0 skips both the spm
            // call and navigation.
            if (ParseUtils.parseLong(v.tag as String) != 0L) {
                NeedUtils.fromSpm(NeedUtils.spmArea("a312c.7906974.0.0", "tag.1"))
                TagDetailActivity.startWithTagId(tagsLayout.context, ParseUtils.parseLong(v.tag as String))
            }
        }
    }
}
