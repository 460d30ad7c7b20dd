/*
 * For tv_tag clicks, does the same keyword selection as TagClickListener. It then records a button
 * click under "hot" with the user id and the keyword.
 */
package com.taobao.android.need.search

import android.support.v7.widget.SearchView
import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.utils.ParseUtils
import com.taobao.login4android.Login
import com.taobao.statistic.CT
import com.taobao.statistic.TBS

internal class TagTrackClickListener(private val activity: SearchActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (R.id.tv_tag == view.id) {
            val query = view.tag as String
            activity.selectKeyword(query)
            activity.showHistoryKeywords(false)
            (activity.getBinding().searchView as SearchView).run {
                // Focus is requested, the query is set without submitting, and then focus is
                // cleared, in that order.
                requestFocus()
                setQuery(query, false)
                clearFocus()
            }
            // The tracking call runs only after the search view already shows the clicked keyword.
            TBS.Ctrl.ctrlClicked(
                CT.Button,
                "hot",
                "user_id=${ParseUtils.parseLong(Login.getUserId())}",
                "keyword=${query}"
            )
        }
    }

}
