/*
 * Reacts only to tv_tag views. The view's tag becomes the selected keyword, history is hidden, and
 * the query is set in the search view without submitting.
 */
package com.taobao.android.need.search

import android.support.v7.widget.SearchView
import android.view.View

/**
 * tag标签的点击事件监听器
 */
internal class TagClickListener(private val activity: SearchActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (com.taobao.android.need.R.id.tv_tag == view.id) {
            // The view's tag must hold a String; any other value makes this cast throw.
            val query = view.tag as String
            activity.selectKeyword(query)
            activity.showHistoryKeywords(false)
            (activity.getBinding().searchView as SearchView).run {
                requestFocus()
                setQuery(query, false)
                clearFocus()
            }
        }
    }

}
