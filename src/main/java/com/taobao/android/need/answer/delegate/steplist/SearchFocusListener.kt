/*
 * Swaps the search plate between an editable text field while focused and read-only tag views of
 * the trimmed query once focus leaves. In both cases existing tag views are removed first, so
 * repeated focus changes never stack duplicate tags.
 */
package com.taobao.android.need.answer.delegate.steplist

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

import com.taobao.android.need.basic.utils.TagViewUtils

internal class SearchFocusListener(
    val owner: SearchStepDelegate,
    val plateLayout: LinearLayout,
    val inputView: AutoCompleteTextView
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            var tagCount = plateLayout.childCount - 2
            if (tagCount > 0) plateLayout.removeViews(0, tagCount)
            if (owner.getSearchView().query.toString().trim { it <= ' ' }.isNotEmpty()) {
                // show the query as tag views in place of the text field
                val query = owner.getSearchView().query.toString().trim { it <= ' ' }
                val tagView = TagViewUtils.initSearchInputTagViews(query)
                if (!tagView.isEmpty()) {
                    for (tv in tagView) {
                        // Inserting at childCount - 2 puts each tag before the plate's own two
                        // trailing children, in query order. With only those 2 children, the first
                        // tag goes in at 0 and the next at 1.
                        plateLayout.addView(tv, plateLayout.childCount - 2)
                    }
                    inputView.visibility = View.INVISIBLE
                }
            }
        } else {
            var tagCount = plateLayout.childCount - 2
            if (tagCount > 0) plateLayout.removeViews(0, tagCount)
            inputView.visibility = View.VISIBLE
        }
    }
}
