package com.taobao.android.need.bpu.vendorlist

import android.view.View

import com.taobao.android.need.basic.listcomponent.AbstractListPresenter
import com.taobao.need.acds.answer.response.AnswerItemListResponse
import com.taobao.android.need.bpu.vendorlist.vm.VendorData
import com.taobao.login4android.Login
import com.taobao.need.acds.answer.request.AnswerItemListRequest
import com.taobao.statistic.CT
import com.taobao.statistic.TBS


class VendorPresenter(biz: VendorRequest, view: BpuVendorContract.View) : AbstractListPresenter<VendorData, AnswerItemListResponse, VendorRequest, BpuVendorContract.View>(biz, view),
        BpuVendorContract.Presenter {

    /**
     * Reset runs before the ids are overwritten, so split state from the previous ids is not mixed
     * into the new list.
     */
    override fun fixRequest(bpuId: Long, picId: Long, answerId: Long, userId: Long, recordId: Long, param: String?) {
        (biz as VendorRequest).reset()
        ((biz as VendorRequest).request as AnswerItemListRequest).bpuId = bpuId
        ((biz as VendorRequest).request as AnswerItemListRequest).picId = picId
        ((biz as VendorRequest).request as AnswerItemListRequest).answerId = answerId
        ((biz as VendorRequest).request as AnswerItemListRequest).userId = userId
        ((biz as VendorRequest).request as AnswerItemListRequest).recordId = recordId
        ((biz as VendorRequest).request as AnswerItemListRequest).paramString = param
    }

    override fun operateBpu() {
        (biz as VendorRequest).submitOperate(VendorOperateCallback(this))
        // The click is logged as soon as the call is sent, whatever its outcome.
        TBS.Ctrl.ctrlClicked(CT.Button, "request", "user_id=${Login.getUserId()}",
                "bpu_id=${((biz as VendorRequest).request as AnswerItemListRequest).bpuId}")
    }

    override fun elementClick(view: View, position: Int, data: VendorData?) {
        openVendorDetail(view, position, data)
    }

    fun openVendorDetail(view: View?, position: Int, data: VendorData?) {
        (this.view as BpuVendorContract.View).showTaobaoDetail(data?.clickUrl)
    }

    override fun extractItems(biz: VendorRequest): List<VendorData>? {
        return buildVendorList(biz)
    }

    fun buildVendorList(biz: VendorRequest): List<VendorData>? {
        // Null items give a null list rather than an empty one.
        return biz.items?.map {
            VendorData.fromItem(it)
        }
    }

}
