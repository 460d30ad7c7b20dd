package com.taobao.android.need.buyerbpu

import android.view.View

class RetryLoadListener(private val activity: BuyerBpuActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        // The footer view is removed before the presenter restarts the load.
        activity.mBinding?.recyclerView?.removeFooterView(activity.mErrorView)
        activity.requirePresenter().start()
    }
}
