/*
 * Replaces its children with interest tag views from TagViewUtils, wiring in a TagClickListener so
 * a tag with a non-zero id opens its detail page.
 */
package com.taobao.android.need.search.searchlist.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.taobao.android.need.basic.utils.TagViewUtils
import com.taobao.need.acds.dto.InterestDTO
import com.taobao.uikit.component.BrickLayout

class TagsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BrickLayout(context, attrs, defStyle) {

    fun setDataList(dataList: List<InterestDTO>?) {
        val tagsViews: List<View>? = TagViewUtils.initSearchResultsTagsViews(dataList, TagClickListener(this))
        // If no views are built, the old tags are kept, since removeAllViews is skipped.
        if (tagsViews == null || tagsViews.isEmpty())
            return

        removeAllViews()
        for (tagView in tagsViews) {
            addView(tagView)
        }

    }

}
