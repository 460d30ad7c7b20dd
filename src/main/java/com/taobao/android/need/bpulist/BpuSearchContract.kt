/*
 * Extends the generic list view with one action that opens a tapped result.
 */
package com.taobao.android.need.bpulist

import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.basic.vm.BpuGridItemData
import com.taobao.need.acds.response.NeedSearchResponse

interface BpuSearchContract {
    interface View : ListContract.View<BpuGridItemData, NeedSearchResponse> {
        fun showBpu(data: BpuGridItemData?)
    }
}
