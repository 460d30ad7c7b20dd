/*
 * Runs a search when the query is submitted. It swaps the history list for the search list in the
 * shared container and reloads search results with the query. It then closes the keyboard and
 * history panel, records the query in history and logs the click. Typing alone does nothing.
 */
package com.taobao.android.need.answer.delegate.steplist

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.AutoCompleteTextView

import com.taobao.android.need.R
import com.taobao.android.need.answer.delegate.steplist.fromsearch.FromSearchFragment
import com.taobao.android.need.answer.delegate.steplist.fromsearch.FromSearchPresenter
import com.taobao.android.need.basic.utils.KeyboardUtils
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

class QueryTextListener internal constructor(
    val owner: SearchStepDelegate,
    val inputView: AutoCompleteTextView
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String?): Boolean {
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        val ft = (owner.getDataBinding().root.context as AppCompatActivity)
            .supportFragmentManager.beginTransaction()
        // Each fragment is hidden or shown rather than replaced. The search fragment is added only
        // once, under its class name, which is the tag the delegate uses to look it up again.
        if (owner.getHistoryFragment().isAdded()) {
            ft.hide(owner.getHistoryFragment())
        }
        if (!owner.getSearchFragment().isAdded()) {
            ft.add(
                R.id.fl_list_container,
                owner.getSearchFragment(),
                FromSearchFragment::class.java.simpleName
            )
        } else {
            ft.show(owner.getSearchFragment())
        }
        ft.commit()
        (owner.getSearchFragment().getPresenter() as FromSearchPresenter).reload(query)
        owner.getSearchView().clearFocus()
        KeyboardUtils.hideSoftInput(owner.getDataBinding().root.context, inputView)
        owner.getDataBinding().historyLayout.setVisibility(View.GONE)
        owner.saveSearchHistory(query)
        owner.getDataBinding().listContainer.setVisibility(View.VISIBLE)
        TBS.Ctrl.ctrlClicked(CT.Button, "Search", "keyword=$query")
        // Returning true marks the submit as handled, so SearchView runs no default search action
        // of its own.
        return true
    }

}
