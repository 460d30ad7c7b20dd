/*
 * Maps a sort dialog pick to OfferListPresenter.sortList: by-time sends 0 and by-valuable-time
 * sends 1.
 */
package com.taobao.android.need.offerlist.view

import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog
import com.taobao.android.need.offerlist.OfferListPresenter

internal class SortItemClickListener(private val listener: SortClickListener) : NeedListDialog.ListItemClickListener {


    /**
     * Any other id, including offer_cancel_action, leaves the order unchanged.
     */
    override fun onClick(id: Int) {

        // The presenter is reached through the SortClickListener's fragment and then cast, so that
        // fragment's presenter must be an OfferListPresenter.
        when (id) {
            R.id.offer_sort_by_time -> {
                (listener.fragment.mListPresenter as OfferListPresenter).sortList(
                        0
                )
            }

            R.id.offer_sort_by_valuable_time -> {
                (listener.fragment.mListPresenter as OfferListPresenter).sortList(
                        1)
            }

        }

    }
}
