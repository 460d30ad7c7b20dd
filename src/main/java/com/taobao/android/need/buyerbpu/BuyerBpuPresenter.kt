/*
 * Connects the buyer bpu detail view to its model. The presenter registers itself with the view
 * when built, and start shows a waiting state while the model requests the detail. User actions
 * either open view dialogs and editors, or send trade operations through the model. Those
 * operations answer through anonymous callbacks that call back into the view. The cell list
 * belongs to the model; revealing hidden offers changes that list in place and then tells the view
 * where rows were added.
 */
package com.taobao.android.need.buyerbpu

import android.view.View

import com.taobao.acds.provider.aidl.ACDSError
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback
import com.taobao.android.need.R
import com.taobao.android.need.buyerbpu.vm.BBCellData
import com.taobao.need.acds.answer.response.SellerBpuDetailResponse
import com.taobao.need.acds.response.OperateResponse

/**
 * Presenter of the buyer bpu detail page
 */
class BuyerBpuPresenter(private val biz: BuyerBpuModel, view: BuyerBpuContract.View)
    : BuyerBpuContract.Presenter {

    internal var mView: BuyerBpuContract.View = view

    init {
        // Registering in init means the view already holds this presenter before start or any
        // other call is made.
        mView.setPresenter(this)
    }

    override fun start() {
        mView.showWaiting()
        biz.requestDetail(StartSuccessCallback(this), StartFailCallback(this))
    }

    override fun negativeOffer() {
        // A null response gives a null status, so in that case the no-offer dialog is shown.
        val status = biz.response?.maishouItemStatus
        // status 2: an offer has already been made
        if (status == 2) {
            mView.showCancelOfferDialog()
        } else {
            mView.showNoOfferDialog()
        }
    }

    override fun cancelOffer() {
        // operation type 1: revoke the offer
        biz.operateTrade(1, null, makeCancelOfferCallback())
    }

    override fun noOffer(why: Int) {
        // operation type 2: refuse to offer
        biz.operateTrade(2, why, makeNoOfferCallback())
    }

    override fun positiveOffer(isQiuGou: Boolean?) {
        // A null isQiuGou is handled the same as false and opens the offer editor.
        if (isQiuGou == true) {
            mView.showOfferGlobal(biz.request.answerId, biz.request.userId, biz.request.picId)
        } else {
            mView.showOfferEditor(biz.request.bpuId, biz.request.picId, biz.request.userId,
                    biz.request.answerId, biz.request.itemId)
        }
    }

    override fun elementClick(view: View, pos: Int, data: BBCellData?) {
        when (view.id) {
            R.id.buyer_bpu_info_pic -> mView.showMorePics(data?.info?.pics)
            R.id.buyer_bpu_desc -> mView.showPicTxt(data?.desc?.url)
            R.id.buyer_bpu_offer_hint_pics -> mView.showMorePics(data?.offerHint?.pics)
            R.id.buyer_bpu_offer_load -> {
                // Hidden offers go after the last OFFER cell, or after the OFFER_HINT cell when
                // there are no offers. For example, with cells [info, hint, offer, offer] the
                // index is 3 and rows are inserted from 4. If neither cell type exists, the index
                // is -1 and rows are inserted at 0.
                var index = biz.cells.indexOfLast { cellData -> cellData.type == BBCellData.CellType.OFFER }
                if (index < 0) {
                    index = biz.cells.indexOfFirst { cellData -> cellData.type == BBCellData.CellType.OFFER_HINT }
                }

                biz.cells.addAll(index + 1, biz.hiddenOffers)
                // The view is told after the list changes, using the same position and count, so
                // the adapter matches biz.cells.
                mView.insertAt(index + 1, biz.hiddenOffers.size)

                data?.offerLoad?.set(null)
            }
        }
    }

    override fun loadDataList(): ArrayList<BBCellData> {
        // Returns the model's own list rather than a copy, so insertions made in elementClick are
        // seen through it.
        return biz.cells
    }

    private fun makeCancelOfferCallback(): ACDSRPCBizCallback<OperateResponse> {
        return object : ACDSRPCBizCallback<OperateResponse>() {
            override fun onSuccess(response: OperateResponse?) {
                // A null or unsuccessful response does nothing here, so neither done nor fail
                // reaches the view.
                if (response?.isSuccess == true) {
                    mView.showActionDone(BuyerBpuActivity.RESULT_CANCEL_OFFER)
                }
            }

            override fun onError(error: ACDSError?) {
                mView.showActionFail(error?.errorMsg)
            }
        }
    }

    private fun makeNoOfferCallback(): ACDSRPCBizCallback<OperateResponse> {
        return object : ACDSRPCBizCallback<OperateResponse>() {
            override fun onSuccess(response: OperateResponse?) {
                if (response?.isSuccess == true) {
                    mView.showActionDone(BuyerBpuActivity.RESULT_NO_OFFER)
                }
            }

            override fun onError(error: ACDSError?) {
                mView.showActionFail(error?.errorMsg)
            }
        }
    }
}
