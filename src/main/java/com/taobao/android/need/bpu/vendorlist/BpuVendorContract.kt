/*
 * Declares the presenter and view roles for the vendor list bottom sheet. Both extend the generic
 * list contract with vendor items, adding request setup, a bpu operation, and the outcome
 * callbacks for that operation.
 */
package com.taobao.android.need.bpu.vendorlist

import android.support.v4.app.FragmentManager
import com.taobao.android.need.basic.listcomponent.ListContract
import com.taobao.android.need.bpu.vendorlist.vm.VendorData
import com.taobao.need.acds.answer.response.AnswerItemListResponse

interface BpuVendorContract {
    interface Presenter : ListContract.Presenter<VendorData> {
        /**
         * The view passes the identifiers from showAt here before showing the sheet.
         */
        fun fixRequest(bpuId: Long, picId: Long, answerId: Long, userId: Long, recordId: Long, param: String?)
        fun operateBpu()
    }

    interface View : ListContract.View<VendorData, AnswerItemListResponse> {
        fun showTaobaoDetail(url: String?)
        /**
         * The image and price feed the sheet header; the identifiers and param are forwarded to
         * the presenter.
         */
        fun showAt(img: String?, price: CharSequence?, bpuId: Long, picId: Long, answerId: Long, userId: Long, recordId: Long, param: String?, manager: FragmentManager)
        fun showBeggedSuccess()
        fun showBeggedFail()
    }
}
