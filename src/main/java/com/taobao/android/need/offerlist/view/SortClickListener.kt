/*
 * On click, shows the sort dialog with by-time, by-valuable-time and cancel items. Each pick goes
 * to a SortItemClickListener built on this listener.
 */
package com.taobao.android.need.offerlist.view

import android.view.View
import com.taobao.android.need.R
import com.taobao.android.need.basic.widget.NeedListDialog

/**
 * fragment is internal rather than private because SortItemClickListener reads it.
 */
internal class SortClickListener(internal val fragment: FinishOfferFragment) : View.OnClickListener {


    override fun onClick(v: View?) {

        NeedListDialog(fragment.context, SortItemClickListener(this), R.layout.widget_dlg_offer_sort, R.id
                .offer_sort_by_time, R.id.offer_sort_by_valuable_time, R.id.offer_cancel_action).show()

    }
}
