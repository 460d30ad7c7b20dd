/*
 * Defines the two sides of the buyer BPU page: a View that the presenter calls to render data,
 * errors, dialogs and navigation, and a Presenter that the view calls on user actions. The
 * activity implements View and hands the presenter's list to its adapter.
 */
package com.taobao.android.need.buyerbpu

import com.taobao.android.need.basic.BasePresenter
import com.taobao.android.need.basic.BaseView
import com.taobao.android.need.buyerbpu.vm.BBBaseData
import com.taobao.android.need.buyerbpu.vm.BBCellData

interface BuyerBpuContract {
    interface View : BaseView<Presenter> {
        fun showSelf(data: BBBaseData)

        fun showError()
        fun showPicTxt(url: String?)
        fun showMorePics(pics: List<String>?)

        fun showActionDone(result: Int)
        fun showActionFail(reason: String?)

        fun showOfferEditor(bpuId: Long?, picId: Long?, userId: Long?, answerId: Long?, itemId: Long?)
        fun showOfferGlobal(answerId: Long?, userId: Long?, picId: Long?)

        fun insertAt(pos: Int, size: Int)
        fun showNoOfferDialog()
        fun showCancelOfferDialog()

        fun showWaiting()
        fun hideWaiting()
    }

    interface Presenter : BasePresenter {
        /**
         * The view keeps the list it gets here, so later insertAt and showSelf refreshes only show
         * changes made to this same instance.
         */
        fun loadDataList(): ArrayList<BBCellData>
        fun elementClick(view: android.view.View, pos: Int, data: BBCellData?)
        /**
         * Called from the no-offer dialog with the option the user chose.
         */
        fun noOffer(why: Int)
        fun negativeOffer()
        fun cancelOffer()
        /**
         * The view passes in its current data's flag, which may be null.
         */
        fun positiveOffer(isQiuGou: Boolean?)
    }
}
