/*
 * Forwards taps on the vendor sheet's beg footer to the fragment presenter's operateBpu.
 */
package com.taobao.android.need.bpu.vendorlist

import android.view.LayoutInflater
import android.view.View

internal class OperateClickListener(private val fragment: BpuVendorFragment, private val inflater: LayoutInflater?) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.mListPresenter.operateBpu()
    }
}
