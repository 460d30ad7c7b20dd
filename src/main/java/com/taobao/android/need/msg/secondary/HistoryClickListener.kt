/*
 * Handles a tap on the list footer that asks for older messages: it removes the footer, shows the
 * bottom refresh as loading, and has the presenter switch to a history query.
 */
package com.taobao.android.need.msg.secondary

import android.view.View
import android.widget.TextView
import com.taobao.uikit.feature.features.DragToRefreshFeature

class HistoryClickListener(private val footerView: TextView,
                           private val fragment: MsgSecondaryListFragment)
    : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.recyclerView.removeFooterView(footerView)

        with(fragment.mRefreshFeature) {
            this.setNegativeRefreshFinish(false)

            this.setNegativeDragState(DragToRefreshFeature.DRAG_STATE.LOADING)

            (fragment.mListPresenter as MsgSecondaryContract.Presenter?)?.queryHistory()
        }
    }
}
