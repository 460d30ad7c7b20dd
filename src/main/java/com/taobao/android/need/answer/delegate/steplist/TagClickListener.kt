/*
 * Reruns a past search when its history tag is tapped, reading the query text from the view's tag.
 */
package com.taobao.android.need.answer.delegate.steplist

import android.view.View

import com.taobao.android.need.R

internal class TagClickListener(val owner: SearchStepDelegate) : View.OnClickListener {
    override fun onClick(view: View) {
        if (R.id.tv_tag == view.getId()) {
            val selectedTagData = view.tag as String
            owner.saveSearchHistory(selectedTagData)
            owner.showHistoryTags()
            owner.getSearchView().requestFocus()
            // Passing true makes SearchView submit a non-empty query, which reaches
            // QueryTextListener's onQueryTextSubmit.
            owner.getSearchView().setQuery(selectedTagData, true)
            owner.getSearchView().clearFocus()
        }
    }

}
