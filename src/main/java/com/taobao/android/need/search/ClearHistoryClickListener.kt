/*
 * Forwards any click to the activity's presenter, asking it to clear history keywords.
 */
package com.taobao.android.need.search

import android.view.View

internal class ClearHistoryClickListener(private val activity: SearchActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.getPresenter().clearHistoryKeywords()
    }

}
