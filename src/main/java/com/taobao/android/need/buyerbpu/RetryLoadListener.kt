/*
 * On click, removes the error footer from the list and restarts loading through the presenter's
 * start.
 */
package com.taobao.android.need.buyerbpu

import android.view.View
import com.taobao.uikit.feature.view.TRecyclerView

class RetryLoadListener(private val activity: BuyerBpuActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        (activity.mBinding?.recyclerView as TRecyclerView?)?.removeFooterView(activity.mErrorView)
        activity.requirePresenter().start()
    }
}
