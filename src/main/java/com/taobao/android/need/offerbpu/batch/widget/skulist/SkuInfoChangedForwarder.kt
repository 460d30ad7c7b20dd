/*
 * Relays the adapter's SKU info-changed events to the view's own listener, and does nothing when
 * none is set.
 */
package com.taobao.android.need.offerbpu.batch.widget.skulist

/**
 * 将sku信息的变化转发给SkuTRecyclerView的监听
 */
class SkuInfoChangedForwarder(val view: SkuTRecyclerView, private val enabled: Boolean) : SkuListAdapter.OnSkuItemInfoChangedListener {
    override fun onChanged() {
        view.mOnSkuItemInfoChangedListener?.onChanged()
    }

}
