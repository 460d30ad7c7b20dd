/*
 * Replaces its children with question tag views that TagViewUtils builds from keyword DTOs.
 */
package com.taobao.android.need.search.searchlist.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.taobao.android.need.basic.utils.TagViewUtils
import com.taobao.need.acds.dto.KeywordDTO
import com.taobao.uikit.component.BrickLayout

class QuestionTagsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BrickLayout(context, attrs, defStyle) {

    fun setDataList(dataList: List<KeywordDTO>?) {
        val tagsViews: List<View>? = TagViewUtils.initSearchResultsQuestionTagViews(dataList)
        // If no views are built, the layout returns early and keeps its previous tags.
        if (tagsViews == null || tagsViews.isEmpty())
            return

        removeAllViews()
        for (tagView in tagsViews) {
            addView(tagView)
        }


    }

}
