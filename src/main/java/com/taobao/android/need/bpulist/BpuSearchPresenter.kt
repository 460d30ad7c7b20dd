/*
 * Turns biz results into grid items and sends item taps to the view.
 */
package com.taobao.android.need.bpulist

import android.view.View
import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.response.NeedSearchResponse

class BpuSearchPresenter(biz: BpuSearchBiz, view: BpuSearchContract.View) :
    AbstractListPresenter<BpuGridItemData, NeedSearchResponse, BpuSearchBiz, BpuSearchContract.View>(biz, view) {

    override fun extractItems(biz: BpuSearchBiz): List<BpuGridItemData>? {
        // A null item list gives null; otherwise each tile is converted with the flag set to true.
        return biz.items?.map { BpuGridItemData.fromAnswerTile(it, true) }
    }

    override fun elementClick(view: View, position: Int, data: BpuGridItemData?) {
        // Only the data is passed on; the view and position are ignored.
        this.view.showBpu(data)
    }
}
