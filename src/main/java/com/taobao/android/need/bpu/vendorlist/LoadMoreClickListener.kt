/*
 * Forwards taps on the load-more footer to the presenter's loadMore.
 */
package com.taobao.android.need.bpu.vendorlist

import android.view.View

internal class LoadMoreClickListener(private val fragment: BpuVendorFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mListPresenter.loadMore()
    }
}
