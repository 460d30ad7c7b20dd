/*
 * Drives the vendor list screen on top of VendorRequest. fixRequest rewrites the query ids,
 * operateBpu sends the operate RPC and logs a click, loaded ItemDTOs become VendorData rows, and a
 * row click opens its clickUrl in the view.
 */
package com.taobao.android.need.bpu.vendorlist

import android.view.View

import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.need.acds.answer.response.AnswerItemListResponse
import com.taobao.android.need.bpu.vendorlist.vm.VendorData
import com.taobao.login4android.Login
import com.taobao.statistic.CT
import com.taobao.statistic.TBS


class VendorPresenter(biz: VendorRequest, view: BpuVendorContract.View) : AbstractListPresenter<VendorData, AnswerItemListResponse, VendorRequest, BpuVendorContract.View>(biz, view),
        BpuVendorContract.Presenter {

    override fun fixRequest(bpuId: Long, picId: Long, answerId: Long, userId: Long, recordId: Long, param: String?) {
        // Resetting first sets the offset to zero and clears the first-page split, so the new ids
        // load a fresh list that is cut to three items again.
        biz.reset()
        biz.request.bpuId = bpuId
        biz.request.picId = picId
        biz.request.answerId = answerId
        biz.request.userId = userId
        biz.request.recordId = recordId
        biz.request.paramString = param
    }

    override fun operateBpu() {
        biz.submitOperate(VendorOperateCallback(this))
        TBS.Ctrl.ctrlClicked(CT.Button, "request", "user_id=${Login.getUserId()}",
                "bpu_id=${biz.request.bpuId}")
    }

    override fun elementClick(view: View, position: Int, data: VendorData?) {
        openVendorDetail(view, position, data)
    }

    fun openVendorDetail(view: View?, position: Int, data: VendorData?) {
        this.view.showTaobaoDetail(data?.clickUrl)
    }

    override fun extractItems(biz: VendorRequest): List<VendorData>? {
        return buildVendorList(biz)
    }

    fun buildVendorList(biz: VendorRequest): List<VendorData>? {
        // Null when the request holds no items; otherwise there is one VendorData per item, in the
        // same order.
        return biz.items?.map {
            VendorData.fromItem(it)
        }
    }

}
