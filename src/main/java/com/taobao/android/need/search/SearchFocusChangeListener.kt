/*
 * Swaps the search box between text input and tag views built from the query. When focus is lost,
 * old tags are replaced with tags from the trimmed query, and the input is hidden if any tags were
 * made. When focus is gained, the tags are removed and the input is shown.
 */
package com.taobao.android.need.search

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.taobao.android.need.basic.utils.TagViewUtils

/**
 * search关键字搜索框的焦点监听器，动态切换标签封装型文字的模式
 */
internal class SearchFocusChangeListener(
    private val activity: SearchActivity,
    private val layout: LinearLayout,
    private val searchInput: AutoCompleteTextView
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // Keeps the last two children of layout; only the tag views added before them are
            // removed.
            if (layout.childCount > 2) {
                layout.removeViews(0, layout.childCount - 2)
            }
            val text = activity.getBinding().searchView.query.toString().trim { it <= ' ' }
            if (text.isNotEmpty()) {
                val tagViewList = TagViewUtils.initSearchInputTagViews(text)
                if (tagViewList.isNotEmpty()) {
                    // Each tag is inserted before the last two children, so the tags keep their
                    // list order.
                    tagViewList.forEach { tagView ->
                        layout.addView(tagView, (layout.childCount - 2))
                    }
                    searchInput.visibility = View.INVISIBLE
                }
            }
        } else {
            if (layout.childCount > 2) {
                layout.removeViews(0, layout.childCount - 2)
            }
            searchInput.visibility = View.VISIBLE
        }
    }

}
